package entity

/**
 * One row of pinned_chats_tbl. [hidden] is stored as isDeleted, [pinned] (pinned on the server)
 * as isSynced, [addTime] as date.
 */
data class ContactEntity(
    val chatId: Long,
    val username: String,
    val pinned: Boolean,
    val hidden: Boolean,
    val addTime: Long,
)
