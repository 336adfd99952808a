/*
 * Wraps a ChangeShopBodyData payload under a "data" key for a JSON request.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class ChangeShopBody(
    @SerializedKey("data") val data: ChangeShopBodyData
)
