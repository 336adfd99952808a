/*
 * Maps phoneNumber to "phonenumber" and verificationCode to "verifyCode" in the JSON payload.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class VerifyRegisterBodyData(
    @SerializedKey("phonenumber") val phoneNumber: String,
    @SerializedKey("verifyCode") val verificationCode: String
)
