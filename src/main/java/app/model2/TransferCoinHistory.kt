/*
 * One transfer record; the JSON keys reciever_email, coin and _id map to receiverEmail, coinCount
 * and id.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class TransferCoinHistory(
    @c_2("sender_email")
    val senderEmail: String,
    @c_2("reciever_email")
    val receiverEmail: String,
    @c_2("coin")
    val coinCount: Int,
    @c_2("date")
    val date: String,
    @c_2("dateTime")
    val dateTime: Long,
    @c_2("_id")
    val id: String
)
