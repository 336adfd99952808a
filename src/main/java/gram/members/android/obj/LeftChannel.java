/*
 * Holds one leave record with an id, username, tgChannelId, date, phonenumber,
 * channelincreamentalid and mohasebeshodeh, filled by fiilFromJSON or rebuilt from a Parcel.
 * fiilFromJSON and every accessor, including getMohasebeshodeh and setMohasebeshodeh, override
 * BaseChannel's, so code holding a BaseChannel works with these private fields. writeToParcel and
 * the private Parcel constructor move the seven fields in one fixed order, with mohasebeshodeh
 * last.
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

public class LeftChannel extends BaseChannel implements Parcelable {

    /**
     * The raw Creator that Android finds by the name CREATOR to rebuild LeftChannel objects
     * through LeftChannelCreator.
     */
    public static final Creator CREATOR = new LeftChannelCreator();
    private             int     id;
    private             String  username;
    private             int     tgChannelId;
    private             String  date;
    private             String  phonenumber;
    private             int     channelincreamentalid;
    private             int     mohasebeshodeh;


    @Override
    public void fiilFromJSON(JSONObject jsonObject) {
        try {
            setId(jsonObject.getInt("Id"));
            setTgChannelId(jsonObject.getInt("tgChannelId"));
            setUsername(jsonObject.getString("username"));
            setDate(jsonObject.getString("date"));
            setPhonenumber(jsonObject.getString("phonenumber"));
            setChannelincreamentalid(jsonObject.getInt("channelincreamentalid"));
            setMohasebeshodeh(jsonObject.getInt("mohasebeshodeh"));

        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }

    }

    @Override
    public int getChannelincreamentalid() {
        return channelincreamentalid;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getMohasebeshodeh() {
        return mohasebeshodeh;
    }

    @Override
    public String getPhonenumber() {
        return phonenumber;
    }

    @Override
    public int getTgChannelId() {
        return tgChannelId;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setChannelincreamentalid(int channelincreamentalid) {
        this.channelincreamentalid = channelincreamentalid;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setMohasebeshodeh(int mohasebeshodeh) {
        this.mohasebeshodeh = mohasebeshodeh;
    }

    @Override
    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    @Override
    public void setTgChannelId(int tgChannelId) {
        this.tgChannelId = tgChannelId;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.username);
        parcel.writeInt(this.tgChannelId);
        parcel.writeString(this.date);
        parcel.writeString(this.phonenumber);
        parcel.writeInt(this.channelincreamentalid);
        parcel.writeInt(this.mohasebeshodeh);

    }

    public LeftChannel() {
    }

    /**
     * Private, so rebuilding from a Parcel goes only through LeftChannelCreator; it must read the
     * seven values in the written order.
     */
    private LeftChannel(Parcel in) {
        id = in.readInt();
        username = in.readString();
        tgChannelId = in.readInt();
        date = in.readString();
        phonenumber = in.readString();
        channelincreamentalid = in.readInt();
        mohasebeshodeh = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class LeftChannelCreator implements Creator {
        @Override
        public LeftChannel createFromParcel(Parcel parcel) {
            return new LeftChannel(parcel);
        }

        @Override
        public LeftChannel[] newArray(int size) {
            return new LeftChannel[size];
        }
    }
}
