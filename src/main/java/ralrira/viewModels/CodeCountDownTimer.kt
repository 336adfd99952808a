package ralrira.viewModels

import app.analytics.AnalyticsEvents.logEvent334
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import ralrira.data.remote.ApiCallState
import kotlinx.coroutines.launch
import ralrira.data.local.PreferencesRepo

/**
 * Ticks are ignored; only expiry acts. On timeout it logs the error and event, then posts a RETRY
 * failure to codeChannel.
 */
class CodeCountDownTimer(
    timeMillis: Long,
    step: Long,
    private val model: LoginTelegramViewModel
) : CountDownTimer(timeMillis, step){
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        model.viewModelScope.launch {
            model.sendErrorLog(
                "send code timeout",
                PreferencesRepo.getInstance(-1).appIdTdLib,
                model.useTdLib
            )
            logEvent334()
            model.codeChannel.emit(ApiCallState.Failed(message = "RETRY"))
        }
    }

}
