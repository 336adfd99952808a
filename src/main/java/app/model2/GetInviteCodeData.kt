/*
 * Gson model that pairs an InviteCodeInfo under JSON key "data" with a UserCoin under "user".
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class GetInviteCodeData(
    @c_2("data")
    val data: InviteCodeInfo,
    @c_2("user")
    val user: UserCoin
)
