/*
 * Wraps the feedback payload under a "data" key for a JSON request.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class SendFeedbackBody(
    @SerializedKey("data") val data: SendFeedbackBodyData
)
