/*
 * Gson-mapped body whose single string is written under the key "feedback".
 */
package gram.members.android.obj.postObj;

import com.google.gson.annotations.SerializedName;

public class SendFeedback {
    @SerializedName("feedback")
    public String feedback;

}
