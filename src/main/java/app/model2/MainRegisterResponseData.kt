/*
 * Registration body that pairs token data under "data" with a UserCoin under "user".
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class MainRegisterResponseData(
    @c_2("data")
    val data: MainRegisterResponseDataData,
    @c_2("user")
    val user: UserCoin
)
