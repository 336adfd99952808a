/*
 * Gson reads the single JSON string "key" into this nested payload.
 */
package app.model2

import com.google.gson.annotations.SerializedName as c_2

data class ChangePasswordVerifyResponseData(
    @c_2("key")
    val key: String
)
