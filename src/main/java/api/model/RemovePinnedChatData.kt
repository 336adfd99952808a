package api.model

/**
 * Pairs a chat id with a username and has no annotations, so with Gson's default naming the keys
 * follow the property names.
 */
data class RemovePinnedChatData(
	val chatId: Long,
	val username: String
)
