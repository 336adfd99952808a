/*
 * Holds a pinned chat's identifiers and username as a plain data class.
 */
package app.model2

data class PinnedChat(
    val _id: String,
    val chatId: Long,
    val id: String,
    val username: String
)
