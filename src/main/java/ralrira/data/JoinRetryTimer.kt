/*
 * Countdown for a pending join request: on finishing it reports a timer error for the current
 * channel, then recovers from lost connectivity or resumes the join.
 */
package ralrira.data

import android.os.CountDownTimer
import kotlin.coroutines.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ralrira.utilities.ConnectionUtil

class JoinRetryTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val repo: AutoJoinRepo
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        AutoJoinRepo.sendJoinError(
            repo,
            "telegramRequestTimer auto join",
            0,
            AutoJoinRepo.getCurrentChannel(repo)?.username.orEmpty()
        )

        // Disconnection is checked before isIranWithoutTunnel, so a device where both hold gets
        // the disconnect recovery.
        when {
            ConnectionUtil.instance.isNetworkDisconnected() ->
                MainScope().launch { recoverFromDisconnect(repo) }

            ConnectionUtil.instance.isIranWithoutTunnel() ->
                MainScope().launch { recoverFromIranFilter(repo) }

            else -> {
                // With connectivity present the waiting join is resumed with true, or auto join is
                // restarted if running.
                val pendingJob = AutoJoinRepo.getPendingJoin(repo)
                if (pendingJob?.isActive == true) {
                    pendingJob.resume(true)
                } else if (repo.getRunning()) {
                    repo.startAutoJoin()
                }
            }
        }
    }
}
