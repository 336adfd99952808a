/*
 * Holds one image entry, an integer ID and an address string, filled from a JSON object or from an
 * Android Parcel and written back to a Parcel so it can pass between components.
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

public class ActionBarImage implements Parcelable {
    private int ID;
    private String img_address;

    public ActionBarImage(){
    }

    /**
     * Reads "ID" then "img_address"; a missing or mistyped key is only logged and ends reading, so
     * a missing "ID" leaves both fields unchanged.
     */
    public void fiilFromJSON(JSONObject jSon) {
        try {
            this.ID = jSon.getInt("ID");
            this.img_address = jSon.getString("img_address");

        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Reads in the order writeToParcel writes: the int first, then the string.
     */
    private ActionBarImage(Parcel in) {
        this.ID = in.readInt();
        this.img_address = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator CREATOR = new ActionBarImageCreator();

    public static class ActionBarImageCreator implements Parcelable.Creator {
        @Override
        public ActionBarImage createFromParcel(Parcel in) {
            return new ActionBarImage(in);
        }

        @Override
        public ActionBarImage[] newArray(int size) {
            return new ActionBarImage[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.img_address);
    }

    public int getId() {
        return ID;
    }

    public String getImage_address() {
        return img_address;
    }

    public void setId(int id) {
        this.ID = id;
    }

    public void setImage_address(String img_address) {
        this.img_address = img_address;
    }
}
