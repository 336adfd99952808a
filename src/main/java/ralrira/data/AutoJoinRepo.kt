package ralrira.data

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import api.model.JoinChannelBody
import api.model.JoinChannelData
import app.analytics.JoinStatus
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.telegram.messenger.MessagesController
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.ConnectionsManager
import org.telegram.tgnet.TLRPC
import ralrira.data.local.DataStoreRepo
import ralrira.data.remote.ApiCallState
import ralrira.data.remote.RemoteRepo
import ralrira.data.remote.responses.Channel
import ralrira.utilities.ConnectionUtil

/**
 * Auto join for one Telegram account: takes the channels the backend offers, joins them one by
 * one through Telegram at the speed chosen in the settings, and reports each join to the backend,
 * which credits the coins. Flood waits, join errors, lost connections and timeouts are handled by
 * the pieces in this package (processJoinError, handleApiCallState, the timers).
 *
 * Each join suspends on [pendingJoin] until its result is in: a success or an error that lets the
 * run go on resumes it, and the run joins the next channel after the join interval. A flood wait,
 * too many channels or a lost connection leave it suspended; the run is then started again by the
 * timer that ends the wait (startAutoJoin replaces the suspended run).
 */
class AutoJoinRepo(private val accountId: Int) {

    companion object {
        /**
         * Account ids whose join result came in; the accounts screen (TelegramAccountsViewModel's
         * eventChannel, the same flow) rebuilds that account's row.
         */
        val accountIdFlow = MutableSharedFlow<Int>()

        /** A join with no answer within this time is reported, and the run goes on (JoinRetryTimer). */
        private const val JOIN_TIMEOUT_MS = 30_000L

        /** How often a run stopped by a lost connection or a server error tries again (ConnectionRecoveryTimer), and a run at the end of the list asks for a new one. */
        private const val CONNECTION_CHECK_MS = 10_000L

        fun getPendingJoin(repo: AutoJoinRepo) = repo.pendingJoin

        fun getCurrentChannel(repo: AutoJoinRepo) = repo.currentChannel

        fun getAccountId(repo: AutoJoinRepo) = repo.accountId

        fun getDataStoreRepo(repo: AutoJoinRepo) = repo.dataStoreRepo

        fun getFloodWaitTimer(repo: AutoJoinRepo) = repo.floodWaitTimer

        fun setFloodWaitTimer(repo: AutoJoinRepo, timer: CountDownTimer?) {
            repo.floodWaitTimer = timer
        }

        fun getJoinTimeoutTimer(repo: AutoJoinRepo) = repo.joinTimeoutTimer

        fun sendJoinError(repo: AutoJoinRepo, message: String, errorCode: Int, link: String) =
            repo.sendJoinError(message, errorCode, link)

        suspend fun handleJoinError(repo: AutoJoinRepo, error: String?) = processJoinError(error, repo)

        fun startJoinTimeout(repo: AutoJoinRepo) = repo.startJoinTimeout()

        /**
         * Seconds between two joins. The settings store a preset as a negative value (-3 slow,
         * -2 medium, -1 fast) or the seconds themselves.
         */
        fun joinIntervalSeconds(speed: Int): Int = when (speed) {
            -3 -> 40
            -2 -> 20
            -1 -> 10
            else -> speed.coerceAtLeast(0)
        }
    }

    val scope = MainScope()
    val remoteRepo: RemoteRepo = RemoteRepo.getInstance(accountId)
    private val dataStoreRepo: DataStoreRepo = DataStoreRepo.forAccount(accountId)
    private val mainHandler = Handler(Looper.getMainLooper())

    internal val stateFlow = MutableStateFlow<JoinStatus>(JoinStatus.IdleState)
    private val floodWaitFlow = MutableStateFlow(0L)
    private val joinCountFlow = MutableStateFlow(0)

    private var running = false
    private var paused = false
    private var isFloodWaiting = false
    private var selfUser: TLRPC.User? = null
    private var job: Job? = null

