/*
 * Reply carrying the user's coin balance; the JSON key "methode" fills the property named method.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class UserCoinResponse(
    @SerializedKey("code")
    val code: Int,
    @SerializedKey("message")
    val message: String?,
    @SerializedKey("data")
    val data: UserCoinData,
    @SerializedKey("methode")
    val method: Int
)
