/*
 * Holds a channel count that Gson reads from the JSON key channelCount.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class ChannelCountData(
    @c_2("channelCount")
    val channelCount: Int,
) {
    override fun toString(): String = "CheckChatMemberOrderStatusData(channelCount=$channelCount)"
}
