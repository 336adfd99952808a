/*
 * Gives view models one fixed account's repositories and Telegram controllers plus the shared
 * ones, tracks whether that account's current user is missing, and runs suspend work with a
 * timeout fallback. Subclasses reach the members through the protected properties and getters, and
 * drop their observers through removeObservers, which onCleared calls before the base cleanup.
 */
package ralrira

import app.analytics.AnalyticsEvents

import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.withTimeoutOrNull

import ralrira.data.PurchaseRepo
import ralrira.data.TelegramRepo
import ralrira.data.local.DataStoreRepo
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.remote.RemoteRepo
import ralrira.ui.MainActivity

import org.telegram.messenger.ContactsController
import org.telegram.messenger.DownloadController
import org.telegram.messenger.MessagesController
import org.telegram.messenger.MessagesStorage
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.NotificationsController
import org.telegram.messenger.SendMessagesHelper
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.ConnectionsManager
import org.telegram.tgnet.TLRPC

/**
 * Holds repositories and Telegram controllers for the account selected when it is created,
 * along with repositories shared by all accounts.
 */
open class UserSpecificViewModel : ViewModel() {
    /**
     * Read once at construction, so every member below is bound to this account even if the
     * selected account later changes.
     */
    private val accountId: Int = UserConfig.selectedAccount
    protected val dataStoreRepo = DataStoreRepo.forAccount(accountId)
    protected val globalDataStoreRepo = MainActivity.get()
    protected val accountPreferences = PreferencesRepo.getInstance(accountId)
    protected val globalPreferences = PreferencesRepo.getInstance(-1)
    protected val accountRoomRepo = RoomRepo.getRepo(accountId)
    protected val globalRoomRepo = RoomRepo.getRepo(-1)
    val remoteRepo = RemoteRepo.getInstance(accountId)
    protected val purchaseRepo = PurchaseRepo.getInstance()
    protected val telegramRepo = TelegramRepo.getInstance(accountId)
    private val messagesStorage: MessagesStorage = MessagesStorage.getInstance(accountId)
    protected val messagesController: MessagesController = MessagesController.getInstance(accountId)
    protected val notificationCenter: NotificationCenter = NotificationCenter.getInstance(accountId)
    private val contactsController: ContactsController = ContactsController.getInstance(accountId)
    private val sendMessagesHelper: SendMessagesHelper = SendMessagesHelper.getInstance(accountId)
    private val connectionsManager: ConnectionsManager = ConnectionsManager.getInstance(accountId)
    private val notificationsSettings: SharedPreferences =
        MessagesController.getNotificationsSettings(accountId)
    private val notificationsController: NotificationsController =
        NotificationsController.getInstance(accountId)
    private val downloadController: DownloadController = DownloadController.getInstance(accountId)
    private val mainSettings: SharedPreferences = MessagesController.getMainSettings(accountId)

    /** Names the subclasses use for the members above. */
    protected val repo get() = remoteRepo
    /**
     * Returns the shared -1 preferences, not accountPreferences.
     */
    protected val preferences get() = globalPreferences
    protected val roomRepo get() = accountRoomRepo
    protected val currentUser: TLRPC.User? get() = UserConfig.getInstance(accountId).currentUser
    /**
     * The JvmName annotations keep these functions from clashing on the JVM with the getRoomRepo,
     * getTelegramRepo and getMessagesController getters generated for the properties of the same
     * names; the private properties have no generated getters, so their functions need none.
     */
    @JvmName("roomRepoOf")
    fun getRoomRepo() = accountRoomRepo
    @JvmName("telegramRepoOf")
    fun getTelegramRepo() = telegramRepo
    fun getMessagesStorage() = messagesStorage
    @JvmName("messagesControllerOf")
    fun getMessagesController() = messagesController
    fun getConnectionsManager() = connectionsManager

    /** Subclasses that register observers remove them here; called from onCleared. */
    open fun removeObservers() {}

    override fun onCleared() {
        removeObservers()
        super.onCleared()
    }

    /**
     * Reads the user fresh on each call. Each null result raises userNullCounter and logs an
     * event, and a non-null one resets it, so two nulls then a user leave the counter at 1, 2,
     * then 0.
     */
    fun refreshCurrentUser(): TLRPC.User? {
        val currentUser = UserConfig.getInstance(accountId).currentUser
        if (currentUser == null) {
            accountPreferences.userNullCounter += 1
            AnalyticsEvents.logNullUserLogin(accountPreferences.userNumber, accountPreferences.userId)
        } else {
            if (accountPreferences.userNullCounter > 0)
                accountPreferences.userNullCounter = 0
        }
        return currentUser
    }

    /**
     * block returns Unit, so result is null only when the timeout elapses, and only then does
     * fallback run; with timeout 500 and a block taking 800 ms, the block is cancelled and
     * fallback is called. Exceptions from block propagate without fallback.
     */
    suspend fun runWithTimeoutOrFallback(timeout: Long, block: suspend () -> Unit, fallback: suspend () -> Unit){
        val result = withTimeoutOrNull(timeout) {
            block()
        }
        result ?: fallback()
    }

    companion object
}
