/*
 * Wraps the two notification flags under a "data" key for a JSON request.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class OrderNotificationSettingBody(
    @SerializedKey("data") val data: OrderNotificationSettingBodyData
)
