package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Request wrapper that nests the email payload under the JSON key "data".
 */
internal data class checkMailBody(
    @SerializedKey("data")
    val data: checkMailBodyData
)
