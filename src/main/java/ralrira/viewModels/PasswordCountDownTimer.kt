package ralrira.viewModels

import app.analytics.AnalyticsEvents.logEvent341
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import ralrira.data.remote.ApiCallState
import kotlinx.coroutines.launch
import ralrira.data.local.PreferencesRepo

/**
 * Ticks are ignored. On expiry it posts SESSION_PASSWORD_NEEDED_RETRY, the same message the
 * request retry path sends once it stops retrying.
 */
class PasswordCountDownTimer(
    timeMillis: Long,
    step: Long,
    private val model: LoginTelegramViewModel
) : CountDownTimer(timeMillis, step){
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        model.viewModelScope.launch {
            model.sendErrorLog(
                "send password timeout",
                PreferencesRepo.getInstance(-1).appIdTdLib,
                model.useTdLib
            )
            logEvent341()

            model.passwordChannel.emit(ApiCallState.Failed(message = "SESSION_PASSWORD_NEEDED_RETRY"))
        }
    }
}
