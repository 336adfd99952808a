/*
 * Each test gets a fresh backend, signs an account in, seeds the gift code WELCOME worth 40 coins,
 * and stops the backend afterwards. open() reaches the gift code page through StartApp and returns
 * its GiftCodeLayout, which the tests drive directly. The credit test then reads the coin balance
 * back from the server state. The other test checks that the Enter button stays disabled when no
 * code has been typed.
 */
package ralrira.ui.fragments

import app.ui.views.GiftCodeLayout
import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp
import stubs.backend.TestAccounts

/** The gift code page credits a code's coins to the signed-in account on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GiftCodeFragmentTest {
    /**
     * JUnit builds a new instance for every test method, so each test starts its own backend here;
     * stop() releases it after the test.
     */
    private val server = StartApp.startBackend()

    @Before
    fun signIn() {
        TestAccounts.signIn(server, "g@example.org")
        server.state.addGiftCode("WELCOME", 40)
    }

    @After
    fun stop() = StartApp.stopBackend(server)

    private fun open(): GiftCodeLayout =
        StartApp.open(R.id.giftCodeFragment).childFragmentManager.primaryNavigationFragment!!.requireView() as GiftCodeLayout

    @Test
    fun codeIsCredited() {
        val layout = open()
        layout.tietGiftCode.setText("WELCOME")
        // Settling between typing and clicking lets work queued by the text change run before the
        // button is pressed.
        StartApp.settle()
        layout.bEnter.button.performClick()
        StartApp.settleWithRequests(14)
        assertEquals(40, server.state.accounts.first { it.email == "g@example.org" }.coins)
    }

    @Test
    fun emptyCodeLeavesTheButtonOff() {
        val layout = open()
        StartApp.settle()
        assertFalse(layout.bEnter.button.isEnabled)
    }
}
