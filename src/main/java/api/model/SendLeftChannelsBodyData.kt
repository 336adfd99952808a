/*
 * Holds a list of Int values under channels and a list of Strings under channels_id.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendLeftChannelsBodyData(
    @c_2("channels")
    val channels:List<Int>,
    @c_2("channels_id")
    val channels_id:List<String>
)
