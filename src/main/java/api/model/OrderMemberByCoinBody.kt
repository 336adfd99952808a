/*
 * Wraps the plan, username and id payload under a "data" key.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class OrderMemberByCoinBody(
    @SerializedKey("data") val data: OrderMemberByCoinData
)
