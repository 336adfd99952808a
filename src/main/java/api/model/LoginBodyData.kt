/*
 * Login payload whose email and password map to JSON keys of the same names.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class LoginBodyData(
    @c_2("email")
    val email: String,
    @c_2("password")
    val password: String,
)
