/*
 * Holds two nullable notification flags, so a caller can leave either one unset while setting the
 * other.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class OrderNotificationSettingBodyData(
    @SerializedKey("orderNotificationState") val orderNotificationState: Boolean?,
    @SerializedKey("leftNotificationState") val leftNotificationState: Boolean?
)