    private val channels = ArrayDeque<Channel>()
    /**
     * Channels this account joined or could not join in this process; the backend may offer them
     * again, and they are not tried twice.
     */
    private val handled = HashSet<String>()
    private var currentChannel: Channel? = null
    private var pendingJoin: CancellableContinuation<Boolean>? = null
    private var floodWaitTimer: CountDownTimer? = null
    private val joinTimeoutTimer: CountDownTimer = JoinRetryTimer(JOIN_TIMEOUT_MS, 1000L, this)
    private var connectionTimer: CountDownTimer? = null

    fun getStateFlow() = stateFlow

    fun getFloodWaitFlow() = floodWaitFlow

    fun getJoinCountFlow() = joinCountFlow

    fun getRunning() = running

    val floodWaiting: Boolean get() = isFloodWaiting

    fun setFloodWaiting(value: Boolean) {
        isFloodWaiting = value
    }

    /** Pausing ends the run; only a new startAutoJoin joins again. */
    fun setPaused(value: Boolean) {
        paused = value
        if (value) {
            running = false
            cancelRun()
            scope.launch { notifyJoinStateChanged() }
        }
    }

    fun setSelfUser(user: TLRPC.User?) {
        selfUser = user
    }

    /**
     * Starts joining, or starts over: a run waiting on a join that will not be answered any more
     * (after a flood wait or a timeout) is replaced. A run started during a flood wait waits it out.
     */
    fun startAutoJoin() {
        paused = false
        running = true
        if (isFloodWaiting) {
            scope.launch { waitOutFloodWait() }
            return
        }
        cancelRun()
        job = scope.launch { runAutoJoin() }
    }

    /** Shows the wait that is left; its JoinErrorTimer, which replaces any other, starts the run when it ends. */
    private suspend fun waitOutFloodWait() {
        val waitMillis = dataStoreRepo.joinRestrictionEndTime.first() - System.currentTimeMillis()
        stateFlow.emit(JoinStatus.AutoJoinRestriction)
        floodWaitFlow.emit(waitMillis)
        floodWaitTimer?.cancel()
        floodWaitTimer = JoinErrorTimer(waitMillis, 1000L, this).apply { start() }
    }

    fun stopAutoJoin() {
        running = false
        cancelRun()
        scope.launch {
            // A stopped run is idle during a flood wait too; the list still marks the wait (floodWaiting).
            stateFlow.emit(JoinStatus.IdleState)
            notifyJoinStateChanged()
        }
    }

    /** Arms the join timeout on the main looper (JoinRetryTimer fires when it runs out). */
    fun startJoinTimeout() {
        mainHandler.post {
            joinTimeoutTimer.cancel()
            JoinStartRunnable(this).run()
        }
    }

    private fun cancelRun() {
        job?.cancel()
        job = null
        pendingJoin = null
        joinTimeoutTimer.cancel()
        connectionTimer?.cancel()
    }

    private suspend fun runAutoJoin() {
        stateFlow.emit(JoinStatus.AutoJoining)
        notifyJoinStateChanged()
        while (running) {
            if (ConnectionUtil.instance.isNetworkDisconnected() || ConnectionUtil.instance.isIranWithoutTunnel()) {
                stateFlow.emit(
                    if (ConnectionUtil.instance.isNetworkDisconnected()) JoinStatus.AutoJoinInternetError
                    else JoinStatus.AutoJoinVpnError
                )
                notifyJoinStateChanged()
                // ConnectionRecoveryTimer starts the run again once the connection is back.
                connectionTimer = ConnectionRecoveryTimer(CONNECTION_CHECK_MS, 1000L, this).apply { start() }
                return
            }
            val channel = nextChannel() ?: return
            currentChannel = channel
            if (!joinChannel(channel) || !running) return
            delay(joinIntervalSeconds(dataStoreRepo.autoJoinSpeed.first()) * 1000L)
        }
    }

