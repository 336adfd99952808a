/*
 * Runnable that re-runs the repository's purchase fetch to retry Bazaar setup.
 */
package ralrira.data

class BazaarReconnectRunnable(private val repo: PurchaseRepo) : Runnable {
    override fun run() {
        repo.fetchPurchases()
    }
}
