/*
 * Declares suspending storage for cached UpdateInfo rows keyed by version code: insert, look up
 * and delete. Each completes through a Continuation, and two default methods forward request-code
 * names to the version-code ones.
 */
package update;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import team.pnx.updatehandler.models.UpdateInfo;

public interface UpdateInfoDao {

    public Object insert(UpdateInfo info, Continuation<? super kotlin.Unit> con);

    public Object getByVersionCode(int versionCode, Continuation<? super UpdateInfo> con);

    public Object deleteByVersionCode(int versionCode, Continuation<? super kotlin.Unit> con);

    /** The cached update for the app's version code, under the name UpdateHelper uses. */
    default Object getByRequestCode(int versionCode, Continuation<? super UpdateInfo> con) {
        return getByVersionCode(versionCode, con);
    }

    /**
     * Forwards with the same continuation, so both names delete the same rows.
     */
    default Object deleteByRequestCode(int versionCode, Continuation<? super kotlin.Unit> con) {
        return deleteByVersionCode(versionCode, con);
    }
}
