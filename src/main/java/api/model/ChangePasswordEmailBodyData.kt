package api.model

import oc.SerializedKey

/**
 * Payload holding only the email address, sent under the JSON key "email".
 */
internal data class ChangePasswordEmailBodyData(
    @SerializedKey("email") val email: String
)
