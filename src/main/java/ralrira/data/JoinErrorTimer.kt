/*
 * Countdown started by processJoinError for flood waits; on finishing it launches
 * finishJoinErrorWait on a main-dispatcher scope, which restarts a running auto join.
 */
package ralrira.data

import android.os.CountDownTimer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class JoinErrorTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val repo: AutoJoinRepo
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        MainScope().launch { finishJoinErrorWait(repo) }
    }
}
