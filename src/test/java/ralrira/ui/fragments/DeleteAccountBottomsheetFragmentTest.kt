package ralrira.ui.fragments

import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import ralrira.data.local.PreferencesRepo
import start.StartApp
import stubs.backend.TestAccounts
import app.ui.views.DeleteAccountSheet
import java.util.concurrent.TimeUnit

/** Deleting the app account from its sheet removes it on the backend stand-in and clears the stored token. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeleteAccountBottomsheetFragmentTest {
    /** Opens the sheet on a bare activity and taps its delete button. */
    private fun tapDelete(): DeleteAccountBottomsheetFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = DeleteAccountBottomsheetFragment()
        sheet.show(activity.supportFragmentManager, "delete")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        (sheet.requireView() as DeleteAccountSheet).bDeleteaccount.button.performClick()
        return sheet
    }

    @Test
    fun deleteRemovesTheAccountAndClearsLocalData() = StartApp.withBackend { server ->
        TestAccounts.storeToken(server, "leave@example.com")
        tapDelete()
        // Small steps only: one second after the data is cleared the app restarts (exits).
        var waited = 0
        while (!PreferencesRepo.getInstance(-1).apiToken.isNullOrEmpty() && waited < 300_000) {
            Thread.sleep(20); waited += 20
            // After clearing, the sheet resets MainActivity, which this bare activity is not.
            runCatching { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
        }
        assertFalse(server.state.accounts.any { it.email == "leave@example.com" })
        assertTrue(PreferencesRepo.getInstance(-1).apiToken.isNullOrEmpty())
    }

    @Test
    fun staleTokenKeepsTheAccountAndTheLocalData() = StartApp.withBackend { server ->
        TestAccounts.newAccountToken(server, "stay@example.com")
        PreferencesRepo.getInstance(-1).apiToken = "not-a-token"
        val sheet = tapDelete()
        var waited = 0
        while (sheet.isAdded && waited < 300_000) {
            Thread.sleep(20); waited += 100
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        assertFalse("the sheet closes after the failure", sheet.isAdded)
        assertTrue(server.state.accounts.any { it.email == "stay@example.com" })
        assertTrue(PreferencesRepo.getInstance(-1).apiToken == "not-a-token")
    }
}
