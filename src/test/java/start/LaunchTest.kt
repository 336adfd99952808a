package start

import app.ui.views.IntroView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import ralrira.ui.fragments.AccountScreens
import stubs.backend.TestAccounts

/**
 * The launcher opens on the intro without a stored token (a new user's again at the next start) and
 * on the main screen with one.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LaunchTest {
    @Test
    fun withoutTokenTheIntro() = StartApp.withBackend {
        assertEquals("introFragment", StartApp.runSignedOut().destination)
    }

    @Test
    fun aNewUsersSecondStartStillOffersLogInAndLanguage() = StartApp.withBackend {
        // The first start stores the server's settings in the database shared by all accounts.
        StartApp.runSignedOut()
        StartApp.settleUntil { "ralrira_database-1" in RuntimeEnvironment.getApplication().databaseList() }
        val intro = AccountScreens.find<IntroView>(StartApp.runSignedOut())
        assertTrue(intro.bLogin.isShown)
        assertTrue(intro.bChangeLanguage.isShown)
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
