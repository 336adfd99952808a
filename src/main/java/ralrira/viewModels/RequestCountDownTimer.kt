/*
 * Counts down and, only on finish, emits a string resource to the view model's loading state: a
 * network error when offline, a VPN prompt when ConnectionUtil reports the Iran-without-tunnel
 * case, otherwise nothing.
 */
package ralrira.viewModels

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import gram.members.android.R
import kotlinx.coroutines.launch
import ralrira.utilities.ConnectionUtil

class RequestCountDownTimer(
    aInterval: Long,
    bInterval: Long,
    private val model: MainViewModel)
    : CountDownTimer(aInterval, bInterval) {

    override fun onTick(Interval: Long) {
    }

    override fun onFinish() {
        model.viewModelScope.launch {
            if (ConnectionUtil.isNetworkDisconnected()) {
                model.loadingState.emit(R.string.internet_error)
            } else {
                if (ConnectionUtil.isIranWithoutTunnel()) {
                    model.loadingState.emit(R.string.connect_vpn)
                }
            }
        }
    }
}
