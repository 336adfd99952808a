package app.model2

import com.google.gson.annotations.SerializedName

/** One reason a coin transfer was refused. */
data class MessageError(
    @SerializedName("en") val en: String? = null,
    @SerializedName("fa") val fa: String? = null,
)
