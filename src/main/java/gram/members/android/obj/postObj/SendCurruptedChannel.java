/*
 * Bundles one channel's identity, counters and picture fields with a phone number and a free-text
 * reason in one flat object. It has public fields, no annotations and no behavior, so its fields
 * go out under these exact names, including the capitalised Id.
 */
package gram.members.android.obj.postObj;

public class SendCurruptedChannel {
    public int Id;
    public String about;
    public int categoryId;
    public int joinCount;
    public int leftCount;
    public int memberCount;
    public String phonenumber;
    public String reason;
    public int remainCount;
    public int requestCount;
    public String status;
    public String tgAccessHash;
    public int tgChannelId;
    public int tgPicDc_Id;
    public int tgPicLocal_Id;
    public String tgPicSecret;
    public String tgPicVolume_Id;
    public String title;
    public String username;

}
