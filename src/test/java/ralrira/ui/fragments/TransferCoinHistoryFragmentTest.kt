package ralrira.ui.fragments

import api.model.TransferCoinBody
import api.model.TransferCoinData
import app.extensions.toPersianDigits
import app.ui.views.TransactionDetailsView
import gram.members.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.UserConfig
import ralrira.data.remote.RemoteRepo
import start.StartApp
import stubs.backend.TestAccounts
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The transfer history lists a transfer made to another account, with its receiver, coins and date. */
@RunWith(RobolectricTestRunner::class)
class TransferCoinHistoryFragmentTest {
    @Test
    fun theTransferIsListed() = StartApp.withBackend { server ->
        TestAccounts.signIn(server, "other@example.org")
        TestAccounts.signIn(server, "me@example.org")
        server.state.credit("me@example.org", 100, 0.0)
        val sent = runBlocking {
            RemoteRepo.getInstance(UserConfig.selectedAccount).sendCoin(TransferCoinBody(TransferCoinData("other@example.org", 25)))
        }
        assertEquals(200, sent.code)

        val root = StartApp.open(R.id.transferCoinHistoryFragment).requireView()
        val texts = AccountScreens.textsOnceShown(root) { "other@example.org" in it }
        assertTrue(texts.toString(), "other@example.org" in texts)
        assertTrue(texts.toString(), "25" in texts)
        assertTrue(texts.toString(), RuntimeEnvironment.getApplication().getString(R.string.transferred) in texts)
        // Robolectric's framework clock (DateUtils.isToday) is not today, so the row shows the date the server sent.
        val time = AccountScreens.all(root).filterIsInstance<TransactionDetailsView>().single().tvTransferTimeSub.text.toString()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(server.state.transfers.single().dateTime))
        assertTrue(time, day.toPersianDigits() in time)
    }
}
