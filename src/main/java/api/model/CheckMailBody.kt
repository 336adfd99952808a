/*
 * Wraps a single email payload under a "data" key for JSON serialization.
 */
package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

data class CheckMailBody(
    @SerializedKey("data")
    val data: CheckMailBodyData
)
