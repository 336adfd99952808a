/*
 * Carries one page of orders parsed by Gson, with paging counts beside the list.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

/**
 * The order list comes from the JSON key docs and may be null.
 */
data class OrderListPage(
    @c_2("docs")
    val orderList: List<Order>?,
    @c_2("limit")
    val limit: Int,
    @c_2("page")
    val page: Int,
    @c_2("pages")
    val pages: Int,
    @c_2("total")
    val total: Int
) {
    override fun toString(): String =
        "OrdersListResponseDataData(orderList=$orderList, limit=$limit, page=$page, pages=$pages, total=$total)"
}
