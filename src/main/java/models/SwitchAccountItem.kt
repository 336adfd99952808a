package models

import org.telegram.tgnet.TLRPC

/** A row of the account lists: a logged-in Telegram account, or the row that adds one. */
sealed class SwitchAccountItem {
    data class User(
        val user: TLRPC.User,
        val index: Int,
        val isChecked: Boolean = false,
        val isPrimary: Boolean = false,
        val isRestricted: Boolean = false,
        val isFull: Boolean = false,
        val isLimited: Boolean = false,
        val isListEnded: Boolean = false,
        val restrictionTime: Long? = null,
    ) : SwitchAccountItem()

    object Add : SwitchAccountItem()
}
