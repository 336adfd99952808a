package ralrira.data.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of a list sheet: resource ids and a selection flag. Equality, hashing and parceling
 * cover all four fields, so items with equal values are interchangeable. [titleRes] and
 * [drawablesRes] are the names the adapters read.
 */
data class BoxListItem(
    val id: Int,
    val title: Int,
    val icon: Int,
    val isSelected: Boolean,
) : Parcelable {
    val titleRes: Int get() = title
    val drawablesRes: Int get() = icon

    override fun describeContents(): Int = 0

    // Write order must match the read order in createFromParcel: id, title, icon, then the flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(title)
        out.writeInt(icon)
        out.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoxListItem> = object : Parcelable.Creator<BoxListItem> {
            override fun createFromParcel(parcel: Parcel): BoxListItem =
                BoxListItem(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)

            override fun newArray(size: Int): Array<BoxListItem?> = arrayOfNulls(size)
        }
    }
}
