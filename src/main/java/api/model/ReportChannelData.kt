package api.model

import com.google.gson.annotations.SerializedName

/** A channel reported as not found (reason NOT_FOUND, FOUND_BY_TME or NOT_FOUND_TD_LIB). */
data class ReportChannelData(
    @SerializedName("Id") val id: String,
    @SerializedName("reason") val reason: String,
    @SerializedName("tgChannelId") val tgChannelId: String,
    @SerializedName("username") val username: String,
    @SerializedName("_id") val _id: String,
)
