/*
 * Walks the coin tab as a user would. It signs in with 100 coins, selects the tab at index 2,
 * sends 25 coins to another account and checks that the server balance drops to 75. It then taps
 * History and checks the destination. The listed row must show the receiver, the amount, the
 * transferred label and the date taken from the transfer time the server recorded.
 */
package ralrira.ui.fragments

import app.ui.views.TransactionDetailsView
import app.ui.views.TransferCoinView
import com.google.android.material.tabs.TabLayout
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import stubs.backend.TestAccounts
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Coin tab > Transfer: a transfer to another account, then History lists it with its receiver, coins and date. */
@RunWith(RobolectricTestRunner::class)
class TransferCoinHistoryFragmentTest {
    @Test
    fun theTransferIsListed() = StartApp.withBackend { server ->
        TestAccounts.newAccountToken(server, "other@example.org")
        ShopScreens.signIn(server, coins = 100)
        val screen = ShopScreens.openCoinTab()
        // Index 2 is expected to be the transfer page, and `!!` fails the test if no such tab
        // exists.
        AccountScreens.find<TabLayout>(screen).getTabAt(2)!!.select()
        // Passing the decor view lays out the newly selected page so that its TransferCoinView can
        // be found.
        StartApp.settleWithRequests(layOut = screen.activity.window.decorView)
        val transfer = AccountScreens.find<TransferCoinView>(screen)
        transfer.tietEmail.setText("other@example.org")
        transfer.tietCoinTransferCoin.setText("25")
        AccountScreens.tap(transfer.bTransferCoin.button)
        assertEquals(75, ShopScreens.coins(server))

        AccountScreens.tap(transfer.bHistory)
        assertEquals("transferCoinHistoryFragment", AccountScreens.destinationName(screen))
        val root = screen.activity.window.decorView
        val texts = AccountScreens.textsOnceShown(root) { "other@example.org" in it }
        assertTrue(texts.toString(), "other@example.org" in texts)
        assertTrue(texts.toString(), "25" in texts)
        assertTrue(texts.toString(), RuntimeEnvironment.getApplication().getString(R.string.transferred) in texts)
        // Robolectric's framework clock (DateUtils.isToday) is not today, so the row shows the date the server sent,
        // in the language's digits.
        val time = AccountScreens.all(root).filterIsInstance<TransactionDetailsView>().single().tvTransferTimeSub.text.toString()
        // The expected day comes from the single recorded transfer, formatted with US digits in
        // the default time zone; single() also requires exactly one transfer.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(server.state.transfers.single().dateTime))
        assertTrue(time, day in time)
    }
}
