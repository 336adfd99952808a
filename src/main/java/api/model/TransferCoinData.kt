/*
 * Coin transfer payload whose count travels under the JSON key coin.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class TransferCoinData(
    @c_2("email")
    val email: String,
    @c_2("coin")
    val coinCount: Int,
)
