/*
 * Parses a JSON reply that pairs a numeric code with TransferCoinHistoryResponseData.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class TransferCoinHistoryResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: TransferCoinHistoryResponseData

)
