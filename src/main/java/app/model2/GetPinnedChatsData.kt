/*
 * Wraps a list of pinned chats as a single data object.
 */
package app.model2

data class GetPinnedChatsData(
	val pinnedChats: List<PinnedChat>
)
