/*
 * View payload with a list of message ids, where the JSON key _id maps onto the id property.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendCryptoViewData(
    @c_2("messageIds")
    val messageIds: List<String>,
    @c_2("sku")
    val sku: String,
    @c_2("username")
    val username: String,
    @c_2("marketType")
    val marketType: String,
    @c_2("_id")
    val id: String,
)
