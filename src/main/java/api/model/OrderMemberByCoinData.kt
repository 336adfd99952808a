package api.model

import oc.SerializedKey

/**
 * The JSON key for _id keeps its leading underscore, and planeid is sent as an integer.
 */
internal data class OrderMemberByCoinData(
    @SerializedKey("planeid") val planeid: Int,
    @SerializedKey("username") val username: String,
    @SerializedKey("_id") val _id: String
)
