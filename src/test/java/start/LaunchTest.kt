package start

import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.ui.fragments.AccountScreens
import stubs.backend.TestAccounts

/** The launcher opens on the intro without a stored token and on the main screen with one. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LaunchTest {
    @Test
    fun withoutTokenTheIntro() = StartApp.withBackend {
        assertEquals("introFragment", StartApp.runSignedOut().destination)
    }

    @Test
    fun withStoredTokenTheMainScreen() = StartApp.withBackend { server ->
        TestAccounts.storeTokenForMainScreen(server, "start@example.com")
        val screen = StartApp.run()
        // The main screen opens the server's full-screen coin offer over itself; the user closes it.
        assertEquals("fullScreenCoinBundleFragment", screen.destination)
        val nav = screen.navController!!
        assertEquals(R.id.mainFragment, nav.previousBackStackEntry!!.destination.id)
        nav.popBackStack()
        // The home tab lists the member bundles the backend stand-in sells.
        StartApp.settleWithRequests()
        val texts = AccountScreens.texts(screen.activity.window.decorView)
        assertTrue(texts.toString(), "50 members" in texts)
    }
}
