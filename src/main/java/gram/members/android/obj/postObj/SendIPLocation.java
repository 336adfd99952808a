/*
 * Holds a single IP address string and nothing else.
 */
package gram.members.android.obj.postObj;

public class SendIPLocation {
    public String ip;
}
