/*
 * Sends the VPN-error join status, then starts the join timeout.
 */
package ralrira.data

import app.analytics.JoinStatus

internal suspend fun AutoJoinRepo.reportVpnError() {
    stateFlow.send(JoinStatus.AutoJoinVpnError)
    startJoinTimeout()
}
