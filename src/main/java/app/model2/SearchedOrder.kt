/*
 * One search hit: "_id" fills username, "tgChannelId" fills id, and isFromHistory defaults to
 * false.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class SearchedOrder(
    @SerializedKey("_id")
    val username: String,
    @SerializedKey("title")
    val title: String,
    @SerializedKey("tgChannelId")
    val id: Long,
    val isFromHistory: Boolean = false
)
