/*
 * One page of transactions with paging counters, as read from the server.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class TransactionDataData(

    @SerializedName("docs")
    val transactionList: List<Transaction>,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("page")
    val page: String,
    @SerializedName("pages")
    val pages: Int,
    @SerializedName("total")
    val total: Int
)
