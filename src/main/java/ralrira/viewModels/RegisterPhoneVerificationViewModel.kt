/*
 * Runs a two-step phone registration: sending the phone number, then the verification code, each
 * through the remote repository with up to three retries after an exception while the network is
 * up. Phone-step results go out through events and code-step results through uiState, each as
 * Loading, then Success or Failed. A 201 answer to the phone step starts a countdown that
 * publishes mm:ss text and re-enables resend when it ends. A 200 answer, or an accepted code,
 * stores the number and clears the need-to-verify flag. Set phoneNumber and verificationCode
 * before the matching send call.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import api.model.RegisterSendPhoneBody
import api.model.RegisterSendPhoneBodyData
import api.model.RegisterSendVerificationCodeBody
import api.model.RegisterSendVerificationCodeBodyData
import app.model2.RegisterSendPhoneResponse
import app.model2.RegisterSendVerificationCodeResponse
import ralrira.data.remote.ApiCallState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import ralrira.UserSpecificViewModel
import ralrira.utilities.ConnectionUtil
import org.telegram.messenger.NotificationCenter
import java.util.concurrent.TimeUnit

class RegisterPhoneVerificationViewModel : UserSpecificViewModel() {

    /**
     * At most one timer is held; each new countdown replaces it, and onCleared cancels it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * With the default zero replay, results emitted while nothing collects are lost.
     */
    val events = MutableSharedFlow<ApiCallState<RegisterSendPhoneResponse>>()

    var phoneNumber = ""
    var verificationCode = ""

    /**
     * Starts as Success with a null body, so the idle screen sees success without data.
     */
    val uiState = MutableStateFlow<ApiCallState<RegisterSendVerificationCodeResponse>>(ApiCallState.Success(null))

    val timerText = MutableStateFlow("")
    val resendEnabled = MutableStateFlow(false)

    private suspend fun handleCountDownTimer(timeInMillis: Long) {
        resendEnabled.emit(false)

        // Cancelling first keeps an older timer from also writing timerText and resendEnabled.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(timeInMillis, 1000L) {

            override fun onFinish() {
                viewModelScope.launch {
                    resendEnabled.emit(true)
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // Hours are dropped from the minutes and minutes from the seconds, so 83,500 ms
                // gives 1 minute and 23 seconds, shown as 01:23 after a left-to-right mark.
                val timerText: String = String.format(
                    "\u200e%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    ),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            millisUntilFinished
                        )
                    )
                )

                // onTick is not a suspend function, so the emit runs in a coroutine.
                viewModelScope.launch {
                    this@RegisterPhoneVerificationViewModel.timerText.emit(timerText)
                }
            }
        }.start()
    }

    fun sendRegisterPhone() = viewModelScope.launch {
        if (ConnectionUtil.isNetworkDisconnected()) {
            events.emit(ApiCallState.Failed(null))
            return@launch
        }

        events.emit(ApiCallState.Loading())

        // A fresh counter for each user call makes retries start again from zero.
        sendPhoneStep(Ref.IntRef())
    }

    private suspend fun sendPhoneStep(tryIndex: Ref.IntRef) {
        try {
            val response = remoteRepo.sendRegisterPhoneNumber(RegisterSendPhoneBody(RegisterSendPhoneBodyData(phoneNumber)))

            // Both codes emit Success. 200 saves the number at once, while 201 starts the resend
            // countdown, so a wait of 60 seconds becomes 60,000 ms.
            if (response.code == 200 || response.code == 201) {
                if (response.code != 201) {
                    globalPreferences.setUserNumber(phoneNumber)
                    globalPreferences.setNeedVerifyPhone(false)
                } else {
                    handleCountDownTimer(timeInMillis = response.data.waitForResendCode * 1000L)
                }

                events.emit(ApiCallState.Success(response))
                return
            }

            // Any other status code is passed as the error body rather than thrown.
            events.emit(ApiCallState.Failed(errorBody = response))

        } catch (e: Exception) {
            // Retry up to three times with a one second pause
            if (!ConnectionUtil.isNetworkDisconnected() && tryIndex.element < 3) {
                // The shared counter lets retries happen at counts 0, 1 and 2, so there are at
                // most four attempts in total.
                tryIndex.element++
                delay(1000)
                sendPhoneStep(tryIndex)
                return
            }
            events.emit(ApiCallState.Failed(e))
        }
    }

    fun sendRegisterVerificationCode() = viewModelScope.launch {
        if (ConnectionUtil.isNetworkDisconnected()) {
            uiState.emit(ApiCallState.Failed(null))
            return@launch
        }

        uiState.emit(ApiCallState.Loading())

        sendCodeStep(Ref.IntRef())
    }

    private suspend fun sendCodeStep(tryIndex: Ref.IntRef) {
        try {
            val response =
                remoteRepo.sendRegisterVerificationCode(RegisterSendVerificationCodeBody(RegisterSendVerificationCodeBodyData(verificationCode)))

            // Only 200 counts as success here, unlike the phone step.
            if (response.code == 200) {
                globalPreferences.setUserNumber(phoneNumber)
                globalPreferences.setNeedVerifyPhone(false)

                // The preferences are written before the notice, so listeners for account 0 can
                // read the new number.
                NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.onUserPhoneChanged)
                uiState.emit(ApiCallState.Success(response))
                return
            }

            uiState.emit(ApiCallState.Failed(errorBody = response))

        } catch (e: Exception) {
            // Retry up to three times with a one second pause
            if (!ConnectionUtil.isNetworkDisconnected() && tryIndex.element < 3) {
                tryIndex.element++
                delay(1000)
                sendCodeStep(tryIndex)
                return
            }

            uiState.emit(ApiCallState.Failed(e))
        }
    }

    override fun onCleared() {
        // Stops ticks from launching into the view model scope after it is cleared.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }

    /** The forms the screens call. */
    @JvmName("setVerificationCodeValue")
    fun setVerificationCode(value: String) { verificationCode = value }
}
