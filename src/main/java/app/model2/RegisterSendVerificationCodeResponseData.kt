/*
 * Wraps only a UserCoin read from the JSON key user.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class RegisterSendVerificationCodeResponseData(
    @c_2("user")
    val user: UserCoin
)
