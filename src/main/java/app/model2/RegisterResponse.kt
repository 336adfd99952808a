/*
 * Gson target for a registration reply carrying a code, granted coin data, methode and status.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: AddedCoins,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("methode")
    val methode: Int,
    @SerializedName("status")
    val status: String
)
