package ralrira.ui.fragments

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.telegram.deleted.TelegramDeletedUser
import app.ui.views.AccountItemView
import app.ui.views.CodeEntryView
import app.ui.views.JoinChannelView
import app.ui.views.LogoutSheetView
import app.ui.views.PhoneLoginView
import app.ui.views.RemoveFromListView
import gram.members.android.R
import app.analytics.JoinStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.telegram.messenger.UserConfig
import org.telegram.tgnet.InMemoryTelegram
import org.telegram.tgnet.TLRPC
import stubs.backend.BackendServer
import kotlinx.coroutines.runBlocking
import ralrira.data.local.DataStoreRepo
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.resetTelegramAccounts
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.data.orderMembersByAnotherUser
import ralrira.ui.layouts.TelegramAccountsLayout
import ralrira.viewModels.TelegramAccountsViewModel
import start.StartApp
import stubs.backend.TestAccounts
import telegram.user.TelegramUser

/** The linked Telegram accounts on the main screen's coin tab: listed with their state, switched to, logged out, removed. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TelegramAccountsFragmentTest {
    private lateinit var screen: StartApp.Screen

    /** The accounts list, the first page of the main screen's coin tab. */
    private fun openAccounts(): TelegramAccountsLayout {
        screen = ShopScreens.openCoinTab()
        return shownList()
    }

    /** The list as shown now: coming back from a join screen builds its view again. */
    private fun shownList(): TelegramAccountsLayout {
        ShadowLooper.idleMainLooper()
        return AccountScreens.fragments((screen.activity as FragmentActivity).supportFragmentManager)
            .filterIsInstance<TelegramAccountsFragment>().first().requireView() as TelegramAccountsLayout
    }

    private fun dialog(): Fragment = AccountScreens.current(screen).parentFragmentManager.fragments
        .last { it is androidx.fragment.app.DialogFragment }

    private fun rows(list: TelegramAccountsLayout): List<AccountItemView> {
        list.rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.rv.layout(0, 0, 1080, 4000)
        return (0 until list.rv.childCount).map { list.rv.getChildAt(it) }.filterIsInstance<AccountItemView>()
    }

    /** Sara's Telegram account in slot 0, linked to the signed-in user and listed, with other users' orders for [channels]. */
    private fun saraSignedIn(server: BackendServer, vararg channels: String): TLRPC.User {
        resetTelegramAccounts()
        TelegramAccountsViewModel.autoJoinRepos.clear()
        val telegram = InMemoryTelegram.getInstance()
        val sara = telegram.addUser("989120000001", "Sara", "sara_k")
        orderMembersByAnotherUser(server, *channels.map { telegram.addChannel(it, it) }.toTypedArray())
        telegram.startSession(0, sara.id)
        ShopScreens.signIn(server)
        TestAccounts.link(server, server.state.accounts.first { it.email == ShopScreens.EMAIL }, 0, sara.id, sara.phone)
        runBlocking { RoomRepo.getInstance(-1).saveUser(TelegramUser("sara_k", "989120000001", "Sara", sara.id, sara.access_hash, 2, 0, 0, 0)) }
        return sara
    }

    @Test
    fun accountsAreListedSwitchedLoggedOutAndRemoved() = StartApp.withBackend { server ->
        resetTelegramAccounts()
        val telegram = InMemoryTelegram.getInstance()
        val sara = telegram.addUser("989120000001", "Sara", "sara_k")
        val reza = telegram.addUser("989120000002", "Reza", "reza_m")
        val news = telegram.addChannel("daily_news", "Daily News")
        orderMembersByAnotherUser(server, news)
        telegram.startSession(0, sara.id)
        telegram.startSession(1, reza.id)
        ShopScreens.signIn(server)
        val owner = server.state.accounts.first { it.email == ShopScreens.EMAIL }
        TestAccounts.link(server, owner, 0, sara.id, sara.phone)
        TestAccounts.link(server, owner, 1, reza.id, reza.phone)
        PreferencesRepo.getInstance(1).userNumber = reza.phone // as the verification leaves it
        val room = RoomRepo.getInstance(-1)
        runBlocking { room.saveUser(TelegramUser("sara_k", "989120000001", "Sara", sara.id, sara.access_hash, 2, 0, 0, 0)) }
        runBlocking { room.saveUser(TelegramUser("reza_m", "989120000002", "Reza", reza.id, reza.access_hash, 1, 0, 1, 0)) }
        // two accounts logged out before, each row under a key of its own (0 asks for a new one), as a log-out saves it
        runBlocking { room.saveDeletedUser(TelegramDeletedUser("", "989120000004", "Nima", "", 304, 0, 0, 0)) }
        runBlocking { room.saveDeletedUser(TelegramDeletedUser("", "989120000003", "Mina", "", 303, 0, 0, 0)) }

        // newest login first, then the banned and logged-out accounts, which alone can be deleted
        val list = openAccounts()
        StartApp.settleUntil { (list.rv.adapter?.itemCount ?: 0) >= 6 }
        var shown = rows(list)
        assertEquals(listOf("Sara", "Reza", "Mina", "Nima"), shown.map { it.tvTitle.text.toString() })
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), shown.map { it.bDelete.visibility })

        // removing a deleted account from the list
        tap(shown[2].bDelete)
        val sheet = dialog().requireView() as RemoveFromListView
        assertTrue(sheet.tvSub.text.toString().contains("+98 912 000 0003"))
        tap(sheet.bRemove)
        StartApp.settleUntil { (list.rv.adapter?.itemCount ?: 0) == 5 }
        assertEquals(listOf("Nima"), runBlocking { room.getDeletedUsers() }.map { it.firstName })
        shown = rows(list)
        assertEquals(listOf("Sara", "Reza", "Nima"), shown.map { it.tvTitle.text.toString() })

        // switching: Reza's row opens his join screen, and a join there is Reza's
        tap(shown[1])
        assertEquals("989120000002", screen.navController!!.currentBackStackEntry!!.arguments!!.getString("phone"))
        val join = AccountScreens.current(screen).requireView() as JoinChannelView
        StartApp.settleUntil { join.tvChatTitle.text.toString() == "daily_news" }
        tap(join.btnJoin)
        StartApp.settleUntil { server.state.joins.isNotEmpty() }
        assertEquals(reza.id, server.state.joins.single().tgId)
        assertTrue(telegram.isMember(reza.id, news.id))

        // logging out, from the join screen's sheet: Reza leaves the active accounts for the removed ones, beside Nima
        screen.navController!!.popBackStack(R.id.joinFragment, false)
        tap(join.bLogout)
        tap((dialog().requireView() as LogoutSheetView).bLogout)
        StartApp.settleUntil { runBlocking { room.getCoinList() }.size == 1 }
        assertNull(UserConfig.getInstance(1).currentUser)
        assertEquals(sara.id, UserConfig.getInstance(0).currentUser!!.id)
        assertEquals(listOf("Sara"), runBlocking { room.getCoinList() }.map { it.firstName })
        assertEquals(listOf("Nima", "Reza"), runBlocking { room.getDeletedUsers() }.map { it.firstName }.sorted())

        // the logout reaches the server, and the same number can be added again
        StartApp.settleUntil { PreferencesRepo.getInstance(1).userNumber.isEmpty() }
        assertTrue(server.state.logs.toString(), server.state.logs.any { it.startsWith("logout/error") })
        // the list's Auto join runs Sara alone: Reza's slot keeps no run to try the channel without a session
        tap(shownList().bAutoJoin)
        StartApp.settleUntil(seconds = 60) { telegram.isMember(sara.id, news.id) }
        assertTrue(telegram.isMember(sara.id, news.id))
        assertTrue(server.state.logs.toString(), server.state.logs.none { "AUTH_KEY_UNREGISTERED" in it })
        tap(shownList().bStop)
        tap(list.bAdd)
        val phone = AccountScreens.current(screen).requireView() as PhoneLoginView
        phone.tietCountryCode.setText("98")
        phone.tietPhone.setText("9120000002")
        tap(phone.bNext)
        assertEquals("loginTelegramCodeFragment", AccountScreens.destinationName(screen))
        val code = AccountScreens.current(screen).requireView() as CodeEntryView
        code.codeInput.editText.setText(telegram.lastCode("989120000002"))
        tap(code.bNext)
        StartApp.settleUntil { AccountScreens.destinationName(screen) == "verificationFragment" }
        // listed once again, as an active account; only his own removed row goes
        assertEquals(listOf("Reza", "Sara"), runBlocking { room.getCoinList() }.map { it.firstName }.sorted())
        assertEquals(listOf("Nima"), runBlocking { room.getDeletedUsers() }.map { it.firstName })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anAccountInAFloodWaitIsMarkedRestricted() = StartApp.withBackend { server ->
        val sara = saraSignedIn(server, "daily_news", "good_recipes")
        val telegram = InMemoryTelegram.getInstance()
        runBlocking { DataStoreRepo.forAccount(0).setAutoJoinSpeed(300) } // seconds between joins

        // auto-join from the list: the first join goes through; started again, Telegram answers the next with a flood wait
        var list = openAccounts()
        StartApp.settleUntil { rows(list).isNotEmpty() }
        tap(list.bAutoJoin)
        StartApp.settleUntil { server.state.joins.isNotEmpty() }
        // Sara's join screen shows the list's run, with Stop; after the list's Stop its own Auto join starts the run
        tap(rows(list).single())
        var join = AccountScreens.current(screen).requireView() as JoinChannelView
        StartApp.settleUntil(seconds = 20) { join.btnNext.text.toString() == join.context.getString(R.string.stop_joining) }
        assertEquals(join.context.getString(R.string.stop_joining), join.btnNext.text.toString())
        screen.navController!!.popBackStack(R.id.joinFragment, true)
        list = shownList()
        tap(list.bStop)
        tap(rows(list).single())
        join = AccountScreens.current(screen).requireView() as JoinChannelView
        telegram.floodNext("TL_channels_joinChannel", 3600, 1)
        tap(join.btnAutoJoin)
        assertTrue(TelegramAccountsViewModel.autoJoinRepos.getValue(0).getRunning())
        screen.navController!!.popBackStack(R.id.joinFragment, true)
        list = shownList()
        StartApp.settleUntil { rows(list).single().tvRestrict.visibility == View.VISIBLE }
        val badge = rows(list).single().tvRestrict
        assertEquals(View.VISIBLE, badge.visibility)
        // its white text reads on its background
        assertNotEquals(badge.currentTextColor, (badge.background as BitmapDrawable).bitmap.getPixel(0, 0))
        // Stop during the wait: the row keeps its mark without the spinner, and Auto join is offered at once
        tap(list.bStop)
        StartApp.settleUntil(seconds = 20) { rows(list).single().progressBar.visibility == View.GONE }
        assertEquals(View.GONE, rows(list).single().progressBar.visibility)
        assertEquals(View.VISIBLE, rows(list).single().tvRestrict.visibility)
        assertEquals(View.VISIBLE, list.bAutoJoin.visibility)
        // Auto join waits out the rest of the wait, spinning again; stopped again, once the wait ends the mark goes
        tap(list.bAutoJoin)
        StartApp.settleUntil { rows(list).single().progressBar.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, list.bStop.visibility)
        tap(list.bStop)
        StartApp.settleUntil { !TelegramAccountsViewModel.autoJoinRepos.getValue(0).getRunning() }
        ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS)
        StartApp.settleUntil(seconds = 20) { rows(list).single().tvRestrict.visibility == View.GONE }
        assertEquals(View.GONE, rows(list).single().tvRestrict.visibility)
        assertEquals(View.VISIBLE, list.bAutoJoin.visibility)
        runBlocking { DataStoreRepo.forAccount(0).setJoinRestrictionEndTime(0) }
    }

    @Test
    fun autoJoinFromTheListWaitsAtTheEndOfTheListForNewOrders() = StartApp.withBackend { server ->
        val sara = saraSignedIn(server, "daily_news")
        val telegram = InMemoryTelegram.getInstance()

        // the list's Auto join joins the one channel on offer, and the run waits at the end of the list
        val list = openAccounts()
        StartApp.settleUntil { rows(list).isNotEmpty() }
        tap(list.bAutoJoin)
        StartApp.settleUntil { TelegramAccountsViewModel.autoJoinRepos.getValue(0).getStateFlow().value == JoinStatus.AutoJoinEndOfList }
        // Sara's join screen, opened now, shows that wait with its Stop
        tap(rows(list).single())
        val join = AccountScreens.current(screen).requireView() as JoinChannelView
        val over = join.context.getString(R.string.list_is_over)
        StartApp.settleUntil(seconds = 20) { join.tvChatTitle.text.toString() in listOf(over, join.context.getString(R.string.end_of_list)) }
        assertEquals(over, join.tvChatTitle.text.toString())
        assertEquals(join.context.getString(R.string.stop_joining), join.btnNext.text.toString())
        // a channel ordered meanwhile is joined and paid without a tap
        val dates = telegram.addChannel("kerman_dates", "Kerman Dates")
        orderMembersByAnotherUser(server, dates)
        StartApp.settleUntil(seconds = 60) { server.state.joins.size == 2 }
        assertTrue(telegram.isMember(sara.id, dates.id))
        assertEquals(2, server.state.joins.size)
        // the screen's Stop ends the wait: a channel ordered after it is not joined
        tap(join.btnNext)
        val cafe = telegram.addChannel("tabriz_cafe", "Tabriz Cafe")
        orderMembersByAnotherUser(server, cafe)
        StartApp.settleUntil(seconds = 5) { telegram.isMember(sara.id, cafe.id) }
        assertFalse(telegram.isMember(sara.id, cafe.id))
    }

    @Test
    fun aFloodWaitOnASingleJoinMarksTheAccountRestricted() = StartApp.withBackend { server ->
        val sara = saraSignedIn(server, "daily_news")
        val telegram = InMemoryTelegram.getInstance()

        // Join on Sara's join screen, answered with a flood wait; back on the list her row is marked
        val list = openAccounts()
        StartApp.settleUntil { rows(list).isNotEmpty() }
        tap(rows(list).single())
        val join = AccountScreens.current(screen).requireView() as JoinChannelView
        StartApp.settleUntil { join.tvChatTitle.text.toString() == "daily_news" }
        telegram.floodNext("TL_channels_joinChannel", 3600, 1)
        tap(join.btnJoin)
        StartApp.settleUntil { join.btnJoin.text.startsWith("Remaining time") }
        screen.navController!!.popBackStack(R.id.joinFragment, true)
        StartApp.settleUntil { rows(list).single().tvRestrict.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, rows(list).single().tvRestrict.visibility)
        // the wait ends, and so does the mark
        ShadowLooper.idleMainLooper(3600, TimeUnit.SECONDS)
        StartApp.settleUntil(seconds = 20) { rows(list).single().tvRestrict.visibility == View.GONE }
        assertEquals(View.GONE, rows(list).single().tvRestrict.visibility)
        runBlocking { DataStoreRepo.forAccount(0).setJoinRestrictionEndTime(0) }
    }
}
