/*
 * Gson wraps an integer "code" and a nested "data" object here.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class TokenToInfoResponse(
    @c_2("data")
    val `data`: TokenInfoResponse,
    @c_2("code")
    val code: Int
)
