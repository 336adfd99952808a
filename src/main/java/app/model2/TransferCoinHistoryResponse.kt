package app.model2

import oc.c_2

/**
 * The code sits here; the page and user sit one level down, in TransferCoinHistoryResponseData.
 */
data class TransferCoinHistoryResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: TransferCoinHistoryResponseData

)
