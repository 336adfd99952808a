/*
 * Wraps a WalletAddressInfo under the key data, together with a numeric response code.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class WalletAddressResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: WalletAddressInfo
) {
    override fun toString(): String = "WalletAddress(code=$code, data=$data)"
}
