package ralrira.ui.fragments

import app.ui.views.UpdatePromptView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import ralrira.ui.fragments.AccountScreens.find
import ralrira.ui.fragments.AccountScreens.tap
import start.StartApp

/** A server minimum above this build holds the app on the update screen, whose button opens the store and whose Back leaves the app. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ForceUpdateFragmentTest {
    @Test
    fun anOlderBuildIsStoppedByTheUpdateScreen() {
        val server = StartApp.startBackend()
        try {
            server.state.appSetting.addProperty("minVersionCode", 40000)
            server.state.appSetting.addProperty("recentChanges", "Faster joins")
            // What the last start stored from the server's settings: the gate closes at once.
            PreferencesRepo.getInstance(-1).minVersionCode = 40000
            PreferencesRepo.getInstance(-1).recentChanges = "Faster joins"
            val screen = StartApp.runSignedOut()
            StartApp.settleUntil { screen.navController!!.currentDestination!!.id == R.id.forceUpdateFragment }
            assertEquals(R.id.forceUpdateFragment, screen.navController!!.currentDestination!!.id)

            val update = find<UpdatePromptView>(screen)
            assertTrue(update.tvRecentChanges.text.toString(), update.tvRecentChanges.text.contains("Faster joins"))
            tap(update.btnUpdate)
            assertNotNull(shadowOf(screen.activity).nextStartedActivity)
            screen.activity.onBackPressed()
            StartApp.settle()
            assertTrue(screen.activity.isFinishing)
        } finally {
            server.stop()
            PreferencesRepo.getInstance(-1).minVersionCode = 1
        }
    }
}
