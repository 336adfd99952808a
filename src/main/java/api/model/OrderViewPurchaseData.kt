/*
 * Purchase details for a view order: id maps to the JSON key _id, orderId may be null, and the
 * other fields keep their own names.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class OrderViewPurchaseData (
        val messageIds: List<Int>,
        val sku: String,
        val orderId: String?,
        val token: String,
        val username: String,
        @c_2("_id")
        val id:String
)
