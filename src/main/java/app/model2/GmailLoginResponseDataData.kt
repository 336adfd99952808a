/*
 * Innermost object, read from JSON, holding the active flag and the token, email and picture
 * strings.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class GmailLoginResponseDataData(
    @c_2("active")
    val active: Boolean,
    @c_2("token")
    val token: String,
    @c_2("email")
    val email: String,
    @c_2("picture")
    val picture: String,
)
