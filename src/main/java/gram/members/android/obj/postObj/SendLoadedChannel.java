/*
 * Gson body holding integer ids under the key "loadedchannel"; being a Set, it drops duplicates.
 */
package gram.members.android.obj.postObj;

import java.util.Set;

import com.google.gson.annotations.SerializedName;

public class SendLoadedChannel {
    @SerializedName("loadedchannel")
    public Set<Integer> loadedchannel;
}
