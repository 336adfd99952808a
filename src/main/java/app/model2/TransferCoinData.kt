/*
 * Gson-mapped payload that holds only the UserCoin object from the JSON key "user".
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class TransferCoinData(
    @SerializedKey("user")
    val user: UserCoin
)
