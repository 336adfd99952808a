package gram.members.android.obj.postObj.left;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped record with the same keys and accessors as ChannelLeft and ChannelDeport.
 * SendLeftChannels holds a list of them under "channelRemove". Since every field is a boxed
 * Integer or a String, a freshly built object has all fields null. Gson omits those null fields
 * when writing by default, so only the fields that were set reach the JSON.
 */
public class ChannelRemove {

    /**
     * The capitalised JSON key "Id" is bound to the lowercase field id by this annotation.
     */
    @SerializedName("Id")
    private Integer id;
    @SerializedName("tgChannelId")
    private Integer tgChannelId;
    @SerializedName("date")
    private String date;
    @SerializedName("phonenumber")
    private String phonenumber;
    @SerializedName("username")
    private String username;
    /**
     * Gson binds this field only to the exact key spelling shown.
     */
    @SerializedName("channelincreamentalid")
    private Integer channelincreamentalid;
    @SerializedName("mohasebeshodeh")
    private Integer mohasebeshodeh;

    public Integer getChannelincreamentalid() {
        return channelincreamentalid;
    }

    public void setChannelincreamentalid(Integer channelincreamentalid) {
        this.channelincreamentalid = channelincreamentalid;
    }

    /**
     * Returns null when "Id" was missing from the parsed JSON or never set.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getTgChannelId() {
        return tgChannelId;
    }

    public void setTgChannelId(Integer tgChannelId) {
        this.tgChannelId = tgChannelId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getMohasebeshodeh() {
        return mohasebeshodeh;
    }

    public void setMohasebeshodeh(Integer mohasebeshodeh) {
        this.mohasebeshodeh = mohasebeshodeh;
    }

}
