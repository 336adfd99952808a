package ralrira.data.local

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.Room
import app.model2.OrderStopReason
import app.model2.SearchedOrder
import app.telegram.deleted.TelegramDeletedUser
import entities.TransferHistory
import entity.ContactEntity
import entity.NotificationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.telegram.messenger.ApplicationLoader
import purchases.PendingPurchase
import ralrira.data.tokenerror.TokenError
import telegram.user.TelegramUser

/**
 * Room database of one account (-1 = the data shared by all accounts: Telegram accounts,
 * notifications, order stop reasons). Several members carry the names their callers use; the
 * comment on each says what it stores.
 */
class RoomRepo private constructor(accountId: Int) {

    private val db: RalriRaDatabase = Room.databaseBuilder(
        ApplicationLoader.applicationContext,
        RalriRaDatabase::class.java,
        DB_PREFIX + accountId
    ).fallbackToDestructiveMigration().build()

    // ---- token errors: orders whose payment the server has not accepted yet ----
    suspend fun insertTokenError(tokenError: TokenError) = db.tokenErrorDao.insert(tokenError)

    suspend fun deleteTokenError(token: String) = db.tokenErrorDao.deleteByToken(token)

    /** The newest failed order of [type] (1 = member, 2 = view), null when none. */
    fun observeTokenError(type: Int): Flow<TokenError?> =
        db.tokenErrorDao.observeLatestByType(type) as Flow<TokenError?>

    suspend fun getTokenError(type: Int): TokenError? = db.tokenErrorDao.getLatestByType(type) as TokenError?

    /** Same as [observeTokenError]; the second argument is not used. */
    fun getUserFlow(type: Int, unused: String): Flow<TokenError?> = observeTokenError(type)

    /** Stores a failed order (token_error_tbl). */
    suspend fun saveBundle(tokenError: TokenError) = insertTokenError(tokenError)

    /** Deletes a failed order by its purchase token. */
    suspend fun deleteBundleByName(token: String) = deleteTokenError(token)

    // ---- pending (unconsumed) store purchases ----
    suspend fun saveCountry(purchase: PendingPurchase) = db.unconsumedBundleDao.insert(purchase)

    /** Deletes a pending purchase by its token. */
    suspend fun deleteCountryByCode(token: String) = db.unconsumedBundleDao.deleteByToken(token)

    /** The pending purchase stored for [sku]. */
    suspend fun getCountryByCode(sku: String): PendingPurchase? =
        db.unconsumedBundleDao.getBySku(sku) as PendingPurchase?

    /** The token of the pending purchase stored for [sku]. */
    suspend fun getBundleByName(sku: String): String? = getCountryByCode(sku)?.token

    @Suppress("UNCHECKED_CAST")
    suspend fun getUnconsumedCoinBundles(): List<PendingPurchase> =
        db.unconsumedBundleDao.getAll() as List<PendingPurchase>

    // ---- order stop reasons ----
    /** Stores one stop reason from the app settings. */
    suspend fun saveWallet(reason: OrderStopReason) = db.orderStopReasonDao.insert(reason)

    /** The stop reason with [code]. */
    suspend fun getWalletBalance(code: Int): OrderStopReason =
        db.orderStopReasonDao.getByCode(code) as OrderStopReason

    // ---- notifications ----
    suspend fun saveChat(notification: NotificationEntity) = db.notificationDao.insert(notification)

    fun getChatFlow(): Flow<List<NotificationEntity>> = db.notificationDao.observeAll()

    /** Marks every notification as seen. */
    suspend fun getChatList() = db.notificationDao.markAllSeen()

    suspend fun deleteChatById(id: Int) = db.notificationDao.deleteById(id)

    // ---- Telegram accounts ----
    @Suppress("UNCHECKED_CAST")
    suspend fun getCoinList(): List<TelegramUser> = db.telegramUserDao.getAll() as List<TelegramUser>

    /** The Telegram account stored at [index]. */
    suspend fun getCoinBalance(index: Int): TelegramUser? = db.telegramUserDao.getByIndex(index) as TelegramUser?

    suspend fun saveUser(user: TelegramUser) = db.telegramUserDao.insert(user)

    suspend fun deleteUser(index: Int) = db.telegramUserDao.deleteByIndex(index)

    val addedUsersFlow: Flow<List<TelegramUser>> get() = db.telegramUserDao.allFlow

