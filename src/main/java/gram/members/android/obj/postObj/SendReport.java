/*
 * Names a channel by tgChannelId and username, together with a phone number.
 */
package gram.members.android.obj.postObj;

public class SendReport {
    public String phonenumber;
    public int tgChannelId;
    public String username;
}
