package api.model

import oc.c_2

/**
 * Puts GmailLoginBodyData under the c_2 key data, matching the other body wrappers.
 */
data class GmailLoginBody(
    @c_2("data")
    val data: GmailLoginBodyData
)
