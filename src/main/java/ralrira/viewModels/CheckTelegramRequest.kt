/*
 * Reads the join status once and reacts to it: an auto-join either loads pending joins or emits a
 * specific error status, and any other status is reset and explained through a text channel.
 */
package ralrira.viewModels

import gram.members.android.R
import kotlinx.coroutines.flow.first
import ralrira.utilities.ConnectionUtil
import app.analytics.JoinStatus

// While auto joining, loads pending joins when connected or reports the connection error; otherwise resets to idle and posts an error message.
suspend fun JoinViewModel.checkTelegramRequest() {
    // first() takes one snapshot of the status, so changes made while this call runs are not seen
    // here.
    if (this.joinFlow.first() == JoinStatus.AutoJoining) {
        if (ConnectionUtil.instance.isConnected(0)) {
            this.loadPendingJoins()
        } else {
            // Checks run in order: no network wins over the tunnel check, and the server error is
            // the fallback.
            this.joinFlow.emit(
                if (ConnectionUtil.instance.isNetworkDisconnected()) JoinStatus.AutoJoinInternetError
                else if (ConnectionUtil.instance.isIranWithoutTunnel()) JoinStatus.AutoJoinVpnError
                else JoinStatus.AutoJoinTelegramServerError
            )
        }

    } else {
        // Idle is emitted before the message is posted.
        this.joinFlow.emit(JoinStatus.IdleState)
        this.stateChannel.emit(
            this.context.getString(
                if (ConnectionUtil.instance.isNetworkDisconnected()) R.string.internet_error
                else if (ConnectionUtil.instance.isIranWithoutTunnel()) R.string.connect_vpn
                else R.string.server_error
            )
        )
    }
}
