/*
 * A user's coin count and wallet balance, read from the "coins" and "walletBalance" keys.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class UserCoin(
    @SerializedKey("coins")
    val coins: Int,
    @SerializedKey("walletBalance")
    val walletBalance: Double,
)
