/*
 * Describes one channel record: a server id, an integer channel id, a username, date, phone
 * number, an incremental id and an int named mohasebeshodeh. It converts both ways with JSON,
 * where fiilFromJSON reads keys into an instance and the static fillJSON builds a new JSONObject
 * from one. It also travels as an Android Parcel, with the private constructor reading fields in
 * the order writeToParcel writes them.
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

public class BaseChannel implements Parcelable {
    private int id;
    private int tgChannelId;
    private int channelincreamentalid;
    private int mohasebeshodeh;
    private String username;
    private String date;
    private String phonenumber;

    /**
     * Sets five fields; id and mohasebeshodeh stay 0 until a setter or fiilFromJSON sets them.
     */
    public BaseChannel(String phonenumber,int tgChannelId,String username,String date,int channelincreamentalid) {
        this.phonenumber = phonenumber;
        this.tgChannelId = tgChannelId;
        this.username = username;
        this.date = date;
        this.channelincreamentalid = channelincreamentalid;
    }

    public BaseChannel() {

    }

    /**
     * The JSON key for id is "Id" with a capital I, matching fillJSON. Required keys are read in
     * order, and the first missing one ends reading with only a log entry. "mohasebeshodeh" is
     * optional and checked with has, so an absent key keeps the current value, which is 0 on a new
     * instance; it is reached only when every earlier key succeeded.
     */
    public void fiilFromJSON(JSONObject jSon) {
        try {
            this.setId(jSon.getInt("Id"));
            this.setTgChannelId(jSon.getInt("tgChannelId"));
            this.setUsername(jSon.getString("username"));
            this.date = jSon.getString("date");
            this.phonenumber = jSon.getString("phonenumber");
            this.channelincreamentalid = jSon.getInt("channelincreamentalid");
            if(jSon.has("mohasebeshodeh")){
                this.mohasebeshodeh = jSon.getInt("mohasebeshodeh");
            }
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Writes every field, including the optional mohasebeshodeh. Under org.json, put with a null
     * value removes the key, so a null username, date or phonenumber is absent from the result,
     * and fiilFromJSON reading that object stops at that key.
     */
    public static JSONObject fillJSON(BaseChannel baseChannel) {
        JSONObject jSon = new JSONObject();
        try {
            jSon.put("Id", baseChannel.getId());
            jSon.put("phonenumber", baseChannel.getPhonenumber());
            jSon.put("tgChannelId", baseChannel.getTgChannelId());
            jSon.put("username", baseChannel.getUsername());
            jSon.put("date", baseChannel.getDate());
            jSon.put("channelincreamentalid", baseChannel.getChannelincreamentalid());
            jSon.put("mohasebeshodeh", baseChannel.getMohasebeshodeh());
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
        return jSon;
    }

    /**
     * The order is id, username, tgChannelId, date, phonenumber, channelincreamentalid,
     * mohasebeshodeh, which differs from the public constructor's parameter order but must match
     * writeToParcel.
     */
    private BaseChannel(Parcel in) {
        this.id = in.readInt();
        this.username = in.readString();
        this.tgChannelId = in.readInt();
        this.date = in.readString();
        this.phonenumber = in.readString();
        this.channelincreamentalid = in.readInt();
        this.mohasebeshodeh = in.readInt();
    }

    public static final Creator CREATOR = new BaseChannelCreator();

    public static class BaseChannelCreator implements Parcelable.Creator {
        @Override
        public BaseChannel createFromParcel(Parcel in) {
            return new BaseChannel(in);
        }

        @Override
        public BaseChannel[] newArray(int size) {
            return new BaseChannel[size];
        }
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getTgChannelId() {
        return tgChannelId;
    }

    public void setTgChannelId(int tgChannelId) {
        this.tgChannelId = tgChannelId;
    }

    public int getChannelincreamentalid() {
        return channelincreamentalid;
    }

    public void setChannelincreamentalid(int channelincreamentalid) {
        this.channelincreamentalid = channelincreamentalid;
    }

    public int getMohasebeshodeh() {
        return mohasebeshodeh;
    }

    public void setMohasebeshodeh(int mohasebeshodeh) {
        this.mohasebeshodeh = mohasebeshodeh;
    }

    public String getDate() {
        return this.date;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.username);
        dest.writeInt(this.tgChannelId);
        dest.writeString(this.date);
        dest.writeString(this.phonenumber);
        dest.writeInt(this.channelincreamentalid);
        dest.writeInt(this.mohasebeshodeh);
    }
}
