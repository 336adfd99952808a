/*
 * Builds BuyCoin objects from a Parcel through their Parcel constructor, and makes empty BuyCoin
 * arrays when Android unparcels.
 */
package gram.members.android.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyCoinCreator implements Parcelable.Creator<BuyCoin> {

    @Override
    public BuyCoin createFromParcel(Parcel parcel) {
        return new BuyCoin(parcel);
    }

    @Override
    public BuyCoin[] newArray(int i) {
        return new BuyCoin[i];
    }

}
