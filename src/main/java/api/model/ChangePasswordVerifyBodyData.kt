/*
 * Pairs an email with its code; the Kotlin property verifyCode is written under the key
 * "verifycode".
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class ChangePasswordVerifyBodyData(
    @SerializedKey("email") val email: String,
    @SerializedKey("verifycode") val verifyCode: String
)
