package start

import gram.members.android.R
import org.junit.After
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens
import stubs.backend.TestAccounts

/** The launcher opens on the intro without a stored token and on the main screen with one. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LaunchTest {
    private val server = StartApp.startBackend()

    @After
    fun stop() = server.stop()

    @Test
    fun withoutTokenTheIntro() {
        PreferencesRepo.getInstance(-1).apiToken = null
        assertEquals("introFragment", StartApp.run().destination)
    }

    @Test
    fun withStoredTokenTheMainScreen() {
        val preferences = PreferencesRepo.getInstance(-1)
        preferences.apiToken = TestAccounts.newAccountToken(server, "start@example.com")
        preferences.isNeedVerifyPhone = false
        // A user who has seen this version's recent changes and passed the add-account prompt.
        preferences.lastVersionCode = 31195
        preferences.timesFullScreenAddAccountShow = 3
        val screen = StartApp.run()
        // The main screen opens the server's full-screen coin offer over itself; the user closes it.
        assertEquals("fullScreenCoinBundleFragment", screen.destination)
        val nav = screen.navController!!
        assertEquals(R.id.mainFragment, nav.previousBackStackEntry!!.destination.id)
        nav.popBackStack()
        // The home tab lists the member bundles the backend stand-in sells.
        repeat(6) { StartApp.settle(); Thread.sleep(150) }
        val texts = AccountScreens.all(screen.activity.window.decorView)
            .filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
        assertTrue(texts.toString(), "50 members" in texts)
    }
}
