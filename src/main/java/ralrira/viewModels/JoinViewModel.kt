package ralrira.viewModels

import android.content.Context
import android.os.CountDownTimer
import android.view.animation.LinearInterpolator
import androidx.lifecycle.viewModelScope
import api.model.JoinChannelBody
import api.model.JoinChannelData
import api.model.ReportChannelBody
import api.model.ReportChannelData
import app.analytics.JoinStatus
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.MessagesController
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.ConnectionsManager
import org.telegram.tgnet.TLRPC
import org.telegram.ui.Components.RoundedChatPhotoView
import ralrira.UserSpecificViewModel
import ralrira.data.AutoJoinRepo
import ralrira.data.FloodWaitTimer
import ralrira.data.notifyJoinStateChanged
import ralrira.data.remote.ApiCallState
import ralrira.data.remote.responses.Channel
import ralrira.utilities.LogUtil
import kotlin.coroutines.resume

/**
 * JoinFragment's model: the channels the server offers to join, one at a time. A join goes to
 * Telegram first and, when Telegram accepts it, to the server, which credits the coins. Telegram's
 * errors are reported to the server and decide the next state (restriction, too many channels).
 * Auto-join runs in the account's [AutoJoinRepo]; this model starts and stops it and follows its state.
 */
class JoinViewModel : UserSpecificViewModel() {

    /** The account this screen joins with; the helpers log under it. */
    val accountId: Int = UserConfig.selectedAccount

    val context: Context get() = ApplicationLoader.applicationContext
    val dataStore get() = dataStoreRepo

    val autoJoinRepo: AutoJoinRepo =
        TelegramAccountsViewModel.autoJoinRepos.getOrPut(accountId) { AutoJoinRepo(accountId) }
    val autoJoinController get() = autoJoinRepo

    val joinFlow = MutableStateFlow<JoinStatus>(JoinStatus.LoadingChannels)
    /** The join state as the photo binder follows it. */
    val stateChannel2 get() = joinFlow
    val stateChannel = MutableSharedFlow<String>()
    val eventChannel = MutableSharedFlow<Boolean>()
    val eventsFlow get() = eventChannel
    val animationFlow = MutableSharedFlow<Int>()
    val progressFlow = MutableSharedFlow<Long>()
    val chatChannel = MutableStateFlow<Channel?>(null)
    val nextChatChannel get() = chatChannel
    val pendingFlow = MutableStateFlow(0)
    val loadingFlow = MutableStateFlow(false)
    val errorFlow = MutableSharedFlow<String>()
    val errorChannel get() = errorFlow
    val visibilityState = MutableStateFlow(true)
    val joinResults = MutableSharedFlow<ApiCallState<*>>()
    /** True while the restriction note should stay up; its action turns it off. */
    val restrictionSnackbarFlow = MutableStateFlow(false)

    var user: TLRPC.User? = null
    var channel: Channel? = null
        private set
    var lastChatId: Long = 0
        private set
    var joinTimer: CountDownTimer? = null
    var viewState: Job? = null
    private var refreshTimer: CountDownTimer? = null
    private var requestTimer: CountDownTimer? = null

    private val channels = ArrayList<Channel>()
    private var position = 0

    /** Values the photo and button animations resume from. */
    var retryCount: Int = 0
        private set
    var progress: Float = 1.8f
        private set

    init {
        viewModelScope.launch { getChannels(false) }
        // While auto-join is on, the screen follows the account's run: a flood wait shows the
        // restriction and its timer (which starts the run again), any other state as it is.
        viewModelScope.launch {
            combine(autoJoinRepo.getStateFlow(), autoJoinRepo.getFloodWaitFlow(), ::collectWithRemainingTime).collect { (state, wait) ->
                if (!isTypeAllowed()) return@collect
                if (wait > 0) loadRestriction() else {
                    joinTimer?.cancel()
                    joinFlow.emit(state)
                }
            }
        }
    }

    // ==================== modes ====================

    /** True while auto-join is on for this account. */
    @get:JvmName("isTypeAllowedValue")
    val isTypeAllowed: Boolean get() = isTypeAllowed()

    fun isTypeAllowed(): Boolean = cacheMap[accountId] ?: false

    fun setAutoJoinEnabled(enabled: Boolean) {
        cacheMap[accountId] = enabled
        viewModelScope.launch { joinFlow.emit(if (enabled) JoinStatus.AutoJoining else JoinStatus.IdleState) }
    }

    /** TDLib (bot) sessions are not part of this build. */
    @get:JvmName("isBotSessionValue")
    val isBotSession: Boolean get() = isBotSession()

    fun isBotSession(): Boolean = false

    fun runAutoJoin() {
        autoJoinRepo.startAutoJoin()
        setAutoJoinEnabled(true)
    }

    fun isInProgress(): Boolean = joinFlow.value == JoinStatus.SingleJoining || joinFlow.value == JoinStatus.AutoJoining

