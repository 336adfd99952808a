/*
 * Runs when a join request gets no answer in time: it records a failed join job for the current
 * channel, cancels viewState and rearms the request timer.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ralrira.utilities.LogUtil

class JoinRequestTimeoutTimer(millisInFuture: Long, countDownInterval: Long, private val model: JoinViewModel): CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) { }
    override fun onFinish() {
        LogUtil.forTag(model.accountId).log("telegram request timeout.")
        // Falls back to an empty username when no channel is set, so the job is still recorded.
        val channelUsername = model.channel?.username ?: ""
        model.createJoinJob("telegramRequestTimer single join", 0, channelUsername)
        model.onTimerTick()
        model.viewState?.cancel()
        model.viewModelScope.launch {
            model.telegramRequestTimer()
        }
    }
}
