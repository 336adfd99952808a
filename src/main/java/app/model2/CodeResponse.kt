/*
 * Gson maps a reply holding only the integer JSON key "code" here.
 */
package app.model2

import com.google.gson.annotations.SerializedName as SerializedKey

data class CodeResponse(
    @SerializedKey("code")
    val code: Int
)
