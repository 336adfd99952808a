/*
 * Verification body that maps a Token from "data" and a UserCoin from "user" into userCoin.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class VerifyRegisterResponseData(
    @c_2("data")
    val data: Token,
    @c_2("user")
    val userCoin: UserCoin
)
