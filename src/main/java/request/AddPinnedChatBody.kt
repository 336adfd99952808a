package request

import com.google.gson.annotations.SerializedName

/** addPinnedChat: pins a chat on the server. */
data class AddPinnedChatBody(
    @SerializedName("data") val data: AddPinnedChatData,
)

data class AddPinnedChatData(
    @SerializedName("chatId") val chatId: Long,
    @SerializedName("username") val username: String,
)
