/*
 * Carries a numeric tgChannelId together with a phone number string.
 */
package gram.members.android.obj.postObj;

public class SendLastTgChannelId {
    public int tgChannelId;
    public String phonenumber;
}
