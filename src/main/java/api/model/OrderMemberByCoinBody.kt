package api.model

import oc.SerializedKey

/**
 * Request wrapper that nests the coin order payload under the JSON key "data".
 */
internal data class OrderMemberByCoinBody(
    @SerializedKey("data") val data: OrderMemberByCoinData
)
