package api.model

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Payload holding only the email address, sent under the JSON key "email".
 */
internal data class checkMailBodyData(
    @SerializedKey("email") val email: String
)
