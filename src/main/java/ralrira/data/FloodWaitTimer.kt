/*
 * Countdown with ignored ticks that, on finishing, launches resumeAfterFloodWait on a
 * main-dispatcher scope, clearing the wait without restarting joins.
 */
package ralrira.data

import android.os.CountDownTimer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class FloodWaitTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val repo: AutoJoinRepo
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        MainScope().launch { resumeAfterFloodWait(repo) }
    }
}
