package api.model

import oc.c_2

/**
 * Holds the request fields under a single c_2 key named data.
 */
data class GetChannelOrders(
    @c_2("data")
    val data: GetChannelOrdersData
)
