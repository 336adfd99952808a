package api.model

import oc.c_2

/**
 * Wraps one SendMemberPurchaseTokenData under the "data" annotation string.
 */
data class SendMemberPurchaseTokenBody(
    @c_2("data")
    val data:SendMemberPurchaseTokenData
)
