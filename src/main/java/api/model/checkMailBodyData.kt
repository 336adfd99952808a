package api.model

import oc.SerializedKey

/**
 * Payload holding only the email address, sent under the JSON key "email".
 */
internal data class checkMailBodyData(
    @SerializedKey("email") val email: String
)