    /** The next channel to join, fetching a new list from the backend when the last one is used up. */
    private suspend fun nextChannel(): Channel? {
        while (channels.isEmpty()) {
            val response = try {
                remoteRepo.getChannels()
            } catch (e: CancellationException) {
                // A run replaced by a new one (startAutoJoin) ends here and leaves the state to it.
                throw e
            } catch (e: Exception) {
                null
            }
            if (response == null || response.code != 200) {
                stateFlow.emit(JoinStatus.AutoJoinAppServerError)
                connectionTimer = ConnectionRecoveryTimer(CONNECTION_CHECK_MS, 1000L, this).apply { start() }
                notifyJoinStateChanged()
                return null
            }
            response.data?.data.orEmpty()
                .filter { !it.hidden && it._id !in handled }
                .forEach { channels.addLast(it) }
            if (channels.isEmpty()) {
                stateFlow.emit(JoinStatus.AutoJoinEndOfList)
                notifyJoinStateChanged()
                // The run waits for a new list and asks again; Stop ends the wait.
                delay(CONNECTION_CHECK_MS)
            } else if (stateFlow.value == JoinStatus.AutoJoinEndOfList) {
                stateFlow.emit(JoinStatus.AutoJoining)
                notifyJoinStateChanged()
            }
        }
        return channels.removeFirst()
    }

    /**
     * Joins the channel in Telegram and reports the join. Resumes with true when the run may go
     * on to the next channel.
     */
    private suspend fun joinChannel(channel: Channel): Boolean = suspendCancellableCoroutine { cont ->
        pendingJoin = cont
        val req = TLRPC.TL_channels_joinChannel().also {
            it.channel = TLRPC.TL_inputChannel().apply {
                channel_id = channel.tgChannelId
                access_hash = channel.tgAccessHash
            }
        }
        startJoinTimeout()
        ConnectionsManager.getInstance(accountId).sendRequest(req) { response, error ->
            // An answer that comes after the timeout or after the run was replaced is dropped.
            if (pendingJoin !== cont || !cont.isActive) return@sendRequest
            joinTimeoutTimer.cancel()
            scope.launch {
                if (error == null) {
                    handled += channel._id
                    (response as? TLRPC.Updates)?.chats?.let {
                        MessagesController.getInstance(accountId).putChats(it, false)
                    }
                    handleApiCallState(this@AutoJoinRepo, reportJoin(channel))
                } else {
                    // After a flood wait the channel is tried again.
                    if (error.text?.startsWith("FLOOD_WAIT_") != true) handled += channel._id
                    sendJoinError(error.text.orEmpty(), error.code, channel.username)
                    processJoinError(error.text, this@AutoJoinRepo)
                }
            }
        }
    }

    /** Tells the backend about the join; it credits the join reward. */
    private suspend fun reportJoin(channel: Channel): ApiCallState<*> = try {
        val response = remoteRepo.joinChannel(
            JoinChannelBody(
                JoinChannelData(
                    Id = channel.Id,
                    chat = channel.title,
                    res = "ok",
                    joinstate = JoinChannelData.AUTO_JOIN,
                    tgAccessHash = channel.tgAccessHash,
                    tgChannelId = channel.tgChannelId,
                    username = channel.username,
                    userTgId = selfUser?.id ?: UserConfig.getInstance(accountId).clientUserId,
                    _id = channel._id
                )
            )
        )
        if (response.code == 200) {
            ApiCallState.Success(response)
        } else {
            ApiCallState.Failed(data = channel, errorMessage = response.message)
        }
    } catch (e: Exception) {
        ApiCallState.Failed(data = channel, errorMessage = e.message)
    }
}

/** The state flow's send, as the error reporters call it. */
internal suspend fun <T> MutableStateFlow<T>.send(value: T) = emit(value)

/** A join timed out with the network down: report it and wait for the connection. */
suspend fun recoverFromDisconnect(repo: AutoJoinRepo) = repo.reportInternetError()

/** A join timed out in Iran without a VPN: report it and wait for the tunnel. */
suspend fun recoverFromIranFilter(repo: AutoJoinRepo) = repo.reportVpnError()
