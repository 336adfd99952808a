package api.model

import oc.SerializedKey

/**
 * Request wrapper that nests the shop change payload under the JSON key "data".
 */
internal data class ChangeShopBody(
    @SerializedKey("data") val data: ChangeShopBodyData
)
