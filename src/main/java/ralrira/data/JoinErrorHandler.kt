/*
 * Sorts a join error message into the next auto-join step: no error or an unknown one resumes the
 * waiting join or restarts auto join, a flood wait records a restriction end time and starts a
 * JoinErrorTimer for its length, and too many channels pauses the repository.
 */
package ralrira.data

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.resume
import ralrira.data.local.DataStoreRepo
import app.analytics.JoinStatus

suspend fun processJoinError(error: String?, repo: AutoJoinRepo) {
    when {
        error == null -> {
            val pendingJob = AutoJoinRepo.getPendingJoin(repo)
            if (pendingJob?.isActive == true) {
                pendingJob.resume(true)
            } else {
                repo.startAutoJoin()
            }
        }

        error.contains("FLOOD_WAIT_") || error.contains("retry after") -> {
            repo.setFloodWaiting(true)
            // The wait time in seconds is made of the digits in the error message
            val waitMillis =
                error.filter { it.isDigit() }.toLong() * 1000
            val dataStoreRepo: DataStoreRepo = AutoJoinRepo.getDataStoreRepo(repo)
            dataStoreRepo.setJoinRestrictionEndTime(
                System.currentTimeMillis() + waitMillis
            )
            repo.getStateFlow().emit(JoinStatus.AutoJoinRestriction)
            repo.getFloodWaitFlow().emit(waitMillis)
            notifyJoinStateChanged()
            // Any earlier wait timer is cancelled first so only one countdown can end the
            // restriction.
            AutoJoinRepo.getFloodWaitTimer(repo)?.cancel()
            AutoJoinRepo.setFloodWaitTimer(
                repo, JoinErrorTimer(waitMillis, 1000L, repo).apply { start() }
            )
        }

        error.contains("CHANNELS_TOO_MUCH") -> {
            repo.getStateFlow().emit(JoinStatus.TooManyChannels)
            repo.setPaused(true)
        }

        else -> {
            // Unknown errors are logged to Crashlytics but do not stop the run.
            repo.getStateFlow().emit(JoinStatus.AutoJoining)
            FirebaseCrashlytics.getInstance().recordException(
                Exception("Join failed with an unknown error: $error")
            )
            val pendingJob = AutoJoinRepo.getPendingJoin(repo)
            if (pendingJob?.isActive == true) {
                pendingJob.resume(true)
            } else {
                repo.startAutoJoin()
            }
        }
    }
}
