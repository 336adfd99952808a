/*
 * Invite-code reply envelope: an integer code plus the nested GetInviteCodeData body.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class GetInviteCodeResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: GetInviteCodeData
)
