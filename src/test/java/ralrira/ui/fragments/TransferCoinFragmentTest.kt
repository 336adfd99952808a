/*
 * Drives the coin transfer page against a stub backend that each test instance starts and stops
 * after the test. The sender is given 100 coins. Each transfer adds the page to the activity's
 * content, fills the fields, clicks the button and reads balances back from the server state. The
 * second test reuses the same view for a second, oversized transfer. It checks that the balances
 * stay where the first transfer left them, that the coin field shows an error and that the note is
 * hidden.
 */
package ralrira.ui.fragments

import android.view.View
import app.ui.views.TransferCoinView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp
import stubs.backend.TestAccounts

/** The coin tab's transfer page sends coins from the signed-in account to another by e-mail. */
@RunWith(RobolectricTestRunner::class)
class TransferCoinFragmentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own backend and state.
     */
    private val server = StartApp.startBackend()

    @Before
    fun signIn() {
        TestAccounts.signIn(server, "to@example.org")
        // The sender is signed in last, and the transfers are expected to leave from this account.
        TestAccounts.signIn(server, "from@example.org")
        server.state.credit("from@example.org", 100, 0.0)
    }

    @After
    fun stop() = StartApp.stopBackend(server)

    private fun coins(email: String) = server.state.accounts.first { it.email == email }.coins

    private fun transfer(email: String, count: String): TransferCoinView {
        val activity = StartApp.activity()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, TransferCoinFragment()).commitNow()
        // The fragment just added is taken as the manager's first one, and its root view is
        // expected to be a TransferCoinView.
        return transfer(activity.supportFragmentManager.fragments.first().requireView() as TransferCoinView, email, count)
    }

    private fun transfer(view: TransferCoinView, email: String, count: String): TransferCoinView {
        view.tietEmail.setText(email)
        view.tietCoinTransferCoin.setText(count)
        view.bTransferCoin.button.performClick()
        // Lets the click's requests and the resulting UI updates run before the balances or views
        // are read.
        StartApp.settleWithRequests(14)
        return view
    }

    @Test
    fun coinsMoveToTheOtherAccount() {
        val view = transfer("to@example.org", "30")
        assertEquals(70, coins("from@example.org"))
        assertEquals(30, coins("to@example.org"))
        assertEquals(View.VISIBLE, view.tvExpRestriction.visibility)
    }

    @Test
    fun moreCoinsThanTheBalanceMovesNothing() {
        // After a good transfer, whose note then goes.
        val view = transfer(transfer("to@example.org", "30"), "to@example.org", "500")
        assertEquals(70, coins("from@example.org"))
        assertEquals(30, coins("to@example.org"))
        assertNotNull(view.tilCoinTransferCoin.error)
        assertEquals(View.GONE, view.tvExpRestriction.visibility)
    }
}
