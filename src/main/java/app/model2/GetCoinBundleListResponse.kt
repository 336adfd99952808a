/*
 * Gson model of a coin-bundle list reply; unlike the channel reply, its payload property is
 * declared non-null.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class GetCoinBundleListResponse(
    @SerializedKey("code")
    val code: Int,
    @SerializedKey("data")
    val data: GetCoinBundleListResponseData,
    @SerializedKey("message")
    val message: String?,
    @SerializedKey("methode")
    val methode: Int,
    @SerializedKey("status")
    val status: String
)
