/*
 * One page of transfer coin history records read by Gson, with paging counts next to the docs
 * list.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class DocListPage(
    @field:c_2("docs") val docs: List<TransferCoinHistory>,
    @field:c_2("limit") val limit: Int,
    @field:c_2("page") val page: String,
    @field:c_2("pages") val pages: Int,
    @field:c_2("total") val total: Int,
) {
    override fun toString(): String =
        "TransferCoinHistoryResponseDataData(docs=$docs, limit=$limit, page=$page, pages=$pages, total=$total)"
}
