/*
 * Runs a ten-second countdown as soon as the model is built, publishing the remaining whole
 * seconds as text on every one-second tick. When the countdown ends, it sets timerFinished and
 * picks the button state from showNotice, so showNotice must be set before then to have any
 * effect. buttonStateAndTimeFlow pairs the latest button state with the latest time text for one
 * collector. onCleared cancels the timer.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ralrira.UserSpecificViewModel

class MemberNoticeViewModel()  : UserSpecificViewModel() {
    val timeTextFlow = MutableStateFlow("")  // Time in seconds
    var showNotice = false
    var timerFinished = false
    private var timer: CountDownTimer? = null
    /**
     * Starts at 3; onFinish emits 0 only when showNotice is true, otherwise 3 again.
     */
    val buttonStateFlow = MutableStateFlow<Int>(3)
    /**
     * Both sources are StateFlows, so this emits (3, "") straight away and a new pair on each
     * change to either side.
     */
    val buttonStateAndTimeFlow = combine(
        buttonStateFlow,
        timeTextFlow
    ) { buttonState, timeText ->
        Pair(buttonState, timeText)
    }

    init {
        startCountdown()
    }
    private fun startCountdown() {
        timer?.cancel()  // Cancel any existing timer
        // Integer division in onTick turns the remaining time into whole seconds, e.g. 9400 ms
        // gives "9". The same instance is passed as both model and viewModel.
        timer = WalletCountDownTimer(10000L, 1000, this, this).start()
    }
    fun openWallet(){
        globalPreferences.isMemberNoticeAgreed = true
    }
    override fun onCleared() {
        // Cancelling here stops further callbacks from launching on the cleared model's scope.
        timer?.cancel()
        timer = null
        super.onCleared()
    }
    private class WalletCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long, val model: MemberNoticeViewModel,
        private val viewModel: MemberNoticeViewModel
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            model.viewModelScope.launch {
                model.timeTextFlow.emit(
                    (millisUntilFinished / 1000).toString()
                ) // Update seconds remaining
            }
        }

        override fun onFinish() {
            model.timerFinished = true
            model.viewModelScope.launch {
                if (model.showNotice) {
                    model.buttonStateFlow.emit(0)
                } else {
                    model.buttonStateFlow.emit(3)
                    // Clearing the text here leaves the countdown display empty when no notice is
                    // shown.
                    model.timeTextFlow.emit("")
                }
            }
        }
    }
}
