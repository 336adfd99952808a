/*
 * Holds a channel id and a username, each under a JSON key with the same name.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class ChatData(
    @c_2("tgChannelId")
    val tgChannelId: String,
    @c_2("username")
    val username: String
)
