/*
 * Carries a phone number string and a numeric tgChannelId as public fields.
 */
package gram.members.android.obj.postObj;

public class SendCurrentChannel {
    public String phonenumber;
    public int tgChannelId;
}
