package api.model

import oc.c_2

/**
 * Kotlin name inviteCode differs from its annotation string "caller"; holds a Long.
 */
data class SendInviteCodeBodyData(
    @c_2("caller")
    val inviteCode: Long
)
