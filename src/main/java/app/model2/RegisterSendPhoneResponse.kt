/*
 * Gson target for the phone-send step of registration, pairing its data with a code.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class RegisterSendPhoneResponse(
    @SerializedName("data")
    val data: RegisterSendPhoneResponseData,
    @SerializedName("code")
    val code: Int
)
