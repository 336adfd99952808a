/*
 * Gson-mapped request body holding two strings written under the JSON keys "versionc" and
 * "market".
 */
package gram.members.android.obj.postObj;

import com.google.gson.annotations.SerializedName;

public class CheckFeedback {
    @SerializedName("versionc")
    public String versionc;
    @SerializedName("market")
    public String market;

}
