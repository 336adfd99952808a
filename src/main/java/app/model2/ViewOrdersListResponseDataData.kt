/*
 * Gson reads the "docs" array into orderList, which may be null, beside the integer fields limit,
 * page, pages and total.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class ViewOrdersListResponseDataData(
    @c_2("docs")
    val orderList: List<ViewOrder>?,
    @c_2("limit")
    val limit: Int,
    @c_2("page")
    val page: Int,
    @c_2("pages")
    val pages: Int,
    @c_2("total")
    val total: Int
)
