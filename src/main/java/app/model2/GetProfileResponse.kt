/*
 * Gson maps five JSON keys here, and only message is nullable, so callers must handle its absence.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class GetProfileResponse(
    @c_2("code")
    val code: Int,
    @c_2("data")
    val `data`: GetProfileData,
    @c_2("message")
    val message: String?,
    @c_2("methode")
    val methode: Int,
    @c_2("status")
    val status: String
)
