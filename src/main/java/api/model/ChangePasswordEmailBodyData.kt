/*
 * Holds the email address sent as the "email" field inside the "data" wrapper.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class ChangePasswordEmailBodyData(
    @SerializedKey("email") val email: String
)
