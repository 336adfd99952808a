package api.model

import oc.SerializedKey

/**
 * Request wrapper that nests the email payload under the JSON key "data".
 */
internal data class ChangePasswordEmailBody(
    @SerializedKey("data") val data: ChangePasswordEmailBodyData
)
