package api.model

import oc.c_2

/**
 * Puts GetTransactionsBodyData under the c_2 key data, matching the other body wrappers.
 */
data class GetTransactionsBody(
    @c_2("data")
    val data: GetTransactionsBodyData
)
