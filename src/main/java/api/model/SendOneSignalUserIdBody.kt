package api.model

import oc.c_2

/**
 * Puts SendOneSignalUserIdBodyData under the c_2 key data, matching the other body wrappers.
 */
data class SendOneSignalUserIdBody(
    @c_2("data")
    val data: SendOneSignalUserIdBodyData
)
