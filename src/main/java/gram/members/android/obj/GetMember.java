/*
 * Holds one record with an id, a coin count, a member count, a float discount and two texts,
 * darsad and onvan, built by a constructor or by fiilFromJSON. It passes between Android
 * components as a Parcel. The setters are private and used only while parsing JSON. writeToParcel
 * and the Parcel constructor use the same order: id, coin, member_count, disPrice, darsad, onvan.
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

public class GetMember implements Parcelable {

    /**
     * Typed Creator that Android finds by the name CREATOR; GetMemberCreator calls the private
     * Parcel constructor.
     */
    public static final Creator<GetMember> CREATOR = new GetMemberCreator();
    private int    member_count = 0;
    public  int    coin         = 0;
    public  String darsad;
    public  String onvan;
    private float  disPrice     = 0;
    private int    id;


    private void setCoin(int coin) {
        this.coin = coin;
    }

    private void setDarsad(String darsad) {
        this.darsad = darsad;
    }

    private void setDisPrice(float disPrice) {
        this.disPrice = disPrice;
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    private void setOnvan(String onvan) {
        this.onvan = onvan;
    }


    /**
     * Reads the keys in order. A missing or mistyped key raises JSONException, which is logged,
     * and every field after that key keeps its previous value.
     */
    public void fiilFromJSON(JSONObject jsonObject) {
        try {
            setId(jsonObject.getInt("Id"));
            setCoin(jsonObject.getInt("coin"));
            // The JSON key is "discount"; getDouble accepts an integer or a decimal, which is then
            // cast to float, so 12.5 gives 12.5f and 10 gives 10.0f.
            setDisPrice((float) jsonObject.getDouble("discount"));
            setMember_count(jsonObject.getInt("member_count"));
            setDarsad(jsonObject.getString("darsad"));
            setOnvan(jsonObject.getString("onvan"));

        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }

    }

    public int getCoin() {
        return coin;
    }

    public String getDarsad() {
        return darsad;
    }

    public float getDisPrice() {
        return disPrice;
    }

    public int getId() {
        return id;
    }

    public int getMember_count() {
        return member_count;
    }

    public String getOnvan() {
        return onvan;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(coin);
        parcel.writeInt(member_count);
        parcel.writeFloat(disPrice);
        parcel.writeString(darsad);
        parcel.writeString(onvan);
    }

    public GetMember() {
    }

    /**
     * The int discount is widened to float, so 10 becomes 10.0f; darsad and onvan remain null.
     */
    public GetMember(int id, int coin, int member_count, int discount) {
        this.id = id;
        this.coin = coin;
        disPrice = discount;
        this.member_count = member_count;
    }

    public GetMember(int id, int coin, int member_count, int discount, String darsad, String onvan) {
        this.id = id;
        this.coin = coin;
        this.member_count = member_count;
        disPrice = discount;
        this.darsad = darsad;
        this.onvan = onvan;

    }

    /**
     * Must read in the order writeToParcel writes; a null darsad or onvan comes back as null.
     */
    private GetMember(Parcel in) {
        id = in.readInt();
        coin = in.readInt();
        member_count = in.readInt();
        disPrice = in.readFloat();
        darsad = in.readString();
        onvan = in.readString();

    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are carried.
        return 0;
    }

    public static class GetMemberCreator implements Creator<GetMember> {
        @Override
        public GetMember createFromParcel(Parcel parcel) {
            return new GetMember(parcel);
        }

        @Override
        public GetMember[] newArray(int size) {
            return new GetMember[size];
        }
    }
}
