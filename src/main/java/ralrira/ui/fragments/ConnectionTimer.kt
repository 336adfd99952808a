/*
 * Counts down and then, unless the check throws, shows a snackbar if the network is down or if
 * ConnectionUtil reports Iran without a tunnel.
 */
package ralrira.ui.fragments

import android.os.CountDownTimer
import gram.members.android.R
import ralrira.utilities.ConnectionUtil
import ralrira.utilities.extensions.showSnackbar

// Re-checks the connection each time it finishes and then starts over.
class ConnectionTimer(millisInFuture: Long, countDownInterval: Long, private val fragment: TelegramAccountsFragment) : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        try {
            if (ConnectionUtil.isNetworkDisconnected()) {
                fragment.showSnackbar(fragment.requireContext().getString(R.string.no_internet_connection), drawable = R.drawable.ic_no_internet_24)
            } else if (ConnectionUtil.isIranWithoutTunnel()) {
                fragment.showSnackbar(fragment.requireContext().getString(R.string.connect_vpn), drawable = R.drawable.ic_no_vpn_24)
            }
        } catch (e: Exception) {

        }
        // This call sits outside the try, so the fragment's restartCountdown runs even when
        // requireContext or a check throws, and the loop keeps going.
        fragment.restartCountdown()
    }

    override fun onTick(millisUntilFinished: Long) {

    }
}
