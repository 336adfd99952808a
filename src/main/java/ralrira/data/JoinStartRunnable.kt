/*
 * Runnable that starts the repository's join-timeout timer each time it runs.
 */
package ralrira.data

class JoinStartRunnable(private val repo: AutoJoinRepo) : Runnable {
    override fun run() {
        AutoJoinRepo.getJoinTimeoutTimer(repo).start()
    }
}
