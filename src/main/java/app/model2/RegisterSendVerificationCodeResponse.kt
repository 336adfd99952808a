/*
 * Gson-mapped reply that pairs an integer "code" with a RegisterSendVerificationCodeResponseData
 * payload under "data".
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class RegisterSendVerificationCodeResponse(
    @SerializedKey("data")
    val `data`: RegisterSendVerificationCodeResponseData,
    @SerializedKey("code")
    val code: Int
)
