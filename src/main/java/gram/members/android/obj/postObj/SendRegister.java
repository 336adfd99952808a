/*
 * Registration body holding a phone number, an int tg_id, a regdate string and a token.
 */
package gram.members.android.obj.postObj;

public class SendRegister {
    public String phonenumber;
    public int tg_id;
    public String regdate;
    public String token;
}
