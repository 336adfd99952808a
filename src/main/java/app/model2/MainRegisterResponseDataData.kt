/*
 * Holds the registration token string and an active flag, read from the JSON keys "token" and
 * "active".
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class MainRegisterResponseDataData(
    @c_2("token")
    val token: String,
    @c_2("active")
    val active: Boolean
)
