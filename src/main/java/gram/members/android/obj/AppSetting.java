/*
 * Carries application-wide settings: a status message, an active flag, minimum version, coin
 * reward, proxy parameters, channel data and a set of URLs. An instance is filled from a
 * JSONObject key by key in fiilFromJSON, while the @SerializedName annotations give the same key
 * names to Gson mapping. It can also travel as an Android Parcel, where the private constructor
 * must read fields in exactly the order writeToParcel writes them. Getters and setters cover only
 * part of the fields; the proxy strings, IVKey, market, disableFeedback and proxyDialogMessage are
 * public fields.
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;
import com.google.gson.annotations.SerializedName;

public class AppSetting implements Parcelable {
    @SerializedName("Id")
    private int Id;
    @SerializedName("message")
    private String message;
    @SerializedName("date")
    private String date;
    @SerializedName("isactive")
    private Boolean isactive = false;
    @SerializedName("minVersionName")
    private String minVersionName;
    /**
     * Kept as text; nothing in this class parses it as a number.
     */
    @SerializedName("minVersionCode")
    private String minVersionCode;
    @SerializedName("coinreward")
    private Integer coinreward = 0;
    @SerializedName("proxyMethodNew")
    private String proxyMethodNew;
    @SerializedName("proxyAlgorithemNew")
    private String proxyAlgorithemNew;
    @SerializedName("channelState")
    private String channelState;
    @SerializedName("channel")
    private String channel;
    /**
     * The URL fields start as an empty string rather than null, so their getters return "" when a
     * key was never read.
     */
    @SerializedName("actionbarUrl")
    private String actionbarUrl = "";
    @SerializedName("morecoinUrl")
    private String morecoinUrl = "";
    @SerializedName("SupportUrl")
    private String SupportUrl = "";
    @SerializedName("gdprPrivacyUrl")
    private String gdprPrivacyUrl = "";
    @SerializedName("gdprTosUrl")
    private String gdprTosUrl = "";
    @SerializedName("millionerUrl")
    private String millionerUrl = "";
    /**
     * Starts as the literal text "Null", not a null reference, so a null check does not show
     * whether a value was read; proxyUrl, proxyDTK and proxyUID work the same way.
     */
    @SerializedName("IVKey")
    public String IVKey = "Null";
    /**
     * Neither fiilFromJSON nor the Parcel constructor sets this field, so it stays null in
     * instances built by either.
     */
    @SerializedName("isTorEnable")
    private Boolean isTorEnable;
    @SerializedName("proxyUrl")
    public String proxyUrl = "Null";
    @SerializedName("proxyDTK")
    public String proxyDTK = "Null";
    @SerializedName("proxyUID")
    public String proxyUID = "Null";
    @SerializedName("market")
    public String market;
    @SerializedName("disableFeedback")
    public Boolean disableFeedback = false;



    /**
     * __v, messageRegisterChannel and isactiveRegisterChannel are likewise left untouched by
     * fiilFromJSON and the Parcel constructor; messageRegisterChannel is typed Object, so no
     * particular JSON shape is fixed for it.
     */
    @SerializedName("__v")
    private Integer __v;
    @SerializedName("messageRegisterChannel")
    private Object messageRegisterChannel;
    @SerializedName("proxyDialogMessage")
    public  String proxyDialogMessage;
    @SerializedName("isactiveRegisterChannel")
    private Boolean isactiveRegisterChannel;



    /**
     * Leaves every field at its initializer; fill it with fiilFromJSON or the setters.
     */
    public AppSetting() {
    }

    /**
     * Reads stop at the first missing or mistyped key, and the error is only logged. Fields after
     * it keep their initial values: "" for the URLs, "Null" for the proxy strings, false or 0 for
     * isactive, coinreward and disableFeedback, and null for the rest.
     */
    public void fiilFromJSON(JSONObject jSon) {
        try {
            // Keys are read in this fixed order, so the first failing key decides what is set: if
            // "minVersionName" is missing, Id, message, date and isactive are set and every later
            // field keeps its default.
            this.Id = jSon.getInt("Id");

            this.message = jSon.getString("message");

            this.date = jSon.getString("date");

            // Besides JSON booleans, org.json getBoolean also accepts the strings "true" and
            // "false" in any case; any other value throws.
            this.isactive = jSon.getBoolean("isactive");

            this.minVersionName = jSon.getString("minVersionName");

            this.minVersionCode = jSon.getString("minVersionCode");

            // getString turns a JSON number 25 into "25", so either form parses. Text that is not
            // numeric throws NumberFormatException, which is caught and logged like a JSONException.
            this.coinreward = Integer.valueOf(jSon.getString("coinreward"));

            this.proxyMethodNew = jSon.getString("proxyMethodNew");

            this.proxyAlgorithemNew = jSon.getString("proxyAlgorithemNew");

            this.channel = jSon.getString("channel");

            this.channelState = jSon.getString("channelState");

            this.actionbarUrl = jSon.getString("actionbarUrl");

            this.morecoinUrl = jSon.getString("morecoinUrl");

            this.SupportUrl = jSon.getString("SupportUrl");

            this.gdprPrivacyUrl = jSon.getString("gdprPrivacyUrl");


            this.gdprTosUrl = jSon.getString("gdprTosUrl");
            this.millionerUrl = jSon.getString("millionerUrl");

            this.IVKey = jSon.getString("IVKey");

            this.proxyUrl = jSon.getString("proxyUrl");
            this.proxyDTK = jSon.getString("proxyDTK");
            this.proxyUID = jSon.getString("proxyUID");

            this.market = jSon.getString("market");
            this.proxyDialogMessage = jSon.getString("proxyDialogMessage");
            // Read last, so any earlier failure leaves disableFeedback at false.
            this.disableFeedback = jSon.getBoolean("disableFeedback");
        } catch (JSONException | NumberFormatException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Reads in the same order and with the same types as writeToParcel: isactive as a byte where
     * any non-zero value means true, and disableFeedback as a boolean. Fields outside that list,
     * such as isTorEnable, stay null.
     */
    private AppSetting(Parcel in) {
        this.Id = in.readInt();
        this.message = in.readString();
        this.date = in.readString();
        this.isactive = in.readByte() != (byte) 0;
        this.minVersionName = in.readString();
        this.minVersionCode = in.readString();
        // readInt is boxed into coinreward, so after unparcelling it is never null.
        this.coinreward = in.readInt();
        this.proxyMethodNew = in.readString();
        this.proxyAlgorithemNew = in.readString();
        this.channel = in.readString();
        this.channelState = in.readString();
        this.actionbarUrl = in.readString();
        this.morecoinUrl = in.readString();
        this.SupportUrl = in.readString();
        this.gdprPrivacyUrl = in.readString();
        this.gdprTosUrl = in.readString();
        this.millionerUrl= in.readString();
        this.IVKey = in.readString();
        this.proxyUrl = in.readString();
        this.proxyDTK = in.readString();
        this.proxyUID = in.readString();
        this.market = in.readString();
        this.proxyDialogMessage = in.readString();
        this.disableFeedback = in.readBoolean();
    }

    /**
     * Android finds this public static field by the name CREATOR when rebuilding an AppSetting
     * from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new AppSettingCreator();

    public static class AppSettingCreator implements Parcelable.Creator {
        @Override
        public AppSetting createFromParcel(Parcel in) {
            return new AppSetting(in);
        }

        @Override
        public AppSetting[] newArray(int size) {
            return new AppSetting[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isactive, coinreward and disableFeedback are unboxed here; they start as false, 0 and false,
     * so a setting read only in part still writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Id);
        dest.writeString(this.message);
        dest.writeString(this.date);
        // Matches the byte read in the Parcel constructor: 1 for true, 0 for false.
        dest.writeByte((byte) (this.isactive ? 1 : 0));
        dest.writeString(this.minVersionName);
        dest.writeString(this.minVersionCode);
        dest.writeInt(this.coinreward);
        dest.writeString(this.proxyMethodNew);
        dest.writeString(this.proxyAlgorithemNew);
        dest.writeString(this.channel);
        dest.writeString(this.channelState);
        dest.writeString(this.actionbarUrl);
        dest.writeString(this.morecoinUrl);
        dest.writeString(this.SupportUrl);
        dest.writeString(this.gdprPrivacyUrl);
        dest.writeString(this.gdprTosUrl);
        dest.writeString(this.millionerUrl);
        dest.writeString(this.IVKey);
        dest.writeString(this.proxyUrl);
        dest.writeString(this.proxyDTK);
        dest.writeString(this.proxyUID);
        dest.writeString(this.market);
        dest.writeString(this.proxyDialogMessage);
        // Unboxes disableFeedback, which is public; fiilFromJSON and the Parcel constructor only
        // assign it primitive values, but if a caller sets it to null, this line throws.
        dest.writeBoolean(this.disableFeedback);
    }

    public int getId() {
        return Id;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    /**
     * Unboxes isactive, which is false until a setting sets it.
     */
    public boolean isactive() {
        return isactive;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelState() {
        return channelState;
    }

    public String getMarket() {
        return market;
    }

    public String getActionbarUrl() {
        return actionbarUrl;
    }

    public String getMorecoinUrl() {
        return morecoinUrl;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMarket(String market) {
        this.market = market;
    }


    public void setDate(String date) {
        this.date = date;
    }


    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Takes a primitive, so isactive cannot be set to null through this method.
     */
    public void setIsactive(boolean isactive) {
        this.isactive = isactive;
    }

    public String getSupportUrl() {
        return SupportUrl;
    }

    public String getMillionerUrl() {
        return millionerUrl;
    }

    public String getGdprPrivacyUrl() {
        return gdprPrivacyUrl;
    }

    public String getGdprTosUrl() {
        return gdprTosUrl;
    }
}
