/*
 * Wraps a single GetChannelOrdersData object under the JSON key "data".
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class GetChannelOrders(
    @c_2("data")
    val data: GetChannelOrdersData
)
