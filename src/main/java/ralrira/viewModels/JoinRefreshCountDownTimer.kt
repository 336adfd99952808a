/*
 * Waits out a delay, then checks the join state at that moment: it refreshes the channel list when
 * joining is idle, or falls back to the retry path otherwise.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ralrira.utilities.LogUtil
import app.analytics.JoinStatus

class JoinRefreshCountDownTimer(millisInFuture: Long, countDownInterval: Long, private val model: JoinViewModel)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) { }
    override fun onFinish() {
        // The refresh runs only if joinFlow is IdleState or EndOfList and nothing is in progress;
        // any other state goes to onRetryTimeout.
        if (
            (model.joinFlow.value == JoinStatus.IdleState || model.joinFlow.value == JoinStatus.EndOfList) &&
            model.isInProgress().not()
        ) {
            LogUtil.forTag(model.accountId).log("refreshing join list ...")
            model.viewModelScope.launch {
                model.countDownToRefreshChannels()
            }
        } else {
            model.onRetryTimeout()
        }
    }
}
