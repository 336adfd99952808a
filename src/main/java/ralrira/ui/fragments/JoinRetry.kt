package ralrira.ui.fragments

import app.analytics.JoinStatus
import kotlinx.coroutines.flow.toList

class JoinRetry(private val status: JoinStatus, private val fragment: JoinFragment) {

    // Reloads the channels after a VPN or internet error, or when there is no current join state.
    suspend operator fun invoke() {
        // The join-state flow is collected only for other statuses, and toList suspends until that
        // flow completes.
        if (status is JoinStatus.AutoJoinVpnError || status is JoinStatus.AutoJoinInternetError || fragment.getViewModelOf().getCurrentJoinState().toList().isEmpty())
            fragment.getViewModelOf().getChannels(true)
    }

}
