/*
 * Gson models of a crypto-paid member order, sent with the order's fields nested under a JSON
 * "data" key.
 */
package api.model

import com.google.gson.annotations.SerializedName

/** m1/purchase/Crypto/getmember: a member order paid with crypto. */
data class SendCryptoMemberTokenBody(
    @SerializedName("data") val data: SendCryptoMemberTokenData,
)

/**
 * Each field is written under the JSON key shown, including "_id".
 */
data class SendCryptoMemberTokenData(
    @SerializedName("sku") val sku: String,
    @SerializedName("username") val username: String,
    @SerializedName("marketType") val marketType: String,
    @SerializedName("_id") val _id: String,
)
