/*
 * Sends the internet-error join status, then starts the join timeout.
 */
package ralrira.data

import app.analytics.JoinStatus

internal suspend fun AutoJoinRepo.reportInternetError() {
    stateFlow.send(JoinStatus.AutoJoinInternetError)
    startJoinTimeout()
}
