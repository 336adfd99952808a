/*
 * Gson-mapped envelope that groups a phone number and a channel id with three lists, one each of
 * ChannelLeft, ChannelRemove and ChannelDeport entries. Each list starts null, and Gson skips null
 * fields by default. A list that is never set is therefore left out of the JSON, not sent as an
 * empty array.
 */
package gram.members.android.obj.postObj.left;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SendLeftChannels {
    @SerializedName("phonenumber")
    private String phonenumber;
    /**
     * The JSON key is "TgChannelID" with a capital T and ID, unlike the "tgChannelId" key used by
     * the entry classes.
     */
    @SerializedName("TgChannelID")
    private Integer tgChannelID;
    @SerializedName("channelLeft")
    private List<ChannelLeft> channelLeft = null;
    @SerializedName("channelRemove")
    private List<ChannelRemove> channelRemove = null;
    @SerializedName("channelDeport")
    private List<ChannelDeport> channelDeport = null;

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public Integer getTgChannelID() {
        return tgChannelID;
    }

    public void setTgChannelID(Integer tgChannelID) {
        this.tgChannelID = tgChannelID;
    }

    /**
     * Returns the stored list reference as is, which stays null until set, so callers must
     * null-check before iterating.
     */
    public List<ChannelLeft> getChannelLeft() {
        return channelLeft;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up here.
     */
    public void setChannelLeft(List<ChannelLeft> channelLeft) {
        this.channelLeft = channelLeft;
    }

    public List<ChannelRemove> getChannelRemove() {
        return channelRemove;
    }

    public void setChannelRemove(List<ChannelRemove> channelRemove) {
        this.channelRemove = channelRemove;
    }

    public List<ChannelDeport> getChannelDeport() {
        return channelDeport;
    }

    public void setChannelDeport(List<ChannelDeport> channelDeport) {
        this.channelDeport = channelDeport;
    }
}
