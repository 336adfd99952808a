/*
 * Checks that buying a coin bundle from the crypto balance makes the payments history show the
 * bundle's 500 coins and the token the stub server recorded for that payment. The purchase goes
 * straight through RemoteRepo for the selected account. The transactions screen is then opened,
 * and its texts are polled until the amount appears.
 */
package ralrira.ui.fragments

import api.model.SendCryptoToken
import api.model.SendCryptoTokenData
import gram.members.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telegram.messenger.UserConfig
import ralrira.data.remote.RemoteRepo
import start.StartApp
import stubs.backend.TestAccounts

/** The payments history lists a coin bundle bought from the USDT balance. */
@RunWith(RobolectricTestRunner::class)
class TransactionsFragmentTest {
    @Test
    fun aPaymentIsListed() = StartApp.withBackend { server ->
        TestAccounts.signIn(server, "payer@example.org")
        // The payer starts with no coins and a balance of 10.0 to pay from.
        server.state.credit("payer@example.org", 0, 10.0)
        val paid = runBlocking {
            RemoteRepo.getInstance(UserConfig.selectedAccount)
                .purchaseCoinsCrypto(SendCryptoToken(SendCryptoTokenData("coin1", "coin_500", "crypto")))
        }
        assertEquals(200, paid.code)

        val texts = AccountScreens.textsOnceShown(StartApp.open(R.id.transactionsFragment).requireView()) { "500" in it }
        assertTrue(texts.toString(), "500" in texts)
        // single() also requires that exactly one payment was recorded, and that payment's token
        // must be on screen.
        val token = server.state.accounts.first { it.email == "payer@example.org" }.payments.single().get("token").asString
        assertTrue(texts.toString(), token in texts)
    }
}
