/*
 * Holds error details: the flag property reads JSON key code and may be null, and type and message
 * are required.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class ErrorFlagData(
    @c_2("code") val flag: Int?,
    @c_2("type") val type: Int,
    @c_2("message") val message: String
)
