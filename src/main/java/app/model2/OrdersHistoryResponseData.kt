package app.model2

import oc.c_2

/**
 * Both the history list and user are non-null here.
 */
data class OrdersHistoryResponseData(
    @c_2("data") val data: List<OrderHistory>,
    @c_2("user") val user: UserCoin
)
