/*
 * Joins a channel chosen by locale, then reports the join to the backend. joinChannel starts a
 * ten-second JoinTimer and resolves the chat. If no precondition check fails, it asks
 * messagesController to add the current user and retries on exceptions until the timer finishes.
 * The joinSucceed and joinFailed notifications cancel the timer, then either call sendJoinResult
 * or emit Failed. Every outcome reaches observers through resultFlow, which the timer's onFinish
 * also writes to when it expires first.
 */
package ralrira.viewModels

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import app.locale.LocaleUtils
import ralrira.UserSpecificViewModel
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.ChatObject
import org.telegram.messenger.NotificationCenter
import request.JoinChannelRequest
import request.UsernameRequest
import ralrira.data.remote.ApiCallState

class JoinRalriraViewModel :
    UserSpecificViewModel(),
    NotificationCenter.NotificationCenterDelegate {

    private val appContext: Context get() = ApplicationLoader.applicationContext
    /**
     * Total time and tick interval are both 10000 ms, so the timer acts as one ten-second
     * deadline. Its onFinish sets finished, which ends the retry loop in joinByUsername.
     */
    private val joinTimer = JoinTimer(10000, 10000, this)
    /**
     * Null until the first call; it holds Loading while work runs, then Success or Failed.
     */
    val resultFlow = MutableStateFlow<ApiCallState<*>?>(null)
    var statusMessage: String? = null
    val attempts = MutableStateFlow(3)
    val savedCount get() = preferences.joinRalriraReward
    /**
     * Reads the flag that sendJoinResult sets to true when reporting throws and to false once the
     * server answers.
     */
    val isSavedEnabled get() = preferences.shouldResendJoinRalriraResult

    init {
        notificationCenter.addObserver(this, NotificationCenter.joinSucceed)
        notificationCenter.addObserver(this, NotificationCenter.joinFailed)
    }

    fun joinChannel() = viewModelScope.launch {
        resultFlow.emit(ApiCallState.Loading<Any>())
        attempts.emit(1)
        statusMessage = null
        // Reset before start so a timer left finished by an earlier attempt does not block retries
        // in this one.
        joinTimer.finished = false
        joinTimer.start()
        // A Persian locale picks the farsi username, and sendJoinResult picks the same key, so the
        // join and its report name the same channel.
        val username = if (LocaleUtils.isPersianLocale())
            preferences.farsiChannelUsername
        else
            preferences.englishChannelUsername

        joinByUsername(username)
    }

    private suspend fun joinByUsername(postUrlUsername: String) {
        try {

            val chat = telegramRepo.resolveChatByUsername(postUrlUsername)
            // Computed before the null check, so a null chat gets the channel label.
            val type = appContext.getString(
                if (chat?.megagroup == true) gram.members.android.R.string.group else gram.members.android.R.string.channel
            ).trim()
            // The branches are checked in order and the first match wins; any branch that leaves
            // statusMessage non-null skips the join below. For example, an admin who is also a
            // member gets the admin error, not the already-joined one.
            when {
                chat == null ->
                    statusMessage = ""

                chat.username == null || chat.username.isEmpty() ->
                    statusMessage =
                        appContext.getString(gram.members.android.R.string.join_private_chat_error, type)

                ChatObject.isKickedFromChat(chat) ->
                    statusMessage =
                        appContext.getString(
                            gram.members.android.R.string.join_kicked_from_chat_error,
                            type
                        )

                ChatObject.hasAdminRights(chat) ->
                    statusMessage =
                        appContext.getString(
                            gram.members.android.R.string.join_you_are_chat_admin_error,
                            type
                        )

                !ChatObject.isNotInChat(chat) ->
                    statusMessage =
                        appContext.getString(
                            gram.members.android.R.string.join_already_joined_error,
                            type
                        )
            }
            if (statusMessage == null) {
                // chat is non-null here because the null branch always sets statusMessage.
                messagesController.putChat(chat, false)
                messagesController.addUserToChat(
                    chat!!.id,
                    refreshCurrentUser(),
                    0,
                    null,
                    null,
                    null,
                    this
                )
            }

        } catch (ex: CancellationException) {
            // Rethrown so that cancelling viewModelScope stops the retry loop instead of being
            // caught as an ordinary failure below.
            throw ex
        } catch (ex: Exception) {
            // Messages containing FLOOD_WAIT_ are not recorded; all other messages, and exceptions
            // with no message, are.
            ex.message?.also {
                if (!it.contains("FLOOD_WAIT_")) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            } ?: FirebaseCrashlytics.getInstance().recordException(ex)
            // Tries again with the same username until the join timeout has fired
            if (!joinTimer.finished) {
                // Suspends between retries so cancellation and other coroutines get a turn. Each
                // retry is a nested call, so recursion depth grows with every failure inside the
                // ten seconds.
                yield()
                joinByUsername(postUrlUsername)
            }
        }
    }

    fun sendJoinResult() = viewModelScope.launch {
        resultFlow.emit(ApiCallState.Loading<Any>())
        var finalResult: ApiCallState<*>
        try {
            val usernameKey = if (LocaleUtils.isPersianLocale())
                preferences.farsiChannelUsername
            else
                preferences.englishChannelUsername
            val requestDto =
                JoinChannelRequest(UsernameRequest(usernameKey))

            val result = remoteRepo.joinAppChannel(requestDto)
            // A non-200 code still clears both flags, so neither the prompt nor a resend stays
            // pending; only an exception leaves a resend pending.
            if (result.code == 200) {

                finalResult = ApiCallState.Success(result)
                preferences.shouldShowJoinRalrira = false
                preferences.shouldResendJoinRalriraResult = false
                preferences.shouldResendJoinRalriraResult = false
            } else {
                preferences.shouldShowJoinRalrira = false
                preferences.shouldResendJoinRalriraResult = false
                finalResult = ApiCallState.Failed(response = result)
            }
        } catch (e: Exception) {
            // Marks the report for resending, which isSavedEnabled exposes to the screens.
            preferences.shouldResendJoinRalriraResult = true
            FirebaseCrashlytics.getInstance().recordException(e)
            finalResult = ApiCallState.Failed<Any>(e)
        }
        resultFlow.emit(finalResult)
    }

    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any?) {

        // Notifications whose first argument is not a JoinRalriraViewModel belong to other
        // callers and are ignored.
        if (args.firstOrNull() !is JoinRalriraViewModel)
            return
        // Stops the deadline so that onFinish cannot emit a second Failed after this result.
        joinTimer.cancel()
        if (id == NotificationCenter.joinSucceed) {
            sendJoinResult()
        } else {
            viewModelScope.launch {
                resultFlow.emit(ApiCallState.Failed<Any>())
            }
        }
    }

    /**
     * Undoes the two observer registrations made in init.
     */
    override fun onCleared() {
        notificationCenter.removeObserver(this, NotificationCenter.joinSucceed)
        notificationCenter.removeObserver(this, NotificationCenter.joinFailed)
    }

    /**
     * Keeps the model so it can write Failed into the model's resultFlow on expiry; onTick is
     * empty because only the deadline matters.
     */
    class JoinTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        val model: JoinRalriraViewModel
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        var finished = false

        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            finished = true
            model.viewModelScope.launch {
                model.resultFlow.emit(ApiCallState.Failed<Any>())
            }
        }
    }

    /** The forms the screens call. */
    @JvmName("getAttemptsValue")
    fun getAttempts() = attempts
    /**
     * JvmName gives these functions new JVM names, because the properties already generate JVM
     * getters with the plain names and the two would clash.
     */
    @JvmName("getResultFlowValue")
    fun getResultFlow() = resultFlow
    @JvmName("getSavedCountValue")
    fun getSavedCount() = savedCount
    @JvmName("isSavedEnabledValue")
    fun isSavedEnabled() = isSavedEnabled
}
