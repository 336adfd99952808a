/*
 * Password-change payload; newPassword defaults to an empty string when a Kotlin caller omits it.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class ChangePasswordBodyData(
    @c_2("email")
    val email: String,
    @c_2("key")
    val key: String,
    @c_2("password")
    val password: String,
    @c_2("newPassword")
    val newPassword: String = "",
)
