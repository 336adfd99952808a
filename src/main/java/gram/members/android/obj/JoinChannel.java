/*
 * Holds one join record with an id, username, tgChannelId, date, phonenumber and
 * channelincreamentalid, filled by fiilFromJSON or rebuilt from a Parcel. fiilFromJSON and every
 * accessor override BaseChannel's, so code holding a BaseChannel reads and writes these private
 * fields. writeToParcel and the private Parcel constructor move the six fields in the same fixed
 * order.
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

public class JoinChannel extends BaseChannel implements Parcelable {

    /**
     * The raw Creator that Android finds by the name CREATOR to rebuild JoinChannel objects
     * through JoinChannelCreator.
     */
    public static final Creator CREATOR = new JoinChannelCreator();
    private int id;
    private String username;
    private int tgChannelId;
    private String date;
    private String phonenumber;
    private int channelincreamentalid;


    @Override
    public void fiilFromJSON(JSONObject jsonObject) {
        try {
            setId(jsonObject.getInt("Id"));
            setTgChannelId(jsonObject.getInt("tgChannelId"));
            setUsername(jsonObject.getString("username"));
            setDate(jsonObject.getString("date"));
            setPhonenumber(jsonObject.getString("phonenumber"));
            setChannelincreamentalid(jsonObject.getInt("channelincreamentalid"));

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

    }

    public JoinChannel() {
    }

    /**
     * Private, so rebuilding from a Parcel goes only through JoinChannelCreator.
     */
    private JoinChannel(Parcel in) {
        id = in.readInt();
        username = in.readString();
        tgChannelId = in.readInt();
        date = in.readString();
        phonenumber = in.readString();
        channelincreamentalid = in.readInt();

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static class JoinChannelCreator implements Creator {
        @Override
        public JoinChannel createFromParcel(Parcel parcel) {
            return new JoinChannel(parcel);
        }

        @Override
        public JoinChannel[] newArray(int size) {
            return new JoinChannel[size];
        }
    }
}
