/*
 * Gson model whose four fields each read the JSON key of the same name, including _id.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class AlreadyJoinedData(
    @c_2("Id")
    val Id: Int,
    @c_2("tgChannelId")
    val tgChannelId: Long,
    @c_2("username")
    val username: String,
    @c_2("_id")
    val _id: String,
)
