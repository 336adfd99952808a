package app.model2

import oc.c_2

/**
 * Has no code field and carries only the user.
 */
data class RegisterSendVerificationCodeResponseData(
    @c_2("user")
    val user: UserCoin
)
