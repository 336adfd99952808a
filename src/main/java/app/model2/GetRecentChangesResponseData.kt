/*
 * Gson splits the JSON "data" and "user" objects into two typed fields.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class GetRecentChangesResponseData(
    @c_2("data")
    val data: RecentChangesData,
    @c_2("user")
    val user: UserCoin
)
