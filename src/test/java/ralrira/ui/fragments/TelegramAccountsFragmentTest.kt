package ralrira.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.telegram.deleted.TelegramDeletedUser
import app.ui.views.AccountItemView
import app.ui.views.CoinsBalanceView
import app.ui.views.LogoutSheetView
import app.ui.views.RemoveFromListView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.telegram.messenger.NotificationCenter
import org.telegram.tgnet.InMemoryTelegram
import kotlinx.coroutines.runBlocking
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.resetTelegramAccounts
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.data.standInForScreensNotBuilt
import ralrira.ui.layouts.TelegramAccountsLayout
import start.StartApp
import telegram.user.TelegramUser

/** The linked Telegram accounts on the main screen's coin tab: listed with their state, switched to, logged out, removed. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TelegramAccountsFragmentTest {
    private lateinit var screen: StartApp.Screen

    /** Stands in for CoinFragment (not in this build): its coins view, whose pager holds the accounts tab. */
    class CoinTab : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            CoinsBalanceView(requireContext())

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            (view as CoinsBalanceView).vpCoin.adapter = object : FragmentStateAdapter(this) {
                override fun getItemCount() = 1
                override fun createFragment(position: Int): Fragment = TelegramAccountsFragment()
            }
        }
    }

    private fun openAccounts(): TelegramAccountsLayout {
        PreferencesRepo.getInstance(-1).lastVersionCode = 31195
        screen = StartApp.runSignedOut()
        standInForScreensNotBuilt(screen.activity as FragmentActivity)
        PreferencesRepo.getInstance(-1).showAccountTransferResult = false
        screen.navController!!.navigate(R.id.actionGoToMainFragment)
        StartApp.settle()
        val main = AccountScreens.current(screen) as MainFragment
        val tabs = main.childFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val coinTab = CoinTab()
        tabs.childFragmentManager.beginTransaction().add(tabs.requireView().id, coinTab).commitNow()
        StartApp.settle()
        return coinTab.childFragmentManager.fragments.filterIsInstance<TelegramAccountsFragment>().first()
            .requireView() as TelegramAccountsLayout
    }

    private fun dialog(): Fragment = AccountScreens.current(screen).parentFragmentManager.fragments
        .last { it is androidx.fragment.app.DialogFragment }

    private fun rows(list: TelegramAccountsLayout): List<AccountItemView> {
        list.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.rv.layout(0, 0, 1080, 4000)
        return (0 until list.rv.childCount).map { list.rv.getChildAt(it) }.filterIsInstance<AccountItemView>()
    }

    @Test
    fun accountsAreListedSwitchedLoggedOutAndRemoved() = StartApp.withBackend {
        resetTelegramAccounts()
        val telegram = InMemoryTelegram.getInstance()
        val sara = telegram.addUser("989120000001", "Sara", "sara_k")
        val reza = telegram.addUser("989120000002", "Reza", "reza_m")
        telegram.startSession(0, sara.id)
        telegram.startSession(1, reza.id)
        val room = RoomRepo.getInstance(-1)
        runBlocking { room.saveUser(TelegramUser("sara_k", "989120000001", "Sara", sara.id, sara.access_hash, 2, 0, 0, 0)) }
        runBlocking { room.saveUser(TelegramUser("reza_m", "989120000002", "Reza", reza.id, reza.access_hash, 1, 0, 1, 0)) }
        runBlocking { room.saveDeletedUser(TelegramDeletedUser("", "989120000003", "Nima", "", 303, 0, 0, 5)) }

        // newest login first, then the banned and logged-out account, which alone can be deleted
        val list = openAccounts()
        StartApp.settleUntil { (list.rv.adapter?.itemCount ?: 0) >= 5 }
        var shown = rows(list)
        assertEquals(listOf("Sara", "Reza", "Nima"), shown.map { it.tvTitle.text.toString() })
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), shown.map { it.bDelete.visibility })

        // removing the deleted account from the list
        tap(shown[2].bDelete)
        val sheet = dialog().requireView() as RemoveFromListView
        assertTrue(sheet.tvSub.text.toString().contains("+98 912 000 0003"))
        tap(sheet.bRemove)
        StartApp.settleUntil { (list.rv.adapter?.itemCount ?: 0) == 3 }
        assertTrue(runBlocking { RoomRepo.getInstance(-1).deleteAllUsers() }.isEmpty())
        shown = rows(list)
        assertEquals(listOf("Sara", "Reza"), shown.map { it.tvTitle.text.toString() })

        // switching: Reza's row makes his account the current one and opens his join screen
        tap(shown[1])
        assertEquals(1, TelegramAccountsFragment.selectedIndex)
        val entry = screen.navController!!.currentBackStackEntry!!
        assertEquals(R.id.joinFragment, entry.destination.id)
        assertEquals("989120000002", entry.arguments!!.getString("phone"))

        // logging out, from the join screen's sheet: the account's logout goes to its handlers
        var loggedOut = -1
        val observer = NotificationCenter.NotificationCenterDelegate { id, account, _ ->
            if (id == NotificationCenter.onTelegramAccountLogout) loggedOut = account
        }
        NotificationCenter.getInstance(1).addObserver(observer, NotificationCenter.onTelegramAccountLogout)
        screen.navController!!.navigate(MainNavDirections.actionLogout(TelegramAccountsFragment.selectedIndex))
        StartApp.settle()
        tap((dialog().requireView() as LogoutSheetView).bLogout)
        assertEquals(1, loggedOut)
        NotificationCenter.getInstance(1).removeObserver(observer, NotificationCenter.onTelegramAccountLogout)
    }
}
