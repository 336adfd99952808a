/*
 * One page of searched orders: the "docs" key fills orderList, beside page number, page count,
 * page size and total.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class SearchOrderPage(
    @SerializedKey("docs")
    val orderList: List<SearchedOrder>?,
    @SerializedKey("limit")
    val limit: Int,
    @SerializedKey("page")
    val page: Int,
    @SerializedKey("pages")
    val pages: Int,
    @SerializedKey("total")
    val total: Int,
)
