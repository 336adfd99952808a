package ralrira.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.views.AccountStatusGuideView
import app.ui.views.ProfileRowView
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
import ralrira.data.local.DataStoreRepo
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.resetTelegramAccounts
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.data.standInForScreensNotBuilt
import ralrira.viewModels.MainViewModel
import start.StartApp
import telegram.user.TelegramUser

/** The result of moving an old user's Telegram accounts over, and the account-status guide. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AccountsTransferResultFragmentTest {
    private fun open(destination: Int): Pair<StartApp.Screen, Fragment> {
        val screen = StartApp.runSignedOut(destination)
        return screen to AccountScreens.current(screen)
    }

    @Test
    fun theMovedAccountsTheirCountAndTheCoinsAreShown() = StartApp.withBackend {
        resetTelegramAccounts()
        val sara = InMemoryTelegram.getInstance().addUser("989120000001", "Sara", "sara_k")
        InMemoryTelegram.getInstance().startSession(0, sara.id)
        PreferencesRepo.getInstance(-1).userEmail = "old.user@example.org"
        MainViewModel.TransferCount = 1250
        MainViewModel.SessionCount = 2
        MainViewModel.LoginAttempt = true
        PreferencesRepo.getInstance(-1).showAccountTransferResult = true
        runBlocking {
            DataStoreRepo.forAccount(-1).setUserCoinsNumber(1400)
            RoomRepo.getInstance(-1).saveUser(TelegramUser("sara_k", "989120000001", "Sara", sara.id, 0, 2, 0, 0, 700))
            RoomRepo.getInstance(-1).saveUser(TelegramUser("", "989120000002", "Reza", 77, 0, 1, 0, 1, 550))
        }

        val (screen, fragment) = open(R.id.goToAccountsTransferResultFragment)
        val view = fragment.requireView() as TransferResultView
        val context = screen.activity
        assertEquals("old.user@example.org", view.emailItem.tvTitle.text.toString())
        assertEquals("1,250", view.emailItem.tvSubtitle.text.toString())
        assertEquals(context.getString(R.string.accounts_size, "2"), view.listItem.tvAccountsCount.text.toString())
        assertEquals(context.getString(R.string.total_coins, "1,400"), view.listItem.tvCoinsCount.text.toString())
        val rows = view.listItem.rv
        StartApp.settleUntil { rows.childCount == 2 }
        assertEquals(2, rows.adapter!!.itemCount)
        val titles = (0 until rows.childCount).map { (rows.getChildAt(it) as ProfileRowView).tvTitle.text.toString() }
        // Sara's session is on the device, so she is named; Reza's is not, so only his number shows.
        assertEquals(setOf("Sara", "+98 912 000 0002"), titles.toSet())

        standInForScreensNotBuilt(screen.activity as FragmentActivity)
        tap(view.b.button)
        assertFalse(MainViewModel.LoginAttempt)
        assertFalse(PreferencesRepo.getInstance(-1).showAccountTransferResult)
        assertEquals(R.id.mainFragment, screen.navController!!.currentDestination!!.id)
    }

    @Test
    fun theStatusGuideListsTheFourStatuses() = StartApp.withBackend {
        val (_, fragment) = open(R.id.actionUserToStatusGuide)
        val list: RecyclerView = (fragment.requireView() as AccountStatusGuideView).rvAccountStatusGuide
        assertEquals(4, list.adapter!!.itemCount)
    }
}