    fun shouldShowJoinWarning() = globalPreferences.shouldShowJoinWarningSingleJoin
    fun setShowJoinWarning(show: Boolean) { globalPreferences.shouldShowJoinWarningSingleJoin = show }
    fun shouldShowAutoJoinWarning() = globalPreferences.shouldShowJoinWarningAllAutoJoin
    fun setShowAutoJoinWarning(show: Boolean) { globalPreferences.shouldShowJoinWarningAllAutoJoin = show }

    fun setJoinedCount(value: Int) { retryCount = value }
    fun setProgress(value: Float) { progress = value }

    /** Milliseconds for one turn of the coin while auto-joining. */
    fun checkPending(): Int = 2000

    fun animateCoin(image: RoundedChatPhotoView, interpolator: LinearInterpolator) {
        viewModelScope.launch { rotateCoinImage(image, false, this@JoinViewModel, interpolator) }
    }

    /** Spins the coin again, restarting a running spin when [restart] is set (a new speed). */
    fun bindView(image: RoundedChatPhotoView, interpolator: LinearInterpolator, restart: Boolean) {
        viewModelScope.launch { rotateCoinImage(image, restart, this@JoinViewModel, interpolator) }
    }

    fun setShouldShowRestrictionSnackbar(show: Boolean) {
        restrictionSnackbarFlow.value = show
    }

    /** The join in progress, if any, as a flow that ends (JoinRetry reloads the list when it is empty). */
    fun getCurrentJoinState() = joinFlow.take(1).filter { isInProgress() }

    // ==================== channels ====================

    /** Loads the channel list; a running restriction is shown instead when one is stored. */
    suspend fun getChannels(refresh: Boolean) {
        if (loadRestriction()) return
        joinFlow.emit(JoinStatus.LoadingChannels)
        loadingFlow.emit(true)
        try {
            val response = remoteRepo.getChannels()
            if (response.code == 200) {
                channels.clear()
                channels.addAll(response.data?.data.orEmpty())
                position = 0
                showChannel()
            } else {
                joinFlow.emit(JoinStatus.ErrorState)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            joinFlow.emit(JoinStatus.ErrorState)
        }
        loadingFlow.emit(false)
    }

    private suspend fun showChannel() {
        val next = channels.getOrNull(position)
        channel = next
        // The shown channel counts as handled: the state binder starts no join for it.
        next?.let { lastChatId = it.tgChannelId }
        chatChannel.emit(next)
        pendingFlow.emit(channels.size - position)
        // While auto join is on, the run's state stays on the screen.
        if (next == null && !isTypeAllowed()) {
            joinFlow.emit(JoinStatus.EndOfList)
            startRefreshTimer()
        } else if (!isTypeAllowed()) {
            joinFlow.emit(JoinStatus.IdleState)
        }
    }

    fun nextChannel() = viewModelScope.launch {
        position++
        if (position >= channels.size) getChannels(true) else showChannel()
    }

    suspend fun countDownToRefreshChannels() = refreshChannelsAfterCountdown(this)

    private fun startRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer = JoinRefreshCountDownTimer(REFRESH_MILLIS, 1000L, this).start()
    }

    fun onRetryTimeout() = startRefreshTimer()

    /** True when a stored join restriction is still running; its timer then ends it. */
    private suspend fun loadRestriction(): Boolean {
        val offset = dataStoreRepo.joinRestrictionEndTime.first() - System.currentTimeMillis()
        if (offset <= 0) return false
        joinTimer?.cancel()
        joinTimer = RestrictionCountDownTimer(offset, 1000L, this).start()
        joinFlow.emit(if (isTypeAllowed()) JoinStatus.AutoJoinRestriction else JoinStatus.JoinRestriction)
        restrictionSnackbarFlow.value = true
        return true
    }

    // ==================== join ====================

    fun joinChannel() = viewModelScope.launch {
        val current = channel ?: return@launch
        joinChannel(current.tgChannelId, current.username, current.title)
    }

