package app.model2

import oc.c_2

/**
 * Unlike VerifyRegisterResponse, this carries only code and data, with no message or status.
 */
data class SendFeedbackResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: SendFeedbackResponseData
)
