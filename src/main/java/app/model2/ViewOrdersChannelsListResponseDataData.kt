/*
 * One page of channel view orders: "docs" fills the nullable orderList, and limit, page, pages and
 * total are paging counts.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class ViewOrdersChannelsListResponseDataData(
    @c_2("docs") val orderList: List<ChannelViewOrder>?,
    @c_2("limit") val limit: Int,
    @c_2("page") val page: Int,
    @c_2("pages") val pages: Int,
    @c_2("total") val total: Int
)
