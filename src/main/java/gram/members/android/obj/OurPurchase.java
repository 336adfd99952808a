/*
 * Carries nine purchase-related strings, each starting as "", between Android components as a
 * Parcel. writeToParcel and the private Parcel constructor list them in the same order, token
 * first and state last, so a field added to one must go at the same position in the other. Nothing
 * here parses the JSON texts the fields hold.
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class OurPurchase  implements Parcelable{

    /**
     * Typed Creator that Android finds by the name CREATOR; OurPurchaseCreator calls the private
     * Parcel constructor.
     */
    public static final Creator<OurPurchase> CREATOR                  = new OurPurchaseCreator();
    public              String               token                    = "";
    public              String               itemType                 = "";
    public              String               jsonPurchaseInfo         = "";
    public              String               signature                = "";
    public              String               purchaseJson             = "";
    public              String               zarinpalJson             = "";
    public              String               marketName               = "";
    public              String               TypeOfItemClicked        = "";
    public              String               state                    = "";


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.token);
        parcel.writeString(this.itemType);
        parcel.writeString(this.jsonPurchaseInfo);
        parcel.writeString(this.signature);
        parcel.writeString(this.purchaseJson);
        parcel.writeString(this.zarinpalJson);
        parcel.writeString(this.marketName);
        parcel.writeString(this.TypeOfItemClicked);
        parcel.writeString(this.state);
    }

    public OurPurchase(){}

    /**
     * Reads by position only; a field set to null before writing comes back as null rather than
     * "".
     */
    private OurPurchase(Parcel in){
        token                   = in.readString();
        itemType                = in.readString();
        jsonPurchaseInfo        = in.readString();
        signature               = in.readString();
        purchaseJson            = in.readString();
        zarinpalJson            = in.readString();
        marketName              = in.readString();
        TypeOfItemClicked       = in.readString();
        state                   = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, no file descriptors.
        return 0;
    }


    public static class OurPurchaseCreator implements Creator<OurPurchase> {
        @Override
        public OurPurchase createFromParcel(Parcel parcel) {
            return new OurPurchase(parcel);
        }

        @Override
        public OurPurchase[] newArray(int size) {
            return new OurPurchase[size];
        }
    }
}
