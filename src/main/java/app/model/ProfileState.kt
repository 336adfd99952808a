package app.model

import org.telegram.tgnet.TLRPC

/**
 * Closed set of profile screen states. None override equals, so comparison is by identity.
 */
sealed class ProfileState {

    /** Stateless singleton shown when there is no account to list. */
    object EmptyState : ProfileState()

    /** A section header: [pageIndex] 0 heads the active accounts, 1 the banned ones. */
    class PageState(val pageIndex: Int, val text: String) : ProfileState() {
        // The names the accounts adapter reads.
        val page: Int get() = pageIndex
        val title: String get() = text
    }

    /**
     * One account row. [state]: 0 normal, 1 joining, 2 restricted, 3 banned, 4 auto join
     * restriction. [selfObject] is null for banned rows and with TdLib.
     */
    class UserState(
        val firstName: String,
        val phone: String,
        val state: Int,
        val userId: Long,
        val accessHash: Long,
        val username: String,
        val accountId: Int,
        val selfObject: TLRPC.User?,
        val fixedCountry: String = "",
        val colorIndex: Int = 0,
        var hasJustError: Boolean = false,
    ) : ProfileState() {
        // The names the accounts adapter reads: the row's account slot is its status, the
        // Telegram user id its createdAt, the profile colour its level; selected plays the coin.
        val title: String get() = firstName
        val status: Int get() = accountId
        val createdAt: Long get() = userId
        val avatar: TLRPC.User? get() = selfObject
        val countryFlag: String get() = fixedCountry
        val level: Int get() = colorIndex
        var selected: Boolean
            get() = hasJustError
            set(value) { hasJustError = value }
    }
}
