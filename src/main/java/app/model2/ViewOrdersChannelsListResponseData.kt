/*
 * Middle layer: a nullable page of channel view orders and the user's UserCoin.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class ViewOrdersChannelsListResponseData(
    @c_2("data") val data: ViewOrdersChannelsListResponseDataData?,
    @c_2("user") val user: UserCoin
)
