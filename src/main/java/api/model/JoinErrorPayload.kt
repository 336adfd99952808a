package api.model

import com.google.gson.annotations.SerializedName

/** A failed join, reported to m2/join/error. */
data class JoinErrorPayload(
    @SerializedName("code") val code: Int,
    @SerializedName("link") val link: String,
    @SerializedName("message") val message: String,
)

/** The join-error request under the name RemoteRepo uses. */
typealias JoinErrorBody = JoinError
