package api.model

import oc.SerializedKey

/**
 * Request wrapper that nests the verification payload under the JSON key "data".
 */
internal data class ChangePasswordVerifyBody(
    @SerializedKey("data") val data: ChangePasswordVerifyBodyData
)
