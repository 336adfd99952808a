/*
 * Invite code details read by Gson: the code plus the two texts keyed message and message_end.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class InviteCodeInfo(
    @field:c_2("invite_code")
    val inviteCode: String,
    @field:c_2("message")
    val message: String,
    @field:c_2("message_end")
    val message_end: String
) {
    override fun toString(): String =
        "InviteCode(inviteCode=$inviteCode, message=$message, message_end=$message_end)"
}
