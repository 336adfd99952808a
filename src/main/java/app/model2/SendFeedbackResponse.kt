/*
 * Feedback reply envelope: an integer code plus a body that holds a UserCoin.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class SendFeedbackResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: SendFeedbackResponseData
)
