package ralrira.viewModels

import app.analytics.AnalyticsEvents.logEvent329
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import ralrira.data.remote.ApiCallState
import kotlinx.coroutines.launch
import ralrira.data.local.PreferencesRepo

/**
 * Ticks are ignored; only expiry acts. On timeout it logs the error and event, then posts a RETRY
 * failure to phoneChannel.
 */
class PhoneCountDownTimer(
    timeMillis: Long,
    step: Long,
    private val model: LoginTelegramViewModel
) : CountDownTimer(timeMillis, step){
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        // onFinish is not a suspend function, so the channel send runs in a coroutine.
        model.viewModelScope.launch {
            model.sendErrorLog(
                "send phone timeout",
                PreferencesRepo.getInstance(-1).appIdTdLib,
                model.useTdLib
            )
            logEvent329()
            model.phoneChannel.emit(ApiCallState.Failed(message = "RETRY"))
        }
    }

}
