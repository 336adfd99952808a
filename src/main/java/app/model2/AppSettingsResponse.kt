/*
 * Top-level app settings reply read by Gson, wrapping AppSettingsData with code, message, methode
 * and status fields.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class AppSettingsResponse(
    @field:c_2("code") val code: Int,
    @field:c_2("data") val data: AppSettingsData,
    @field:c_2("message") val message: String?,
    @field:c_2("methode") val methode: Int,
    @field:c_2("status") val status: String
) {
    override fun toString(): String =
        "GetAppSettingsResponse(code=$code, data=$data, message=$message, methode=$methode, status=$status)"
}