    /** Joins the current channel in Telegram, then reports the join to the server. */
    suspend fun joinChannel(tgChannelId: Long, username: String, title: String) {
        val current = channel?.takeIf { it.tgChannelId == tgChannelId } ?: return
        lastChatId = tgChannelId
        joinFlow.emit(JoinStatus.SingleJoining)
        requestTimer?.cancel()
        requestTimer = JoinRequestTimeoutTimer(REQUEST_TIMEOUT, 1000L, this).start()
        val error = joinInTelegram(current)
        requestTimer?.cancel()
        if (error != null) {
            createJoinJob(error, 0, username)
            checkJoinStatus(error)
            joinResults.emit(ApiCallState.Failed<Channel>(data = current, message = error))
            return
        }
        val state: ApiCallState<*> = try {
            val response = remoteRepo.joinChannel(
                JoinChannelBody(
                    JoinChannelData(
                        current.Id, title, "ok", JoinChannelData.NORMAL_JOIN, current.tgAccessHash,
                        current.tgChannelId, username, currentUser?.id, current._id
                    )
                )
            )
            if (response.code == 200) ApiCallState.Success(response) else ApiCallState.Failed(response = response)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ApiCallState.Failed<Any>(throwable = e)
        }
        joinResults.emit(state)
        if (state is ApiCallState.Success) {
            eventChannel.emit(true)
            animationFlow.emit(globalPreferences.joinReward)
            NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.onJoinStateChanged)
        }
        position++
        if (position >= channels.size) getChannels(true) else showChannel()
    }

    /** Null when Telegram accepted the join, else Telegram's error text. */
    private suspend fun joinInTelegram(target: Channel): String? = suspendCancellableCoroutine { continuation ->
        val inputChannel = TLRPC.TL_inputChannel()
        inputChannel.channel_id = target.tgChannelId
        inputChannel.access_hash = target.tgAccessHash
        val request = TLRPC.TL_channels_joinChannel()
        request.channel = inputChannel
        ConnectionsManager.getInstance(accountId).sendRequest(request) { _, error ->
            if (continuation.isActive) continuation.resume(error?.text)
        }
    }

    /** Reports a failed join to the server. */
    fun createJoinJob(error: String, code: Int, channelUsername: String?) {
        viewModelScope.launch { sendJoinErrorJob(code, error, channelUsername ?: "", this@JoinViewModel) }
    }

    /** Telegram's join error decides what the screen shows next. */
    suspend fun checkJoinStatus(error: String?) {
        when {
            error == null -> joinFlow.emit(JoinStatus.IdleState)
            error.contains("CHANNELS_TOO_MUCH") -> joinFlow.emit(JoinStatus.TooManyChannels)
            error.contains("FLOOD_WAIT") -> {
                val seconds = error.substringAfterLast('_').toLongOrNull() ?: 60L
                dataStoreRepo.setJoinRestrictionEndTime(System.currentTimeMillis() + seconds * 1000)
                // The account's run waits too, and the accounts list marks the account restricted until its timer ends the wait.
                autoJoinRepo.setFloodWaiting(true)
                AutoJoinRepo.getFloodWaitTimer(autoJoinRepo)?.cancel() // only one wait ends the restriction
                AutoJoinRepo.setFloodWaitTimer(autoJoinRepo, FloodWaitTimer(seconds * 1000, 1000L, autoJoinRepo).apply { start() })
                notifyJoinStateChanged()
                loadRestriction()
            }
            else -> {
                position++
                if (position >= channels.size) getChannels(true) else showChannel()
            }
        }
    }

    /** A Telegram request that never answered counts as a failed join of the current channel. */
    fun onTimerTick() {
        viewModelScope.launch { errorFlow.emit("telegram request timeout") }
    }

    suspend fun telegramRequestTimer() = checkTelegramRequest()

    fun loadPendingJoins() = viewModelScope.launch { getChannels(true) }

    fun reportChannel(reason: String) = viewModelScope.launch {
        val current = channel ?: return@launch
        try {
            remoteRepo.reportChannel(
                ReportChannelBody(
                    ReportChannelData(current.Id.toString(), reason, current.tgChannelId.toString(), current.username, current._id)
                )
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        nextChannel()
    }

    fun onAccountLogout() {
        globalDataStoreRepo.setAccountToLogout(accountId)
        autoJoinRepo.stopAutoJoin()
        cacheMap.remove(accountId)
        cancelTimers()
    }

    // ==================== Telegram lookups ====================

    suspend fun fetchChat(tgChannelId: Long, username: String, index: Int): TLRPC.Chat? =
        MessagesController.getInstance(index).getChat(tgChannelId)
            ?: try { telegramRepo.resolveChatByUsername(username) } catch (e: Exception) { null }

    suspend fun fetchUser(id: Long, username: String, phone: String, index: Int): TLRPC.User? =
        MessagesController.getInstance(index).getUser(id) ?: UserConfig.getInstance(index).currentUser

    private fun cancelTimers() {
        joinTimer?.cancel()
        refreshTimer?.cancel()
        requestTimer?.cancel()
    }

    override fun onCleared() {
        cancelTimers()
        LogUtil.forTag(accountId).log("join screen closed")
        super.onCleared()
    }

    companion object {
        const val REFRESH_MILLIS = 30_000L
        const val REQUEST_TIMEOUT = 30_000L

        /** States in which the auto-join button stays enabled, besides IdleState. */
        val defaultStates = setOf<JoinStatus?>(
            JoinStatus.EndOfList, JoinStatus.AutoJoinEndOfList
        )

        /** Whether auto-join is on, by account. */
        val cacheMap = HashMap<Int, Boolean>()
    }
}
