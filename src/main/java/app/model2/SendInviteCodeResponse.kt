/*
 * Gson response wrapper whose code, data and message come from JSON keys of the same names.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class SendInviteCodeResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: SendInviteCodeData,
    @c_2("message")
    val message: String
)
