/*
 * Payload pairing an optional list of coin bundles with the user's coin balance.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class GetCoinBundleListResponseData(
    @SerializedKey("data")
    val data: List<CoinBundle>?,
    @SerializedKey("user")
    val user: UserCoin
)
