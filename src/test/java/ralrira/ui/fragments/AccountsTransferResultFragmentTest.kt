/*
 * Builds an earlier install whose linked Telegram account holds coins under a separate server
 * account, then starts the app signed in by e-mail with the transfer-result flag set. It waits for
 * the result screen and checks the coins and the link that moved to the e-mail account. The second
 * test opens the status guide through open, which starts signed out and returns the screen
 * together with the fragment that navigation shows.
 */
package ralrira.ui.fragments

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.views.AccountStatusGuideView
import app.ui.views.TransferResultView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.telegram.tgnet.InMemoryTelegram
import kotlinx.coroutines.runBlocking
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.resetTelegramAccounts
import ralrira.ui.fragments.AccountScreens.tap
import start.StartApp
import stubs.backend.TestAccounts
import telegram.user.TelegramUser

/** The result of moving an old user's Telegram accounts over, and the account-status guide. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountsTransferResultFragmentTest {
    /**
     * Starts signed out at destination, which may be an action id such as actionUserToStatusGuide,
     * and pairs the screen with AccountScreens.current, the primary navigation fragment.
     */
    private fun open(destination: Int): Pair<StartApp.Screen, Fragment> {
        val screen = StartApp.runSignedOut(destination)
        return screen to AccountScreens.current(screen)
    }

    @Test
    fun anOldInstallsAccountsAreMovedAndTheResultShown() = StartApp.withBackend { server ->
        resetTelegramAccounts()
        val sara = InMemoryTelegram.getInstance().addUser("989120000001", "Sara", "sara_k")
        // Slot 0 holds this user's session, the same slot that the link below and the earlier
        // install's token use.
        InMemoryTelegram.getInstance().startSession(0, sara.id)
        // The old install: Sara's account linked to an account of its own holding 700 coins, its token in slot 0.
        TestAccounts.newAccountToken(server, "old.install@example.org")
        val old = server.state.accounts.first { it.email == "old.install@example.org" }
        // These 700 coins should show as the e-mail row's subtitle and then drop to 0 once they
        // are moved.
        old.coins = 700
        TestAccounts.link(server, old, 0, sara.id, sara.phone)
        // runBlocking holds the test until the local user row is saved, before the app starts and
        // reads it.
        runBlocking { RoomRepo.getInstance(-1).saveUser(TelegramUser("sara_k", "989120000001", "Sara", sara.id, 0, 2, 0, 0, 700)) }
        // Then the e-mail log-in, the intro having found the old install.
        TestAccounts.storeTokenForMainScreen(server, "old.user@example.org")
        // With the earlier 700 coins, the total shown is 700 + 500 = 1,200, formatted with a
        // thousands separator.
        server.state.credit("old.user@example.org", 500, 0.0)
        PreferencesRepo.getInstance(-1).userEmail = "old.user@example.org"
        PreferencesRepo.getInstance(-1).showAccountTransferResult = true

        val screen = StartApp.run()
        // Waits on the destination rather than settling a fixed time, because the route to the
        // result screen runs through requests.
        StartApp.settleUntil { screen.navController!!.currentDestination!!.id == R.id.accountsTransferResultFragment }
        val view = AccountScreens.current(screen).requireView() as TransferResultView
        val context = screen.activity
        assertEquals("old.user@example.org", view.emailItem.tvTitle.text.toString())
        assertEquals("700", view.emailItem.tvSubtitle.text.toString())
        assertEquals(context.getString(R.string.accounts_size, "1"), view.listItem.tvAccountsCount.text.toString())
        assertEquals(context.getString(R.string.total_coins, "1,200"), view.listItem.tvCoinsCount.text.toString())
        // The move empties the old account and leaves exactly one link, now owned by the e-mail
        // account.
        assertEquals(0, old.coins)
        assertEquals("old.user@example.org", server.state.links.single().owner.email)

        tap(view.b.button)
        // The result's button clears the flag that the test set before the start.
        assertFalse(PreferencesRepo.getInstance(-1).showAccountTransferResult)
        // Back on the main screen (which may open the full-screen offer over itself).
        assertEquals(R.id.mainFragment, screen.navController!!.previousBackStackEntry?.destination?.id ?: screen.navController!!.currentDestination!!.id)
    }

    @Test
    fun theStatusGuideListsTheFourStatuses() = StartApp.withBackend {
        val (_, fragment) = open(R.id.actionUserToStatusGuide)
        val list: RecyclerView = (fragment.requireView() as AccountStatusGuideView).rvAccountStatusGuide
        // The guide's list holds exactly four rows.
        assertEquals(4, list.adapter!!.itemCount)
    }
}
