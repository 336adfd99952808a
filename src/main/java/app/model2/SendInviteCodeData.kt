package app.model2

import oc.c_2

/**
 * The user is read under the "user" key.
 */
data class SendInviteCodeData(
    @field:c_2("user") val user: UserCoin
)
