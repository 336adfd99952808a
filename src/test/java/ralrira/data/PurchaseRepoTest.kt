/*
 * Every test uses the one PurchaseRepo singleton and a Robolectric activity that hosts the
 * purchase flows. setUp sets the static application context before each test. tearDown clears the
 * test payment, drops stored purchases and disconnects, so the next test starts unpaid and empty.
 * The Bazaar tests use IabHelper.setTestPayment to decide whether a launched flow is paid. The
 * Google test shows that, without the Play service, each billing query fails with a message that
 * starts with a fixed prefix.
 */
package ralrira.data

import android.app.Activity
import iab.IabHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.ApplicationLoader

/** The store purchases of PurchaseRepo: Cafe Bazaar/Myket (stand-in, unpaid unless the test pays) and
 * Google Play (the real library, without its service here). */
@RunWith(RobolectricTestRunner::class)
class PurchaseRepoTest {
    /**
     * This is a singleton, so anything a test leaves in it carries over to the next test unless
     * tearDown clears it.
     */
    private val repo = PurchaseRepo.getInstance()
    /**
     * setup() drives the activity through create, start and resume so it can host the purchase
     * flows.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun setUp() {
        // What ApplicationLoader.onCreate sets when it is the manifest's Application.
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        // Passing null for both values removes the payment, so a later launch returns no purchase.
        IabHelper.setTestPayment(null, null)
        repo.clearPurchases()
        repo.disconnect()
    }

    @Test
    fun unpaidBazaarPurchaseGivesNoPurchase() = runBlocking {
        repo.fetchPurchases()
        assertNull(repo.launchBazaarPurchaseFlow(activity, "coin_1000", 10001))
        // A refused flow stores nothing, so the coin bundle list is empty rather than null.
        assertEquals(emptyList<Any>(), repo.getBazaarMyketPurchasedCoinBundles())
    }

    @Test
    fun paidBazaarCoinPurchaseStaysUntilConsumed() = runBlocking {
        repo.fetchPurchases()
        // A paid member bundle is bought first so that the coin bundle list has something to
        // filter out.
        IabHelper.setTestPayment("order-m", "token-m")
        repo.launchBazaarPurchaseFlow(activity, "member_500_m", 100)
        // The payment is set again before each launch, and its order id and token are the ones the
        // purchase later reports.
        IabHelper.setTestPayment("order-1", "token-1")
        val purchase = repo.launchBazaarPurchaseFlow(activity, "coin_1000", 10001)!!
        assertEquals("token-1", purchase.token)
        // Member bundles ("_m") are not coin bundles.
        assertEquals(listOf("coin_1000"), repo.getBazaarMyketPurchasedCoinBundles()!!.map { it.sku })
        assertEquals("order-1", repo.getBazaarMyketPurchase("coin_1000")!!.orderId)
        // Consuming removes the bundle, so the list that held one entry becomes empty.
        repo.consumeBazaarPurchase(purchase)
        assertTrue(repo.getBazaarMyketPurchasedCoinBundles()!!.isEmpty())
    }

    @Test
    fun googleQueriesWithoutPlayServiceFail() = runBlocking {
        // The connection is started before the queries, but with no Play service the queries still
        // fail.
        repo.startConnection()
        try {
            // This query throws directly, while the purchases query at the next try returns a
            // result whose orThrow raises the failure.
            repo.queryGoogleSkuDetails("coin_1000")
            fail("no Play service here")
        } catch (e: Exception) {
            // The real message is passed as the assertion text, so a failure shows what the
            // library returned.
            assertTrue(e.message!!, e.message!!.startsWith("BillingClient querySkuDetails failed: "))
        }
        try {
            repo.queryGoogleInAppPurchases().orThrow()
            fail("no Play service here")
        } catch (e: Exception) {
            assertTrue(e.message!!, e.message!!.startsWith("BillingClient queryPurchases failed: "))
        }
    }
}
