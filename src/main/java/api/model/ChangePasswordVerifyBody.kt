/*
 * Wraps the email and verification code under a "data" key for a JSON request.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class ChangePasswordVerifyBody(
    @SerializedKey("data") val data: ChangePasswordVerifyBodyData
)
