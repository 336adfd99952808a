/*
 * JSON model with sku, token and authority fields, where the _id key maps to id and orderId is the
 * only field that may be null.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendTokenData(
	@c_2("_id")
	val id: String,
	@c_2("sku")
	val sku: String,
	@c_2("token")
	val token: String,
	@c_2("orderId")
	val orderId: String?,
	@c_2("authority")
	val authority: String = ""
)
