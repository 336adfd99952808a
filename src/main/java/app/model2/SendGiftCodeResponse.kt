/*
 * Holds a Gson-parsed reply made of a status code, a GiftCodeData payload and a message text.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class SendGiftCodeResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: GiftCodeData,
    @c_2("message")
    val message: String
)
