package ralrira.viewModels

import androidx.lifecycle.viewModelScope
import api.model.ErrorFlag
import api.model.ErrorFlagData
import api.model.TransferTelegramAccountsBody
import api.model.TransferTelegramAccountsBodyData
import app.model2.RecentChangesData
import app.telegram.deleted.TelegramDeletedUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.remote.RemoteRepo
import ralrira.data.remote.responses.FullScreenCoinBundle
import org.telegram.messenger.ApplicationLoader
import org.telegram.tgnet.ConnectionsManager
import ralrira.workers.PinnedChatsSyncer

/**
 * The main shell's model (MainFragment): the first-run prompts (recent changes, add-account
 * prompt, rate prompt, accounts transfer result), the coin balance, the leave calculation and
 * pinned-chat sync of every stored Telegram account, and the logout a worker asks for through
 * DataStoreRepo.
 */
class MainViewModel : UserSpecificViewModel() {

    /** true asks MainFragment to open the rate prompt; each ask is taken once, not replayed to a new view. */
    private val feedbackAsks = Channel<Boolean>()
    val feedbackChannel = feedbackAsks.receiveAsFlow()

    /**
     * true asks MainFragment to show the accounts transfer result of an old user, once the
     * transfer has run.
     */
    val accountsChannel = MutableStateFlow(false)

    /** A string resource to show over the bottom bar; 0 hides it. */
    val loadingState = MutableSharedFlow<Int>()

    val coinsFlow: Flow<Int> = globalDataStoreRepo.userCoinsNumber

    var canRetry = true
    var lastApiCode = 0
    var shouldShowFeedback = false
    private var storedAccountCount = 0

    /** The version whose recent changes were last shown. */
    var storedIndex: Int
        get() = globalPreferences.lastVersionCode
        set(value) {
            globalPreferences.lastVersionCode = value
        }

    /** How many times the full-screen add-account prompt was shown. */
    val storedVersion: Int
        get() = globalPreferences.timesFullScreenAddAccountShow

    fun setStoredCount(count: Int) {
        globalPreferences.timesFullScreenAddAccountShow = count
    }

    /** An old user's accounts were moved over and their result is still to be shown. */
    fun isAccountLinked(): Boolean = globalPreferences.showAccountTransferResult

    suspend fun hasTelegramAccount(): Boolean = RoomRepo.getInstance(-1).getCoinList().isNotEmpty()

    fun getStoredAccountCount(): Int = storedAccountCount

    init {
        viewModelScope.launch {
            if (isAccountLinked()) {
                transferAccounts()
                accountsChannel.emit(true)
            }
        }
        viewModelScope.launch {
            val accounts = RoomRepo.getInstance(-1).getCoinList()
            storedAccountCount = accounts.size
            accounts.forEach {
                PinnedChatsSyncer.start(ApplicationLoader.applicationContext, it.index)
                leaveCalculatorTask(it.index)
            }
        }
        viewModelScope.launch {
            // The rate prompt comes once the user has passed the server's start index of
            // launches and has not rated or dismissed it yet.
            val times = globalPreferences.timesCheckedFeedback + 1
            globalPreferences.timesCheckedFeedback = times
            if (accountPreferences.shouldShowRateBottomSheet && globalPreferences.feedBackStartIndex in 1..times)
                feedbackAsks.send(true)
        }
        viewModelScope.launch {
            globalDataStoreRepo.logoutLastAccount.collectLatest { invokeWithTick(it) }
        }
    }

    /**
     * Moves the Telegram accounts an old install signed in with (their api tokens) to the app
     * account; the result screen shows the coins they brought and how many were moved.
     */
    private suspend fun transferAccounts() {
        val tokens = (0..20).mapNotNull { PreferencesRepo.getInstance(it).apiToken }.distinct()
        val repo = RemoteRepo.getInstance(-1)
        try {
            val coinsBefore = repo.getProfile().data.user.coins
            val response = repo.transferAccount(TransferTelegramAccountsBody(TransferTelegramAccountsBodyData(tokens)))
            if (response.code == 200) {
                TransferCount = response.data.user.coins - coinsBefore
                SessionCount = tokens.size
                LoginAttempt = true
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /** Fetches the recent changes; the server's code is kept in lastApiCode (201: none to show). */
    suspend fun fetchRecentChangesSuspend() {
        try {
            val response = remoteRepo.getRecentChanges()
            lastApiCode = response.code
            if (response.code == 200) remoteRecentChangesData = response.data.data
        } catch (e: Exception) {
            lastApiCode = 0
        }
    }

    /** The special coin offer to show full screen, or null without one. */
    suspend fun getFullScreenBundle(): FullScreenCoinBundle? = try {
        val response = remoteRepo.getFullScreenBundle()
        if (response.code == 200) response.data.data.firstOrNull() else null
    } catch (e: Exception) {
        null
    }

    /** The channel ids the server counts as joined that the Telegram account no longer has. */
    fun filterNewIds(apiIds: List<Long>, telegramIds: List<Long>): List<Long> =
        apiIds.filter { it !in telegramIds }

    /**
     * Logs the account out of Telegram, moves it from the active accounts to the removed ones
     * (which the accounts list offers to remove) and forgets the pending logout; the logout is
     * reported to the server, which clears the slot's preferences (its number and token).
     */
    suspend fun logoutLastAccountFor(account: Int) {
        val token = PreferencesRepo.getInstance(account).apiToken ?: ""
        if (PreferencesRepo.getInstance(account).shouldUseTdLib) tickLogoutTdLibUser(account)
        else ConnectionsManager.onLogout(account, -1, "")
        RemoteRepo.getInstance(account).sendLogoutErrorAsync(ErrorFlag(ErrorFlagData(-1, 0, "logout")), account)
        PinnedChatsSyncer.cancel(ApplicationLoader.applicationContext, account)
        globalRoomRepo.getCoinBalance(account)?.let {
            globalRoomRepo.saveDeletedUser(
                TelegramDeletedUser(it.username, it.phone, it.firstName, token, it.id, it.profileColor, it.coinTemp, 0) // 0: a key of its own
            )
            globalRoomRepo.deleteUser(account)
        }
        globalDataStoreRepo.setAccountToLogout(-1)
    }

    /** A TdLib account: its session goes through the Telegram client, then its preferences. */
    suspend fun logoutTdLibUserFor(account: Int) {
        ConnectionsManager.onLogout(account, -1, "")
        PreferencesRepo.getInstance(account).clear()
    }

    companion object {
        @JvmStatic
        var remoteRecentChangesData: RecentChangesData? = null

        /** Set by the accounts transfer: coins moved over, accounts moved over, it has run. */
        @JvmStatic
        var TransferCount: Int = 0

        @JvmStatic
        var SessionCount: Int = 0

        @JvmStatic
        var LoginAttempt: Boolean = false
    }
}
