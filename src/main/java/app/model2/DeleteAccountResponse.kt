/*
 * Parses a JSON reply carrying a numeric code and a text message.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class DeleteAccountResponse(
    @c_2("code")
    val code: Int,

    @c_2("message")
    val message: String
)
