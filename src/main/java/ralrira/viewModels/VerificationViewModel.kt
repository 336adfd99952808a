/*
 * Drives phone verification for one account. register() posts the current user's phone and id to
 * the remote API and, on success, asks a verification bot for a code, through TdLib or through the
 * Telegram client's request and messaging APIs. The bot's reply arrives either on TdLib's text
 * channel or through the didReceiveNewMessages notification, and its digits go to verifyRegister,
 * which saves the token and login preferences when the call succeeds. A VerificationTimer runs
 * with each code request and is cancelled when a reply matches; if it expires, register() runs
 * again, up to three times. The UI sees results through resultChannel, errorMessageFlow and
 * snackbarMessageFlow.
 */
package ralrira.viewModels

import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import app.callback.BooleanCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import telegram.user.TelegramUser
import gram.members.android.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel
import ralrira.data.TdLibClient
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.RemoteRepo
import ralrira.utilities.ConnectionUtil
import org.telegram.messenger.DownloadController
import org.telegram.messenger.MessageObject
import org.telegram.messenger.MessagesController
import org.telegram.messenger.NotificationCenter
import org.telegram.messenger.SendMessagesHelper
import org.telegram.tgnet.ConnectionsManager
import org.telegram.tgnet.TLObject
import org.telegram.tgnet.TLRPC
import api.model.LoginError
import api.model.LoginErrorData
import api.model.RegisterBody
import api.model.RegisterData
import api.model.VerifyRegisterBody
import api.model.VerifyRegisterBodyData
import app.model2.AddedCoins
import app.model2.RegisterResponse
import ralrira.data.remote.ApiCallState

class VerificationViewModel : UserSpecificViewModel(), NotificationCenter.NotificationCenterDelegate {
    /**
     * accountId has no backing field, so reading it here during construction already gives
     * LaunchViewModel.currentAccount.
     */
    private val preferencesRepo = PreferencesRepo.instance(accountId)
    /**
     * This shared instance, not the per-account one, holds the verification bot username that
     * requestVerificationCode resolves.
     */
    private val userPreferences = PreferencesRepo.instance(-1)
    /**
     * Read once, so the TdLib or client path stays fixed for the whole life of this view model.
     */
    private val useTdLib = preferencesRepo.shouldUseTdLib
    private val verificationTimer = VerificationTimer()

    /**
     * A shared flow with no replay, so a state emitted while nothing collects is dropped.
     */
    val resultChannel = MutableSharedFlow<ApiCallState<*>>()
    /**
     * Starts at 0; register() sets 1 when it begins, and every failure path sets 2.
     */
    val errorMessageFlow = MutableStateFlow(0)
    /**
     * Holds a string resource id to show, or null to clear the snackbar.
     */
    val snackbarMessageFlow = MutableStateFlow<Int?>(null)

    /**
     * Counts timer-driven re-runs of register(). Nothing shown resets it, so the three re-runs are
     * shared by every attempt this view model makes.
     */
    private var timerRetries = 0
    /**
     * Like timerRetries, this is never reset, so the five bot restarts cover the view model's
     * whole life.
     */
    private var botRetryCount = 0
    /**
     * Written from the username-resolve callback and read in didReceivedNotification. While it is
     * 0, every incoming message is skipped.
     */
    @Volatile
    private var verificationBotId: Long = 0
    private var mCurrentUser: TelegramUser? = null

    /**
     * Saved from the register response so verifyRegister can put it into the response it builds.
     */
    private var addedCoins = 0

    val currentUser2: TelegramUser?
        get() = mCurrentUser

    fun setCurrentUser(u: TelegramUser?) {
        mCurrentUser = u
    }

    val errorMessageFlow2: MutableStateFlow<Int>
        get() = errorMessageFlow


    val resultChannel2: MutableSharedFlow<ApiCallState<*>>
        get() = resultChannel

    val accountId: Int
        get() = LaunchViewModel.currentAccount


