package ralrira.data

import app.analytics.JoinStatus

/**
 * Clears the wait and returns to idle, but never restarts joining itself.
 */
suspend fun resumeAfterFloodWait(repo: AutoJoinRepo) {
    repo.setFloodWaiting(false)
    repo.getStateFlow().emit(JoinStatus.IdleState)
    repo.getFloodWaitFlow().emit(0L)
}
