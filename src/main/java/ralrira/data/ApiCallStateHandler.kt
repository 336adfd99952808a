/*
 * Turns a join API result into auto-join progress: success resumes the waiting join, credits the
 * reward and publishes the account id, or restarts a running auto join when nothing waits; failure
 * is reported and passed to join-error handling.
 */
package ralrira.data

import kotlin.coroutines.resume
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.responses.Channel
import ralrira.data.remote.ApiCallState

suspend fun handleApiCallState(repo: AutoJoinRepo, state: ApiCallState<*>) {
    when (state) {
        is ApiCallState.Success -> {
            val pendingJob = AutoJoinRepo.getPendingJoin(repo)
            // Only an active continuation is resumed, since resuming one twice throws.
            if (pendingJob?.isActive == true) {
                pendingJob.resume(true)
                repo.getJoinCountFlow().emit(
                    repo.getJoinCountFlow().value + PreferencesRepo.get(-1).getJoinReward()
                )
            } else {
                if (repo.getRunning()) {
                    repo.startAutoJoin()
                }
                return
            }
        }

        is ApiCallState.Failed -> {
            val error = state.errorMessage ?: "TDLib error"
            // Username comes from a Channel in the failure data, else the current channel, else
            // empty.
            val channelUsername = (state.data as? Channel)?.username
                ?: AutoJoinRepo.getCurrentChannel(repo)?.username.orEmpty()
            AutoJoinRepo.sendJoinError(repo, error, 0, channelUsername)
            AutoJoinRepo.handleJoinError(repo, state.errorMessage)
            return
        }

        else -> return
    }

    AutoJoinRepo.accountIdFlow.emit(AutoJoinRepo.getAccountId(repo))
}
