package update;

import team.pnx.updatehandler.models.UpdateInfo;

/**
 * Every call takes con last and returns Object rather than a typed result.
 */
public interface UpdateInfoDao {

    public Object insert(UpdateInfo info, bf.a_2 con);

    public Object getByVersionCode(int versionCode, bf.a_2 con);

    public Object deleteByVersionCode(int versionCode, bf.a_2 con);
}
