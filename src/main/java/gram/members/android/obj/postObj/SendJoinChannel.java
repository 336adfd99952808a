/*
 * Flat channel-join object that holds channel identity, counters and picture fields, plus the
 * phone number and string slots for chat, coin, join state and result.
 */
package gram.members.android.obj.postObj;

public class SendJoinChannel {
    public int Id;
    public String about;
    public int categoryId;
    public String chat;
    public String coinjoin;
    public int joinCount;
    public String joinstate;
    public int leftCount;
    public int memberCount;
    public String phonenumber;
    public int remainCount;
    public int requestCount;
    public String res;
    public String status;
    public String tgAccessHash;
    public int tgChannelId;
    public int tgPicDc_Id;
    public int tgPicLocal_Id;
    public String tgPicSecret;
    public String tgPicVolume_Id;
    public String title;
    public String username;
    /**
     * Starts as the text "false", not a boolean, so an object whose caller never sets it still
     * carries that string.
     */
    public String ChatIsNull = "false";
}