    @Suppress("UNCHECKED_CAST")
    val usersFlow: Flow<List<TelegramDeletedUser>>
        get() = db.deletedUserDao.observeAll() as Flow<List<TelegramDeletedUser>>

    /** The removed Telegram accounts. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getDeletedUsers(): List<TelegramDeletedUser> =
        db.telegramDeletedUserDao.getAll() as List<TelegramDeletedUser>

    suspend fun saveDeletedUser(user: TelegramDeletedUser) = db.deletedUserDao.insert(user)

    // ---- search-order history ----
    fun getTransfersPaged(): PagingSource<Int, SearchedOrder> = SearchHistoryPagingSource()

    suspend fun saveTransfer(order: SearchedOrder) = db.searchOrderHistoryDao.insert(order)

    suspend fun deleteTransferById(id: Long) = db.searchOrderHistoryDao.deleteById(id)

    private inner class SearchHistoryPagingSource : PagingSource<Int, SearchedOrder>() {
        // A saved or deleted entry makes the list load again, as Room's own paging sources do.
        private val observer = object : InvalidationTracker.Observer("search_order_history_tbl") {
            override fun onInvalidated(tables: Set<String>) = invalidate()
        }

        init {
            db.invalidationTracker.addObserver(observer)
            registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
        }

        override fun getRefreshKey(state: PagingState<Int, SearchedOrder>): Int? = null

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SearchedOrder> {
            val offset = params.key ?: 0
            @Suppress("UNCHECKED_CAST")
            val items = db.searchOrderHistoryDao.getPage(params.loadSize, offset) as List<SearchedOrder>
            return LoadResult.Page(
                items,
                if (offset == 0) null else maxOf(0, offset - params.loadSize),
                if (items.size < params.loadSize) null else offset + items.size
            )
        }
    }

    // ---- coin-transfer recipients ----
    /** Recipients whose address contains [query], most used first. */
    fun getCoinFlow(query: String): Flow<List<TransferHistory>> = db.boxListDao.observeMatching(query)

    /** Counts one more transfer to [number]. */
    suspend fun insertTransferHistory(number: String) {
        val old = db.boxListDao.getByNumber(number) as TransferHistory?
        db.boxListDao.insert(old?.copy(repeat = old.repeat + 1) ?: TransferHistory(number, 1))
    }

    suspend fun deleteHistory(history: TransferHistory) = db.boxListDao.deleteById(history.id)

    // ---- pinned chats ----
    @Suppress("UNCHECKED_CAST")
    suspend fun getContacts(): List<ContactEntity> = db.pinnedChatsDao.getAll() as List<ContactEntity>

    suspend fun saveContacts(contacts: List<ContactEntity>) = db.pinnedChatsDao.insertAll(contacts)

    suspend fun deleteContacts(contacts: List<ContactEntity>) = db.pinnedChatsDao.deleteAll(contacts)

    suspend fun getContactById(chatId: Long): ContactEntity? = db.pinnedChatsDao.getById(chatId) as ContactEntity?

    suspend fun deleteContact(chatId: Long) = db.pinnedChatsDao.deleteById(chatId)

    /** Empties every table of this account's database (off the main thread, which Room requires). */
    suspend fun clear() = withContext(Dispatchers.IO) { db.clearAllTables() }

    companion object {
        private const val DB_PREFIX = "ralrira_database"

        private val instances = HashMap<Int, RoomRepo>()

        @JvmStatic
        fun getInstance(accountId: Int): RoomRepo = synchronized(instances) {
            instances.getOrPut(accountId) { RoomRepo(accountId) }
        }

        @JvmStatic
        fun getRepo(accountId: Int): RoomRepo = getInstance(accountId)

        @JvmStatic
        fun get(accountId: Int): RoomRepo = getInstance(accountId)

        /**
         * Whether Telegram accounts are stored (an earlier install's, which the accounts transfer moves): rows of the
         * shared database (-1), which a log-out empties; the account databases that a session opens do not count.
         */
        @JvmStatic
        suspend fun hasStoredRooms(): Boolean = getInstance(-1).getCoinList().isNotEmpty()
    }

    /** Removes a Telegram account Telegram deleted from the list of the app's accounts. */
    suspend fun deleteDeletedUser(index: Int) = db.deletedUserDao.deleteByIndex(index)

    suspend fun deleteDeletedUserById(userId: Long) = db.deletedUserDao.deleteById(userId)
}
