package update;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import team.pnx.updatehandler.models.UpdateInfo;

/**
 * Every call takes con last and returns Object rather than a typed result.
 */
public interface UpdateInfoDao {

    public Object insert(UpdateInfo info, Continuation con);

    public Object getByVersionCode(int versionCode, Continuation con);

    public Object deleteByVersionCode(int versionCode, Continuation con);
}
