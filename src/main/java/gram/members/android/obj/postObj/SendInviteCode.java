/*
 * Pairs a phone number with an invite code string as public fields.
 */
package gram.members.android.obj.postObj;

public class SendInviteCode {
    public String phonenumber;
    public String invite_code;
}
