/*
 * Token payload in which Gson maps the JSON key _id onto the id property.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendCryptoTokenData(
    @c_2("_id")
    val id: String,
    @c_2("sku")
    val sku: String,
    @c_2("marketType")
    val marketType: String,
)
