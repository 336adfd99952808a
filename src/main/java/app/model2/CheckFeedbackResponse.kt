/*
 * Gson target for a feedback check reply, pairing a code with its data.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class CheckFeedbackResponse(

    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: CheckFeedbackResponseData
)
