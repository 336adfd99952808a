/*
 * Profile payload holding the User and a Long read from "remain_invite_code".
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class GetProfileData(
    @c_2("remain_invite_code") val remain_invite_code: Long,
    @c_2("user") val user: User
)
