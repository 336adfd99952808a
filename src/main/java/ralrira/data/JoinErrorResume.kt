package ralrira.data

/**
 * Unlike resumeAfterFloodWait, this restarts joining when auto join is still running.
 */
suspend fun finishJoinErrorWait(repo: AutoJoinRepo) {
    repo.setFloodWaiting(false)
    repo.getFloodWaitFlow().emit(0L)
    if (repo.getRunning()) {
        repo.startAutoJoin()
    } else {
        // A run stopped during the wait (already idle) loses its restriction mark, as a single join's wait does.
        resumeAfterFloodWait(repo)
    }
}
