/*
 * One joined channel entry as Gson reads it from the server reply.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class GetUserJoinsResponseDataData(

    @SerializedName("Id")
    val Id: Int,
    @SerializedName("tgChannelId")
    val tgChannelId: Long,
    @SerializedName("username")
    val username: String,
    @SerializedName("_id")
    val _id: String
)
