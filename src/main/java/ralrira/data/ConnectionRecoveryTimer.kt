/*
 * Countdown whose ticks are ignored; at the end it rechecks connectivity, rearming the join
 * timeout while the network is down or isIranWithoutTunnel holds, otherwise restarting a running
 * auto join.
 */
package ralrira.data

import android.os.CountDownTimer
import ralrira.utilities.ConnectionUtil

class ConnectionRecoveryTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val repo: AutoJoinRepo
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val stillOffline = ConnectionUtil.instance.isNetworkDisconnected() ||
                ConnectionUtil.instance.isIranWithoutTunnel()
        if (stillOffline) {
            AutoJoinRepo.startJoinTimeout(repo)
        } else if (repo.getRunning()) {
            repo.startAutoJoin()
        }
    }
}
