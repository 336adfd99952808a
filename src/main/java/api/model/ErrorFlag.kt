/*
 * Wraps one ErrorFlagData object, read from the nested JSON object under key data.
 */
package api.model

import com.google.gson.annotations.SerializedName as c_2

data class ErrorFlag(
    @c_2("data")
    val data:ErrorFlagData
)
