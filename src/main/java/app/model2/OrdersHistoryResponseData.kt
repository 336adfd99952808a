/*
 * Order-history payload: a list of OrderHistory entries and the user's UserCoin.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class OrdersHistoryResponseData(
    @c_2("data") val data: List<OrderHistory>,
    @c_2("user") val user: UserCoin
)
