/*
 * Gson maps the server's reply to a chat member order status check: a numeric code, optional count
 * data and message, a methode number and a status text.
 */
package app.model2

import app.model.ChatMemberMessage
import com.google.gson.annotations.SerializedName

data class CheckChatMemberOrderStatusResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: ChannelCountData? = null,
    @SerializedName("message")
    val message: ChatMemberMessage? = null,
    @SerializedName("methode")
    val methode: Int,
    @SerializedName("status")
    val status: String
)
