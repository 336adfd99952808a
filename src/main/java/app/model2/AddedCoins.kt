/*
 * Gson model carrying one integer read from the JSON key added_coin.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class AddedCoins(
    @c_2("added_coin")
    val added_coin: Int
)
