/*
 * Channel view orders response; data is nullable, so readers must null-check it first.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class ViewOrdersChannelsListResponse(
    @c_2("code") val code: Int,
    @c_2("data") val data: ViewOrdersChannelsListResponseData?
)
