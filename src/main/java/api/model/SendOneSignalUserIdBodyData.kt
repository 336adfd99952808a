/*
 * Carries one OneSignal user id string under the key "oneSignalUserId".
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendOneSignalUserIdBodyData(
    @c_2("oneSignalUserId")
    val oneSignalUserId: String
)
