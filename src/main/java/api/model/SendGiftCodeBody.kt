/*
 * Wraps the gift code payload under a "data" key for a JSON request.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class SendGiftCodeBody(
    @SerializedKey("data") val data: SendGiftCodeBodyData
)
