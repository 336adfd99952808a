/*
 * Gson reads the single JSON string "token" into this class.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class Token(
    @c_2("token")
    val token: String
)
