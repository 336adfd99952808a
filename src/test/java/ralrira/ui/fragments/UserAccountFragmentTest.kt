package ralrira.ui.fragments

import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ralrira.data.local.PreferencesRepo
import ralrira.data.remote.ServerConfig
import start.StartApp

/** The account summary shows the coins given back and taken as the server counts them, and the device id. */
@RunWith(RobolectricTestRunner::class)
class UserAccountFragmentTest {
    private val server = StartApp.startBackend()

    @After
    fun stop() {
        ServerConfig.baseUrl = null
        server.stop()
    }

    @Test
    fun theSummaryShowsTheServerCounts() {
        val account = CoinScreens.signIn(server, "sum@example.org")
        account.addedCoins = 37
        account.deductedCoins = 12
        PreferencesRepo.getInstance(-1).userProfileIdValue = "device-42"

        val view = CoinScreens.open(R.id.userAccountFragment).requireView()
        var texts = emptyList<String>()
        CoinScreens.settle { texts = CoinScreens.texts(view); "37" in texts && "12" in texts }
        val app = RuntimeEnvironment.getApplication()
        assertTrue(texts.toString(), app.getString(R.string.left_compensation_on_my_orders) in texts)
        assertTrue(texts.toString(), "37" in texts)
        assertTrue(texts.toString(), "12" in texts)
        assertTrue(texts.toString(), "device-42" in texts)
    }
}
