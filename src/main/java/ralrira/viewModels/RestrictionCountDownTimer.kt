/*
 * Counts down a restriction period and publishes the remaining milliseconds to progressFlow on
 * each tick. When it finishes, it clears the flood-wait flag and resets the flood-wait flow to
 * zero. It then resumes auto-joining if the status was still AutoJoinRestriction, or otherwise
 * returns to idle and reloads the channels.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ralrira.utilities.LogUtil
import org.telegram.messenger.NotificationCenter
import app.analytics.JoinStatus

class RestrictionCountDownTimer(millisInFuture: Long, countDownInterval: Long, private val model: JoinViewModel)
    : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * Each tick launches its own coroutine, because onTick is not a suspend function and emit has
     * to run inside a coroutine.
     */
    override fun onTick(millisUntilFinished: Long) {
        model.run {
            viewModelScope.launch {
                progressFlow.emit(millisUntilFinished)
            }
        }
    }
    override fun onFinish() {
        model.run {
            LogUtil.forTag(accountId).log("restriction is finished.")
            autoJoinRepo.setFloodWaiting(false)
            if (joinFlow.value == JoinStatus.AutoJoinRestriction) {
                viewModelScope.launch {
                    joinFlow.emit(JoinStatus.AutoJoining)
                    autoJoinRepo.getFloodWaitFlow().emit(0)
                    autoJoinRepo.startAutoJoin()
                }
            } else {
                viewModelScope.launch {
                    joinFlow.emit(JoinStatus.IdleState)
                    autoJoinRepo.getFloodWaitFlow().emit(0)
                    autoJoinRepo.getStateFlow().emit(JoinStatus.IdleState)
                    getChannels(true)
                    // Tells NotificationCenter observers that the join state changed.
                    NotificationCenter.getInstance(0).postNotificationName(NotificationCenter.onJoinStateChanged)
                }
            }
        }
    }
}
