/*
 * Gson maps the JSON keys "data" and "code" onto this wrapper.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class ChangePasswordVerifyResponse(
    @c_2("data")
    val `data`: ChangePasswordVerifyResponseData,
    @c_2("code")
    val code: Int
)
