/*
 * Gson wraps an integer "code" and a nested "data" object here.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class GetRecentChangesResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val data: GetRecentChangesResponseData
)
