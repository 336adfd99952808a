/*
 * Holds one coin bundle offer, filled by Gson from JSON keys given in the SerializedName
 * annotations and passed between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * rebuilds instances through that constructor. Adding or reordering a field means changing both
 * sides together, or later fields are read with the wrong types.
 */
package ralrira.data.remote.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2

data class FullScreenCoinBundle(
    @c_2("bottomcolor")
    val bottomcolor: String,
    @c_2("button_bottom_color")
    val button_bottom_color: String,
    @c_2("button_header_color")
    val button_header_color: String,
    @c_2("coincount")
    val coincount: Int,
    @c_2("discount")
    val discount: Float,
    @c_2("disprice")
    val disprice: Int,
    @c_2("discount_image")
    val discount_image: String,
    @c_2("headercolor")
    val headercolor: String,
    @c_2("price")
    val price: Int,
    @c_2("shop_type")
    val shop_type: Int,
    @c_2("sku")
    val sku: String,
    @c_2("title_image")
    val title_image: String,
    @c_2("googlePrice")
    val googlePrice: Float?,
    @c_2("googleCurrency")
    val googleCurrency: String?,
    @c_2("priceAndCurrency")
    val priceAndCurrency: String?,
    @c_2("_id")
    val id: String,
): Parcelable{
    /**
     * Each read must match the type and position of the write. The two trailing nullable strings
     * are read without an assertion, so a null written for them comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        // googlePrice is preceded by a presence flag
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bottomcolor)
        parcel.writeString(button_bottom_color)
        parcel.writeString(button_header_color)
        parcel.writeInt(coincount)
        parcel.writeFloat(discount)
        parcel.writeInt(disprice)
        parcel.writeString(discount_image)
        parcel.writeString(headercolor)
        parcel.writeInt(price)
        parcel.writeInt(shop_type)
        parcel.writeString(sku)
        parcel.writeString(title_image)
        // For example, null writes only 0, while 4.99 writes 1 and then 4.99, which the
        // constructor checks before it reads the float.
        if (googlePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(googlePrice)
        }
        // writeString accepts null, so these nullable strings need no presence flag.
        parcel.writeString(googleCurrency)
        parcel.writeString(priceAndCurrency)
        parcel.writeString(id)
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FullScreenCoinBundle> {
            override fun createFromParcel(parcel: Parcel): FullScreenCoinBundle {
                return FullScreenCoinBundle(parcel)
            }

            // The array's slots start as null and are filled in by the caller.
            override fun newArray(size: Int): Array<FullScreenCoinBundle?> {
                return arrayOfNulls(size)
            }
        }
    }

}
