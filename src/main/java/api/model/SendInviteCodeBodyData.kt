/*
 * Holds the invite code as a Long, sent under the JSON key caller instead of its property name.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class SendInviteCodeBodyData(
    @c_2("caller")
    val inviteCode: Long
)
