/*
 * Gson-mapped request for members for one channel. Every field is annotated with a key equal to
 * its own name, so renaming a Java field leaves the JSON key unchanged. The int fields send 0 when
 * unset.
 */
package gram.members.android.obj.postObj;

import com.google.gson.annotations.SerializedName;

public class SendRequestMember {

    @SerializedName("phonenumber")
    public String phonenumber;
    @SerializedName("status")
    public String status;
    @SerializedName("tgChannelId")
    public int tgChannelId;
    @SerializedName("tgAccessHash")
    public String tgAccessHash;
    @SerializedName("title")
    public String title;
    @SerializedName("username")
    public String username;
    @SerializedName("categoryId")
    public int categoryId;
    @SerializedName("requestCount")
    public int requestCount;
    @SerializedName("leftCount")
    public int leftCount;
    @SerializedName("joinCount")
    public int joinCount;
    @SerializedName("about")
    public String about;
    @SerializedName("tgPicLocal_Id")
    public int tgPicLocal_Id;
    @SerializedName("tgPicDc_Id")
    public int tgPicDc_Id;
    @SerializedName("tgPicSecret")
    public String tgPicSecret;
    @SerializedName("tgPicVolume_Id")
    public String tgPicVolume_Id;
    @SerializedName("memberCount")
    public int memberCount;
    @SerializedName("remainCount")
    public int remainCount;
    /**
     * Defaults to an empty string, not null, so it is always written out: Gson skips null fields
     * by default, but an empty string is still sent.
     */
    @SerializedName("channelInfo")
    public String channelInfo = "";
    /**
     * Uses the same empty-string default as channelInfo, so the key is present even when the
     * caller never sets it.
     */
    @SerializedName("chatObject")
    public String chatObject = "";
    /**
     * Int field, so an object whose caller never sets it sends 0 rather than omitting the key.
     */
    @SerializedName("planeid")
    public int planeid;

}
