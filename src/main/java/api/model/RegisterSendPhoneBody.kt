package api.model

import oc.c_2

/**
 * Puts RegisterSendPhoneBodyData under the c_2 key data, matching the other body wrappers.
 */
data class RegisterSendPhoneBody(
    @c_2("data")
    val data: RegisterSendPhoneBodyData
)
