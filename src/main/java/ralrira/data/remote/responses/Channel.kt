/*
 * Holds one channel record that Gson fills from the JSON keys named in the annotations, and lets
 * it travel between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the same fields in the same order with matching types, because a Parcel stores bare
 * values with no field names. Booleans travel as ints, 1 or 0.
 */
package ralrira.data.remote.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only about is declared nullable, and createFromParcel reads every other String with !!, so those
 * fields must hold non-null values when the object is written.
 */
data class Channel(
    @c_2("Id")
    val Id: Int,
    @c_2("about")
    val about: String?,
    @c_2("categoryId")
    val categoryId: String,
    @c_2("date")
    val date: String,
    @c_2("email")
    val email: String,
    @c_2("finishDate")
    val finishDate: String,
    @c_2("image")
    val image: String,
    @c_2("isactive")
    val isactive: Boolean,
    @c_2("joinCount")
    val joinCount: Int,
    @c_2("leftCount")
    val leftCount: Int,
    @c_2("memberCount")
    val memberCount: Int,
    @c_2("phonenumber")
    val phonenumber: String,
    @c_2("priority")
    val priority: Int,
    @c_2("reason")
    val reason: String,
    @c_2("reasonState")
    val reasonState: Int,
    @c_2("remainCount")
    val remainCount: Int,
    @c_2("remainCountReal")
    val remainCountReal: Int,
    @c_2("requestCount")
    val requestCount: Int,
    @c_2("status")
    val status: String,
    @c_2("tag")
    val tag: String,
    @c_2("tgChannelId")
    val tgChannelId: Long,
    @c_2("tgAccessHash")
    val tgAccessHash: Long,
    @c_2("tgPicDc_Id")
    val tgPicDc_Id: Int,
    @c_2("tgPicLocal_Id")
    val tgPicLocal_Id: Int,
    @c_2("tgPicSecret")
    val tgPicSecret: Long,
    @c_2("tgPicVolume_Id")
    val tgPicVolume_Id: Long,
    @c_2("title")
    val title: String,
    @c_2("username")
    val username: String,
    @c_2("hidden")
    val hidden: Boolean,
    @c_2("_id")
    val _id: String
) : Parcelable {

    /**
     * Fields are written in declaration order, which is also the constructor parameter order that
     * createFromParcel depends on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(Id)
        parcel.writeString(about)
        parcel.writeString(categoryId)
        parcel.writeString(date)
        parcel.writeString(email)
        parcel.writeString(finishDate)
        parcel.writeString(image)
        // Parcel is written here with writeInt rather than a boolean call: true becomes 1 and
        // false 0, and reading compares with readInt() != 0.
        parcel.writeInt(if (isactive) 1 else 0)
        parcel.writeInt(joinCount)
        parcel.writeInt(leftCount)
        parcel.writeInt(memberCount)
        parcel.writeString(phonenumber)
        parcel.writeInt(priority)
        parcel.writeString(reason)
        parcel.writeInt(reasonState)
        parcel.writeInt(remainCount)
        parcel.writeInt(remainCountReal)
        parcel.writeInt(requestCount)
        parcel.writeString(status)
        parcel.writeString(tag)
        // These four Telegram id and picture fields are longs, so they must be read back with
        // readLong. Reading one with readInt would shift every later field.
        parcel.writeLong(tgChannelId)
        parcel.writeLong(tgAccessHash)
        parcel.writeInt(tgPicDc_Id)
        parcel.writeInt(tgPicLocal_Id)
        parcel.writeLong(tgPicSecret)
        parcel.writeLong(tgPicVolume_Id)
        parcel.writeString(title)
        parcel.writeString(username)
        parcel.writeInt(if (hidden) 1 else 0)
        parcel.writeString(_id)
    }

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it recreates a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(parcel: Parcel): Channel {
            // Arguments are positional, so their order must stay in step with writeToParcel. A new
            // field has to go in at the same place in both methods.
            return Channel(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
            )
        }

        /**
         * Returns an array with every slot null, sized as requested, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }
}
