package ralrira.data

import app.analytics.JoinStatus

/**
 * Clears the wait and returns to idle (the accounts list drops its restriction mark), but never
 * restarts joining itself.
 */
suspend fun resumeAfterFloodWait(repo: AutoJoinRepo) {
    repo.setFloodWaiting(false)
    repo.getStateFlow().emit(JoinStatus.IdleState)
    repo.getFloodWaitFlow().emit(0L)
    notifyJoinStateChanged()
}
