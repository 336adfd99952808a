/*
 * Gson maps the JSON key "active" to isActive and "phonenumber" to phoneNumber, and nests a
 * UserCoin under "user".
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class RegisterSendPhoneResponseData(
    @SerializedKey("active")
    val isActive: Boolean,
    @SerializedKey("waitForResendCode")
    val waitForResendCode: Int,
    @SerializedKey("phonenumber")
    val phoneNumber: String,
    @SerializedKey("email")
    val email: String,
    @SerializedKey("user")
    val user: UserCoin
)
