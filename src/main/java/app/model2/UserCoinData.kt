/*
 * Wraps a UserCoin found under the "user" key of a reply payload.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class UserCoinData(
    @SerializedKey("user")
    val user: UserCoin
)
