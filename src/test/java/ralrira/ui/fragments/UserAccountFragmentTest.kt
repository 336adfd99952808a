package ralrira.ui.fragments

import gram.members.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import stubs.backend.TestAccounts

/** The account summary shows the coins given back and taken as the server counts them, and the device id (the user's id). */
@RunWith(RobolectricTestRunner::class)
class UserAccountFragmentTest {
    @Test
    fun theSummaryShowsTheServerCounts() = StartApp.withBackend { server ->
        val account = TestAccounts.signIn(server, "sum@example.org")
        account.addedCoins = 37
        account.deductedCoins = 12

        val texts = AccountScreens.textsOnceShown(StartApp.open(R.id.userAccountFragment).requireView()) {
            "37" in it && "12" in it && account.id in it
        }
        val app = RuntimeEnvironment.getApplication()
        assertTrue(texts.toString(), app.getString(R.string.left_compensation_on_my_orders) in texts)
        assertTrue(texts.toString(), "37" in texts)
        assertTrue(texts.toString(), "12" in texts)
        // The device id is the user's id from the profile reply.
        assertTrue(texts.toString(), account.id in texts)
    }
}
