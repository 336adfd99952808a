/*
 * Verification reply envelope that Gson fills from code, data, message, "methode" and status keys.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class VerifyRegisterResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: VerifyRegisterResponseData,
    @c_2("message")
    val message: String,
    @c_2("methode")
    val methode: Int,
    @c_2("status")
    val status: String
)
