/*
 * Order-history response: a numeric code wrapping the OrdersHistoryResponseData payload.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class OrdersHistoryResponse(
    @c_2("code") val code: Int,
    @c_2("data") val data: OrdersHistoryResponseData
)
