/*
 * Groups a phone number, IP, message and time, all held as strings.
 */
package gram.members.android.obj.postObj;

public class SendIp {
    public String phonenumber;
    public String ip;
    public String message;
    public String time;

}
