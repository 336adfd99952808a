/*
 * Error response whose details Gson reads from the top-level data object.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class LoginError(
    @c_2("data")
    val data: LoginErrorData,
)
