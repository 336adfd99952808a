/*
 * Holds the metadata of an available app update and carries it between Android components as a
 * Parcelable. writeToParcel and the CREATOR companion must handle the fields in the same fixed
 * order. getDownloadIntent turns the link into an intent that opens it. The explicit equals and
 * hashCode compare all eight properties, so instances with equal data are interchangeable as map
 * keys.
 */
package team.pnx.updatehandler.models

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class UpdateInfo(
    val description:String?,
    val image:String?,
    val link:String?,
    val marketPackage:String?,
    val title:String?,
    val type:Int,
    val versionCodeToUpdate:Int,
    val versionName:String?
) : Parcelable {

    /**
     * Creates a view intent for the update link, restricted to the market package
     * @return Intent object, or null when there is no link
     */
    fun getDownloadIntent() : Intent? {
        // When link is null, nothing is built and null is returned; otherwise the link text is
        // parsed as a URI.
        return link?.let {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(it)
            ).apply {
                // Resolution is limited to the app named by marketPackage. When that is null, no
                // package restriction applies, so any app that handles the URI may open it.
                setPackage(marketPackage)
            }
        }
    }

    // line breaks inside the values are stripped
    override fun toString(): String {
        return "\n" +
                "description: \"${description?.replace("\n","")}\"\n" +
                "image: \"${image?.replace("\n","")}\"\n" +
                "link: \"${link?.replace("\n","")}\"\n" +
                "marketPackage: \"${marketPackage?.replace("\n","")}\"\n" +
                "title: \"${title?.replace("\n","")}\"\n" +
                "type: \"${type}\"\n" +
                "version name: \"${versionName?.replace("\n","")}\"\n"
    }
    override fun describeContents(): Int = 0

    /**
     * A Parcel stores values by position, not by name, so createFromParcel must read them in this
     * exact order. Otherwise every later value is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(image)
        parcel.writeString(link)
        parcel.writeString(marketPackage)
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeInt(versionCodeToUpdate)
        parcel.writeString(versionName)
    }

    companion object CREATOR : Parcelable.Creator<UpdateInfo> {
        override fun createFromParcel(parcel: Parcel): UpdateInfo {
            // A string written as null reads back as null, so absent fields survive the round
            // trip.
            return UpdateInfo(
                parcel.readString()?:null,
                parcel.readString()?:null,
                parcel.readString()?:null,
                parcel.readString()?:null,
                parcel.readString()?:null,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()?:null
            )
        }

        override fun newArray(size: Int): Array<UpdateInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Two instances are equal only when all eight properties match; two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UpdateInfo) return false

        if (description != other.description) return false
        if (image != other.image) return false
        if (link != other.link) return false
        if (marketPackage != other.marketPackage) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (versionCodeToUpdate != other.versionCodeToUpdate) return false
        if (versionName != other.versionName) return false

        return true
    }

    /**
     * Each property is folded in with multiplier 31, and a null counts as 0. For example, all
     * strings null with type 1 and versionCodeToUpdate 2 gives 0, then 1, then 33, then 1023.
     */
    override fun hashCode(): Int {
        var result = description?.hashCode() ?: 0
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (marketPackage?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + versionCodeToUpdate.hashCode()
        result = 31 * result + (versionName?.hashCode() ?: 0)
        return result
    }
}
