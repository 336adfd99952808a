/*
 * Six fields mapped to explicit JSON keys. Only orderId is nullable, and authority defaults to an
 * empty string when it is not passed.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendMemberPurchaseTokenData(
    @c_2("sku")
    val sku: String,
    @c_2("token")
    val token: String,
    @c_2("orderId")
    val orderId: String?,
    @c_2("username")
    val username: String,
    @c_2("_id")
    val _id: String,
    @c_2("authority")
    val authority: String = ""
)
