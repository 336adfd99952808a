package app.model

import com.google.gson.annotations.SerializedName

/** The server's message about a channel's running orders (checkChannelBeforePurchase). */
data class ChatMemberMessage(
    @SerializedName("en") val en: String? = null,
    @SerializedName("fa") val fa: String? = null,
)
