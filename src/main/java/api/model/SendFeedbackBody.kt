package api.model

import oc.SerializedKey

/**
 * Request wrapper that nests the feedback payload under the JSON key "data".
 */
internal data class SendFeedbackBody(
    @SerializedKey("data") val data: SendFeedbackBodyData
)
