/*
 * Pairs a wallet address, read from the JSON key data, with its UserCoin user.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class WalletAddressInfo(
    @c_2("data")
    val address: String,
    @c_2("user")
    val user: UserCoin
) {
    override fun toString(): String = "WalletAddressData(address=$address, user=$user)"
}
