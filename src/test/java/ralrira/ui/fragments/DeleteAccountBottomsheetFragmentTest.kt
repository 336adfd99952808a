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
import app.ui.views.DeleteAccountScreen
import app.ui.views.DeleteAccountSheet
import app.ui.views.ExitAccountView
import com.google.android.material.bottomnavigation.BottomNavigationView
import gram.members.android.R
import org.junit.Assert.assertEquals
import java.util.concurrent.TimeUnit
import ralrira.ui.layouts.TelegramAccountsLayout
import ralrira.viewModels.TelegramAccountsViewModel

/** Deleting the app account from its sheet removes it on the backend stand-in, clears the stored token and ends on the intro. */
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
        ShopScreens.signIn(server)
        ShopScreens.linkTelegramAccount(server)
        // Auto join started on the coin tab's accounts list; then from the profile tab: log out, delete account, delete, and the sheet's delete.
        val screen = ShopScreens.openCoinTab()
        AccountScreens.tap(AccountScreens.find<TelegramAccountsLayout>(screen).bAutoJoin)
        assertTrue(TelegramAccountsViewModel.autoJoinRepos.getValue(0).getRunning())
        SettingsScreens.openExitAccount(screen)
        AccountScreens.tap(SettingsScreens.row(screen, screen.activity.getString(R.string.delete_account)))
        AccountScreens.tap(AccountScreens.find<DeleteAccountScreen>(screen).bDeleteAcount)
        val sheet = AccountScreens.fragments((screen.activity as AppCompatActivity).supportFragmentManager)
            .filterIsInstance<DeleteAccountBottomsheetFragment>().single()
        (sheet.requireView() as DeleteAccountSheet).bDeleteaccount.button.performClick()
        // Short steps: a second after the data is cleared the app restarts its process.
        StartApp.settleUntil(step = 20) { AccountScreens.destinationName(screen) == "introFragment" }

        assertEquals("introFragment", AccountScreens.destinationName(screen))
        assertFalse(server.state.accounts.any { it.email == ShopScreens.EMAIL })
        assertTrue(PreferencesRepo.getInstance(-1).apiToken.isNullOrEmpty())
        // No slot keeps its token: the intro takes the device for a new one and offers Login and the language.
        assertTrue(AccountScreens.introOffersLoginAndLanguage(screen))
        // the Telegram account's run stopped and went with it
        assertTrue(TelegramAccountsViewModel.autoJoinRepos.isEmpty())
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

    @Test
    fun theLogOutScreensTryAgainAfterAServerErrorLoadsItsRows() = StartApp.withBackend { server ->
        ShopScreens.signIn(server)
        val screen = ShopScreens.startOnMainScreen()
        AccountScreens.find<BottomNavigationView>(screen).findViewById<android.view.View>(R.id.my_ralrira_nav_graph)!!.performClick()
        StartApp.settleWithRequests()
        // The server fails while the log-out screen checks the account: its error shows, with Try again.
        server.failing = true
        AccountScreens.tap(SettingsScreens.row(screen, screen.activity.getString(R.string.logout)))
        val exit = AccountScreens.find<ExitAccountView>(screen)
        StartApp.settleUntil { exit.errorView.isShown }
        assertTrue(exit.errorView.btnErrorAction.isShown)

        server.failing = false
        AccountScreens.tap(exit.errorView.btnErrorAction)
        StartApp.settleUntil(seconds = 60) { exit.rvExitAccount.isShown }
        assertTrue(exit.rvExitAccount.isShown)
        assertTrue(SettingsScreens.row(screen, screen.activity.getString(R.string.delete_account)).isShown)
    }
}
