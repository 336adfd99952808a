/*
 * Gson model of a channel-list reply: numeric code, status text, an optional message and payload,
 * and an integer under "methode".
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class GetChannelsResponse(
    @SerializedKey("code")
    val code: Int,
    @SerializedKey("data")
    val data: GetChannelsData?,
    @SerializedKey("message")
    val message: String?,
    @SerializedKey("methode")
    val methode: Int,
    @SerializedKey("status")
    val status: String
)
