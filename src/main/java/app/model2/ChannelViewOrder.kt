/*
 * Gson fills these fields from JSON, taking userName from the "_id" key.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class ChannelViewOrder(
    @c_2("_id")
    val userName: String,
    @c_2("chatId")
    val chatId: Long,
    @c_2("title")
    val title: String
)
