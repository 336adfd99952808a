/*
 * Gson-mapped request body pairing an invite code with a phone number, written under the keys
 * "invite_code" and "phonenumber".
 */
package gram.members.android.obj.postObj;

import com.google.gson.annotations.SerializedName;

public class SendCheckInviteCode {
    @SerializedName("invite_code")
    public String invite_code;
    @SerializedName("phonenumber")
    public String phonenumber;

}
