/*
 * Gson model for a view order, with each value filled from the JSON key in its annotation, so
 * renaming a property does not change parsing.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

/**
 * The keys _id, finishDate, date and finishDateTime fill properties with other names. messageId
 * and messageIds are read from separate keys.
 */
data class ViewOrder(
    @c_2("_id")
    val trackingNumber: String,
    @c_2("chatId")
    val chatId: Long,
    @c_2("count")
    val count: Int,
    @c_2("messageId")
    val messageId: Int,
    @c_2("messageIds")
    val messageIds: List<Int>,

    @c_2("dateTime")
    val dateTime: Long,
    @c_2("finishDate")
    val finishDateFarsi: String,
    @c_2("date")
    val dateFarsi: String,
    @c_2("finishDateTime")
    val finishDateTimeInMillis: Long,
    @c_2("requestCount")
    val requestCount: Int,
    @c_2("status")
    val status: Int,
    @c_2("title")
    val title: String,
    @c_2("username")
    val username: String,
    @c_2("viewCount")
    val viewCount: Int,

    @c_2("reasonStopNumber")
    val reasonStopNumber: Int
)