    init {
        if (!useTdLib) {
            try {
                disableAutoDownload()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            // Only the client path listens for new messages; the TdLib path reads its message
            // channel further down instead.
            NotificationCenter.getInstance(accountId)
                .addObserver(this, NotificationCenter.didReceiveNewMessages)
        }

        // The user loads asynchronously. Until this finishes, mCurrentUser may be null and
        // register() takes its null branch. A value set through setCurrentUser before then is
        // overwritten here.
        viewModelScope.launch {
            mCurrentUser = try {
                globalRoomRepo.getCoinBalance(accountId) ?: LaunchViewModel.defaultUser
            } catch (e: java.lang.Exception) {
                LaunchViewModel.defaultUser
            }
        }

        if (useTdLib) {
            viewModelScope.launch {
                // A message is recognised by a fixed phrase in its text. Text with neither phrase
                // is ignored and leaves the timer running.
                TdLibClient.instance(accountId).textMessageChannel.collectLatest { message ->
                    if (message.contains("verify code ralrira")) {
                        verificationTimer.cancel()
                        setStaticSnackbarMessageRes(null)
                        // Every digit in the text is kept and joined. For example, "verify code
                        // ralrira 48213" gives "48213", but digits elsewhere in the text would
                        // be joined in too.
                        verifyRegister(message.filter { it.isDigit() })
                    } else if (message.contains("verification error")) {
                        verificationTimer.cancel()
                        // Picks the first condition that holds. With a tunnel missing in Iran the
                        // VPN hint wins even when the network is also down; otherwise a
                        // disconnected network gives internet_error, and anything else gives the
                        // generic message.
                        setStaticSnackbarMessageRes(
                            if (ConnectionUtil.isIranWithoutTunnel) R.string.connect_vpn
                            else if (ConnectionUtil.isNetworkDisconnected) R.string.internet_error
                            else R.string.something_went_wrong
                        )
                        viewModelScope.launch {
                            errorMessageFlow.emit(2)
                        }
                    }
                }
            }
        }
    }


    @SuppressLint("ApplySharedPref", "CommitPrefEdits")
    private fun disableAutoDownload() {
        try {
            val mobilePreset = DownloadController.getInstance(accountId).mobilePreset
            mobilePreset.enabled = false

            val wifiPreset = DownloadController.getInstance(accountId).wifiPreset
            wifiPreset.enabled = false

            val roamingPreset = DownloadController.getInstance(accountId).roamingPreset
            roamingPreset.enabled = false


            val mainPreferences = MessagesController.getMainSettings(accountId)
            val editor = mainPreferences.edit()
            editor.putString("mobilePreset", mobilePreset.toString())
            editor.putInt("currentMobilePreset", 3)

            editor.putString("wifiPreset", wifiPreset.toString())
            editor.putInt("currentWifiPreset", 3)

            editor.putString("roamingPreset", roamingPreset.toString())
            editor.putInt("currentRoamingPreset", 3)

            editor.commit()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * On success this emits nothing to resultChannel, because the final state comes later from
     * verifyRegister. Failures emit here.
     */
    fun register(): Job = viewModelScope.launch {
        errorMessageFlow.emit(1)
        val state: ApiCallState<*> = try {
            mCurrentUser?.let {
                val body = RegisterBody(RegisterData(it.phone, it.id))
                val response = RemoteRepo.instance(accountId).register(body)

                // Only code 200 counts as success; any other code is returned as a Failed that
                // carries the response.
                if (response.code == 200) {
                    addedCoins = response.data.added_coin
                    ApiCallState.Success(response)
                } else {
                    ApiCallState.Failed(response = response)
                }
            } ?: run {
                sendLoginError(
                    "register currentUser == null",
                    PreferencesRepo.instance(accountId).userNullCounter,
                    PreferencesRepo.instance(accountId).shouldUseTdLib,
                )
                ApiCallState.Failed()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ApiCallState.Failed(throwable = e)
        }

        if (state is ApiCallState.Success) {
            requestVerificationCode()
            return@launch
        } else if (state is ApiCallState.Failed) {
            errorMessageFlow.emit(2)
        }
        resultChannel.emit(state)
    }

    /**
     * The timer starts before either request is made, so a request that never answers still ends
     * in a retry of register().
     */
    private fun requestVerificationCode() {
        verificationTimer.start()

        if (useTdLib) {
            TdLibClient.instance(accountId).verifyBot(userPreferences.verificationBotUsername)
        } else {
            val tlResolveUsername = TLRPC.TL_contacts_resolveUsername()
            tlResolveUsername.username = userPreferences.verificationBotUsername

            // The error argument is ignored. A missing or unexpected response gives a null bot
            // user, which sendContactToBot treats as bot not found.
            ConnectionsManager.getInstance(accountId).sendRequest(
                tlResolveUsername
            ) { response: TLObject?, _: TLRPC.TL_error? ->
                val result = response as? TLRPC.TL_contacts_resolvedPeer
                MessagesController.getInstance(accountId).putChats(result?.chats, false)

                sendContactToBot(result?.users?.firstOrNull())
            }
        }
    }


    /**
     * A null bot stops the timer and fails at once. Otherwise the bot is stored, unblocked and
     * started, and a successful start sends it a message.
     */
    private fun sendContactToBot(botUser: TLRPC.User?) {
        if (botUser == null) {
            verificationTimer.cancel()
            sendLoginError("verification bot not found", 0, false)
            FirebaseCrashlytics.getInstance().recordException(Exception("verification bot not found"))
            viewModelScope.launch {
                errorMessageFlow.emit(2)
                resultChannel.emit(ApiCallState.Failed<RegisterResponse>())
            }
        } else {
            // Stored before the bot is started, so its reply already passes the dialog filter in
            // didReceivedNotification.
            verificationBotId = botUser.id
            MessagesController.getInstance(accountId).putUser(botUser, false)
            MessagesController.getInstance(accountId).unblockPeer(botUser.id)
            MessagesController.getInstance(accountId)
                .sendBotStart(botUser, "", object : BooleanCallback {
                    override fun onResult(startedBot: Boolean) {
                        if (startedBot) {
                            // Without a loaded user nothing is sent, and only the timer can
                            // recover.
                            val user = mCurrentUser ?: return
                            val botMsgUser =
                                MessagesController.getInstance(accountId).getUser(user.id)
                            val sendMsgParam = SendMessagesHelper.SendMessageParams.of(null, botUser.id, null, null,
                                null, true, null, null, null, true, 0, null, false)
                            // The message's user field is set to the current user's own record,
                            // looked up by id.
                            sendMsgParam.user = botMsgUser
                            SendMessagesHelper.getInstance(accountId).sendMessage(sendMsgParam)
                        } else if (botRetryCount < 5) {
                            botRetryCount++
                            sendContactToBot(botUser)
                        } else {
                            viewModelScope.launch {
                                sendLoginError("verification bot cant start", 0, false)
                                errorMessageFlow.emit(2)
                                resultChannel.emit(ApiCallState.Failed<RegisterResponse>())
                            }
                        }
                    }
                })
        }
    }

    /**
     * Fire-and-forget: the returned Job is not awaited by any caller shown.
     */
    private fun sendLoginError(errorMessage: String, errorCode: Int, isStaticData: Boolean): Job =
        viewModelScope.launch {
            sendLoginErrorRequest(errorMessage, errorCode, isStaticData, 0)
        }

    // Retries the report up to three times when the request fails
    private suspend fun sendLoginErrorRequest(errorMessage: String, errorCode: Int, isStaticData: Boolean, currentRetryCount: Int) {
        try {
            remoteRepo.newLoginError(LoginError(LoginErrorData(errorMessage, errorCode, isStaticData)))
        } catch (e: Exception) {
            // Attempts run with counts 0, 1, 2 and 3, so at most four requests go out, with no
            // delay between them, and the last exception is dropped.
            if (currentRetryCount < 3) {
                sendLoginErrorRequest(errorMessage, errorCode, isStaticData, currentRetryCount + 1)
            }
        }
    }

    override fun didReceivedNotification(id: Int, account: Int, vararg args: Any) {
        // Assumes the second argument is the list of new messages.
        val newMessages = args[1] as ArrayList<MessageObject>
        for (messageObject in newMessages) {
            val botId = verificationBotId
            // Keeps only messages in the bot's dialog, and none before the bot id is known.
            if (botId == 0L || messageObject.dialogId != botId) {
                continue
            }
            val message = messageObject.messageText.toString()
            if (message.contains("verify code ralrira")) {
                verificationTimer.cancel()
                setStaticSnackbarMessageRes(null)
                verifyRegister(message.filter { it.isDigit() })
            }
        }
    }

    override fun onCleared() {
        // Cancelling here stops a pending onFinish from calling register() after the view model is
        // cleared.
        verificationTimer.cancel()
        NotificationCenter.getInstance(accountId)
            .removeObserver(this, NotificationCenter.didReceiveNewMessages)
    }

    /**
     * Sends the phone number and code to the verify endpoint, then builds a RegisterResponse from
     * that reply plus the coins saved by register().
     */
    private fun verifyRegister(code: String): Job = viewModelScope.launch {
        val state: ApiCallState<*> = try {
            mCurrentUser?.let { user ->
                val body = VerifyRegisterBody(
                    VerifyRegisterBodyData(
                        phoneNumber = user.phone,
                        verificationCode = code
                    )
                )

                val rawResponse = RemoteRepo.instance(accountId).verifyRegister(body)
                val response = RegisterResponse(
                    rawResponse.code,
                    AddedCoins(addedCoins),
                    rawResponse.message,
                    rawResponse.methode,
                    rawResponse.status
                )

                // On code 200 the phone, user id and token are saved and both verify-bot flags are
                // cleared, so later checks see a finished verification.
                if (rawResponse.code == 200) {
                    PreferencesRepo.instance(accountId).setUserNumber(user.phone)
                    PreferencesRepo.instance(accountId).setUserId(user.id)
                    PreferencesRepo.instance(accountId).setApiToken(rawResponse.data.data.token)
                    PreferencesRepo.instance(accountId).setNeedVerifyBot(false)
                    PreferencesRepo.instance(accountId).setNeedVerifyBotPhone("")
                    ApiCallState.Success(response)
                } else {
                    ApiCallState.Failed(response = response)
                }
            } ?: kotlin.run {
                sendLoginError(
                    "verifyRegister currentUser == null",
                    PreferencesRepo.instance(accountId).userNullCounter,
                    PreferencesRepo.instance(accountId).shouldUseTdLib,
                )
                ApiCallState.Failed()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ApiCallState.Failed(throwable = e)
        }

        // Success and failure both reach resultChannel; only failure also sets errorMessageFlow to
        // 2.
        if (state is ApiCallState.Failed) {
            errorMessageFlow.emit(2)
        }
        resultChannel.emit(state)
    }

    /**
     * Emitting to a StateFlow never suspends, so the launch only moves the update onto the view
     * model scope.
     */
    private fun setStaticSnackbarMessageRes(@StringRes staticMessageRes: Int?): Job =
        viewModelScope.launch {
            snackbarMessageFlow.emit(staticMessageRes)
        }

    /** The account whose connection the error message checks. */
    fun networkType(): Int = accountId

    companion object {
        var sharedCounter = 0

        /** Coins the last verified account earned, as the verification screen reports them; the main screen then shows the first gift. */
        @JvmStatic
        fun setAddedCoins(coins: Int) {
            sharedCounter = coins
        }
    }

    /**
     * Ten seconds with one-second ticks that do nothing; only onFinish acts.
     */
    internal inner class VerificationTimer : CountDownTimer(TimeUnit.SECONDS.toMillis(10), 1000) {
        override fun onTick(millisUntilFinished: Long) = Unit

        override fun onFinish() {
            // The first three timeouts re-run register(), and each success there starts the timer
            // again. The fourth timeout shows a snackbar instead.
            if (timerRetries < 3) {
                timerRetries++
                register()
            } else {
                // With a tunnel missing in Iran only the VPN hint is shown and no failure is
                // emitted. Otherwise internet_error is shown, and when the network is up the
                // failure is also emitted and recorded.
                setStaticSnackbarMessageRes(if (ConnectionUtil.isIranWithoutTunnel) {
                    R.string.connect_vpn
                } else {
                    if (!ConnectionUtil.isNetworkDisconnected) {
                        viewModelScope.launch {
                            errorMessageFlow.emit(2)
                            resultChannel.emit(ApiCallState.Failed<RegisterResponse>())
                        }
                        FirebaseCrashlytics.getInstance()
                            .recordException(Exception("didn't receive verification code in 5 seconds"))
                    }
                    R.string.internet_error
                })
            }
        }

    }
}
