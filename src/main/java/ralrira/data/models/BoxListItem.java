package ralrira.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value of resource ids and a selection flag. Equality, hashing and parceling cover all
 * four fields, so items with equal values are interchangeable.
 */
public final class BoxListItem implements Parcelable {

    private final int id;

    private final int titleRes;

    private final int drawablesRes;

    private final boolean isSelected;

    public BoxListItem(int id, int titleRes, int drawablesRes, boolean isSelected) {
        this.id = id;
        this.titleRes = titleRes;
        this.drawablesRes = drawablesRes;
        this.isSelected = isSelected;

    }

    /** Copies the item; each set bit of {@code mask} keeps the item's own value for that argument. */
    public static BoxListItem copy$default(BoxListItem item, int id, int titleRes, int drawablesRes, boolean isSelected, int mask, Object marker) {
        // Mask bits are 1 for id, 2 for titleRes, 4 for drawablesRes and 8 for isSelected. For
        // example, mask 13 keeps id, drawablesRes and isSelected, and takes only the passed
        // titleRes.
        return item.copy((mask & 1) != 0 ? item.id : id, (mask & 2) != 0 ? item.titleRes : titleRes,
                (mask & 4) != 0 ? item.drawablesRes : drawablesRes, (mask & 8) != 0 ? item.isSelected : isSelected);
    }

    public final BoxListItem copy(int id, int titleRes, int drawablesRes, boolean isSelected) {
        return new BoxListItem(id, titleRes, drawablesRes, isSelected);
    }

    public final int getDrawablesRes() {
        return drawablesRes;
    }

    public final int getId() {
        return id;
    }

    public final int getTitleRes() {
        return titleRes;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BoxListItem)) {
            return false;
        }
        BoxListItem other = (BoxListItem) o;
        if (this.id != other.id) {
            return false;
        }
        if (this.titleRes != other.titleRes) {
            return false;
        }
        if (this.drawablesRes != other.drawablesRes) {
            return false;
        }
        return this.isSelected == other.isSelected;
    }

    @Override
    public int hashCode() {
        // The boolean adds 1 or 0 as the last term, so items that differ only in selection hash
        // exactly one apart.
        int result = ((Integer.hashCode(this.id) * 31 + Integer.hashCode(this.titleRes)) * 31 + Integer.hashCode(this.drawablesRes)) * 31;
        return result + (this.isSelected ? 1 : 0);
    }

    @Override
    public String toString() {
        return "BoxListItem(id=" + this.id + ", titleRes=" + this.titleRes + ", drawablesRes=" + this.drawablesRes + ", isSelected=" + this.isSelected + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        // Write order must match the read order in createFromParcel: id, titleRes, drawablesRes,
        // then the flag as an int.
        out.writeInt(this.id);
        out.writeInt(this.titleRes);
        out.writeInt(this.drawablesRes);
        out.writeInt(this.isSelected ? 1 : 0);
    }
    public static final Parcelable.Creator<BoxListItem> CREATOR = new Parcelable.Creator<>() {
        public final BoxListItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            // Arguments evaluate left to right, so the reads follow the write order. Any nonzero
            // flag reads as selected.
            return new BoxListItem(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
        }

        public final BoxListItem[] newArray(int size) {
            return new BoxListItem[size];
        }
    };
}
