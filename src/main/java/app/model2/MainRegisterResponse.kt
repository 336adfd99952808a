/*
 * Gson model of a registration reply whose status, message, payload and code are all declared
 * non-null.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class MainRegisterResponse(
    @SerializedKey("status")
    val status: String,
    @SerializedKey("message")
    val message: String,
    @SerializedKey("data")
    val data: MainRegisterResponseData,
    @SerializedKey("code")
    val code: Int
)
