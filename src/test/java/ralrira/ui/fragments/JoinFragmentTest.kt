/*
 * Before each test, a fresh backend and a reset Telegram are set up: two channels, a user with a
 * session in slot 0, and another user's member orders for both channels. The backend account is
 * signed up in slot 0, and its token is copied into the -1 preferences. open() hosts the
 * navigation graph with the join screen as start destination, using the accounts list's arguments.
 * It waits until daily_news is offered, and the tests then tap buttons and wait with settleUntil
 * on coins, membership, logs or view text. After each test, every auto-join repo is stopped and
 * the map is cleared before the backend stops, so no run carries into the next test.
 */
package ralrira.ui.fragments

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.analytics.JoinStatus
import app.ui.views.JoinChannelView
import app.ui.views.SpeedChangeView
import gram.members.android.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telegram.tgnet.InMemoryTelegram
import org.telegram.tgnet.TLRPC
import ralrira.data.local.DataStoreRepo
import ralrira.data.local.PreferencesRepo
import ralrira.ui.dialogs.AutoJoinSpeedBottomSheet
import ralrira.ui.dialogs.JoinWarningBottomSheet
import app.ui.views.JoinWarningView
import app.ui.views.ChatOptionsView
import ralrira.ui.dialogs.ChannelOptionsDialog
import ralrira.viewModels.JoinViewModel
import ralrira.viewModels.TelegramAccountsViewModel
import ralrira.data.orderMembersByAnotherUser
import start.StartApp
import start.StartApp.settleUntil
import stubs.backend.TestAccounts
import stubs.backend.BackendServer
import java.time.Duration

/**
 * The join screen, opened the way the accounts list opens it, over the backend and Telegram
 * stand-ins: another user's member orders put two channels on offer to the signed-in user, whose
 * Telegram account is signed in in slot 0.
 */
@RunWith(RobolectricTestRunner::class)
class JoinFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var telegram: InMemoryTelegram
    private lateinit var joiner: TLRPC.User
    private lateinit var news: TLRPC.Chat
    private lateinit var recipes: TLRPC.Chat
    /**
     * The getter searches the server state on every access, so each read sees the current coin
     * balance; first throws if the account was never created.
     */
    private val account get() = server.state.accounts.first { it.email == "joiner@example.org" }

    @Before
    fun setUp() {
        server = StartApp.startBackend()
        // reset comes before getInstance so the instance holds no channels, users or sessions from
        // an earlier test.
        InMemoryTelegram.reset()
        telegram = InMemoryTelegram.getInstance()
        news = telegram.addChannel("daily_news", "Daily News")
        recipes = telegram.addChannel("good_recipes", "Good Recipes")
        joiner = telegram.addUser("989121112233", "Mina", "mina")
        // The session goes in slot 0, the same slot used by signUp, by selectedIndex and by the
        // DataStore calls below.
        telegram.startSession(0, joiner.id)
        orderMembersByAnotherUser(server, news, recipes)
        TestAccounts.signUp(0, "joiner@example.org")
        // The app-wide (-1) preferences get the same API token as slot 0, so requests made without
        // a slot act as the signed-up account.
        PreferencesRepo.getInstance(-1).apiToken = PreferencesRepo.getInstance(0).apiToken
        // An end time of 0 clears any join restriction, so the screen does not start on a
        // restriction timer.
        runBlocking { DataStoreRepo.forAccount(0).setJoinRestrictionEndTime(0) }
        // cacheMap is shared across instances and would otherwise keep auto-join state from a
        // previous test.
        JoinViewModel.cacheMap.clear()
    }

    @After
    fun stop() {
        // autoJoinRepos is shared across tests; each repo is stopped before the map is emptied, so
        // no auto-join run keeps working against the next backend.
        TelegramAccountsViewModel.autoJoinRepos.values.forEach { it.stopAutoJoin() }
        TelegramAccountsViewModel.autoJoinRepos.clear()
        StartApp.stopBackend(server)
    }

    /**
     * Kept after open() so tests can find sheets and dialogs among the host's child fragments.
     */
    private lateinit var host: NavHostFragment

    /** Opens the join screen for the account in slot 0 with the accounts list's direction. */
    private fun open(): JoinChannelView {
        val activity = StartApp.activity()
        // the host in a container of its own, as in the app's main layout
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.nav_graph)
        // Overriding the start destination makes the graph open straight on the join screen rather
        // than the app's usual first screen.
        graph.setStartDestination(R.id.joinFragment)
        // Set before the graph is set and the looper idled, so the selection is already 0 when the
        // join fragment starts.
        TelegramAccountsFragment.selectedIndex = 0
        // The direction's arguments become the start destination's arguments, as if the accounts
        // list had navigated with them.
        host.navController.setGraph(graph, MainNavDirections.toUserDetail(joiner.id, joiner.phone, "Mina", "mina", "", 0).arguments)
        // Idling runs the pending fragment transaction, so the join fragment exists and has a
        // view.
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.childFragmentManager.fragments.first { it is JoinFragment }.requireView() as JoinChannelView
        // daily_news is expected first, the channel passed first to orderMembersByAnotherUser.
        settleUntil { view.tvChatTitle.text.toString() == "daily_news" }
        return view
    }

    @Test
    fun joiningTheShownChannelJoinsItInTelegramAndCreditsTheCoins() {
        val view = open()
        val coinsBefore = account.coins

        view.btnJoin.performClick()
        // Both conditions are needed: the coin credit and the move to the next channel happen in
        // separate steps.
        settleUntil { account.coins > coinsBefore && view.tvChatTitle.text.toString() == "good_recipes" }

        assertTrue(telegram.isMember(joiner.id, news.id))
        // Each join credits 2 coins: a balance of 10 before becomes 12.
        assertEquals(coinsBefore + 2, account.coins)
        // the first join also opens the warning sheet, once
        val warning = host.childFragmentManager.fragments.first { it is JoinWarningBottomSheet }.requireView() as JoinWarningView
        assertEquals("Join warning 500", warning.tvMessage.text.toString())
    }

    @Test
    fun floodWaitIsReportedShowsTheRestrictionTimerAndAutoJoinWaitsItOut() {
        val view = open()
        val coinsBefore = account.coins
        // Sets up a flood error for the next channel join; 120 is the wait that shows as
        // FLOOD_WAIT_120 in the log and as a timer near two minutes.
        telegram.floodNext("TL_channels_joinChannel", 120, 1)

        view.btnJoin.performClick()
        settleUntil { view.btnJoin.text.startsWith("Remaining time") }

        assertTrue(server.state.logs.toString(), server.state.logs.any { it.startsWith("join/error") && "FLOOD_WAIT_120" in it })
        // The minutes may read 02 or 01 depending on how much of the 120 seconds passed while
        // settling, so both are accepted.
        assertTrue(view.btnJoin.text.toString(), view.btnJoin.text.matches(Regex("Remaining time 0[12]:\\d\\d")))
        assertFalse(telegram.isMember(joiner.id, news.id))
        assertEquals(coinsBefore, account.coins)

        // auto join tapped during the wait shows the wait, then joins once it ends
        AccountScreens.tap(view.btnAutoJoin)
        // This is read straight after the tap without settling, so the wait is still running.
        assertTrue(view.btnJoin.text.toString(), view.btnJoin.text.startsWith("Remaining time"))
        // Reaching the end of the list needs the flood wait to pass and both channels to be
        // joined, so this settles through the whole timer.
        settleUntil { view.tvChatTitle.text.toString() == view.context.getString(R.string.list_is_over) }
        assertTrue(telegram.isMember(joiner.id, news.id) && telegram.isMember(joiner.id, recipes.id))
    }

    @Test
    fun autoJoinAtAChosenSpeedJoinsTheOfferedChannelsAndStops() {
        val view = open()
        val coinsBefore = account.coins

        view.btnAutoJoin.performClick()
        // The condition never holds, so this only lets time pass up to settleUntil's limit of 2,
        // giving the auto-join run time to start before the second tap.
        settleUntil(2) { false }
        // the speed sheet, from the same button while auto-join runs: fast
        view.btnAutoJoin.performClick()
        settleUntil { host.childFragmentManager.fragments.any { it is AutoJoinSpeedBottomSheet } }
        val sheet = host.childFragmentManager.fragments.first { it is AutoJoinSpeedBottomSheet }
        val speed = sheet.requireView() as SpeedChangeView
        speed.rbFastJoinSpeed.performClick()
        AccountScreens.tap(speed.btnSave)
        // -1 is the value the fast option stores as the auto-join speed; the wait ends once the
        // sheet's save has reached the DataStore.
        settleUntil { runBlocking { DataStoreRepo.forAccount(0).autoJoinSpeed.first() } == -1 }

        // getValue throws if no repo was registered for slot 0.
        val repo = TelegramAccountsViewModel.autoJoinRepos.getValue(0)
        settleUntil { repo.getStateFlow().value == JoinStatus.AutoJoinEndOfList }
        assertTrue(telegram.isMember(joiner.id, news.id) && telegram.isMember(joiner.id, recipes.id))
        // Two channels at 2 coins each: 10 before becomes 14.
        assertEquals(coinsBefore + 2 * 2, account.coins)
        assertEquals(-1, runBlocking { DataStoreRepo.forAccount(0).autoJoinSpeed.first() })

        // stop
        view.btnNext.performClick()
        settleUntil { !repo.getRunning() }
        assertFalse(repo.getRunning())
        // After the stop, the slot's cache entry reads false.
        assertEquals(false, JoinViewModel.cacheMap[0])
    }

    @Test
    fun autoJoinShowsItsFloodWaitWithTheTimerThenTheEndOfTheList() {
        val view = open()
        // A 60-second wait, so the timer check below accepts 01 or 00 minutes.
        telegram.floodNext("TL_channels_joinChannel", 60, 1)

        view.btnAutoJoin.performClick()
        settleUntil { view.tvChatTitle.text.toString() == view.context.getString(R.string.telegram_join_restriction) && view.btnJoin.text.startsWith("Remaining time") }
        assertTrue(view.btnJoin.text.toString(), view.btnJoin.text.matches(Regex("Remaining time 0[01]:\\d\\d")))

        // the wait over, the run goes on until the list ends
        settleUntil { view.tvChatTitle.text.toString() == view.context.getString(R.string.list_is_over) }
        assertTrue(telegram.isMember(joiner.id, news.id) && telegram.isMember(joiner.id, recipes.id))
    }

    @Test
    fun autoJoinAfterAServerErrorTriesAgainByItself() {
        val view = open()
        // While failing is set, the backend's requests fail, and the screen shows
        // no_response_from_server.
        server.failing = true

        view.btnAutoJoin.performClick()
        settleUntil { view.tvChatTitle.text.toString() == view.context.getString(R.string.no_response_from_server) }

        // the server back, the run tries again and goes on until the list ends
        server.failing = false
        settleUntil { view.tvChatTitle.text.toString() == view.context.getString(R.string.list_is_over) }
        assertTrue(telegram.isMember(joiner.id, news.id) && telegram.isMember(joiner.id, recipes.id))
    }

    @Test
    fun stoppingAutoJoinLoadsTheListAgainWithoutTheChannelsItJoined() {
        TestAccounts.link(server, account, 0, joiner.id, joiner.phone) // the backend offers by the Telegram account
        val view = open()
        // With 300 seconds between joins, only the first join happens before the stop, which
        // leaves recipes unjoined.
        runBlocking { DataStoreRepo.forAccount(0).setAutoJoinSpeed(300) } // seconds between joins
        view.btnAutoJoin.performClick()
        // The first recorded join shows that the run has started.
        settleUntil { server.state.joins.isNotEmpty() }

        // stop: the screen offers the channel the run has not joined, and Join credits its coins
        AccountScreens.tap(view.btnNext)
        settleUntil { view.tvChatTitle.text.toString() == "good_recipes" }
        val coinsBefore = account.coins
        AccountScreens.tap(view.btnJoin)
        settleUntil { account.coins > coinsBefore }
        assertEquals(coinsBefore + 2, account.coins)
        assertTrue(telegram.isMember(joiner.id, recipes.id))

        // the list over, a channel ordered meanwhile shows without a tap once the refresh timer ends
        settleUntil { view.tvChatTitle.text.toString() == view.context.getString(R.string.end_of_list) }
        orderMembersByAnotherUser(server, telegram.addChannel("kerman_dates", "Kerman Dates"))
        // The 60-second limit gives the screen's refresh timer time to run out and reload the
        // list.
        settleUntil(seconds = 60) { view.tvChatTitle.text.toString() == "kerman_dates" }
        assertEquals("kerman_dates", view.tvChatTitle.text.toString())
    }

    @Test
    fun joiningOfflineShowsTheInternetErrorAndJoinsNothing() {
        val view = open()
        val coinsBefore = account.coins
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline to code that checks
        // ConnectivityManager.
        shadowOf(connectivity).setActiveNetworkInfo(null)

        view.btnJoin.performClick()
        // 500 ms of main looper time lets the snackbar be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        // The snackbar's text view carries the Material library's snackbar_text id; safe calls
        // turn a missing snackbar into a failed assertion instead of an exception.
        val snackbarText = view.rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Internet error", snackbarText?.text?.toString())
        assertFalse(telegram.isMember(joiner.id, news.id))
        assertEquals(coinsBefore, account.coins)
    }

    @Test
    fun optionsOpenForTheShownChannelAndItsReportReachesTheBackend() {
        val view = open()
        AccountScreens.tap(view.ibOptions)
        // single fails if no options dialog, or more than one, was opened.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<ChannelOptionsDialog>().single()
        // The dialog draws in its own window, so its views are searched from that window's decor
        // view, not the activity's.
        val options = AccountScreens.all(dialog.requireDialog().window!!.decorView).filterIsInstance<ChatOptionsView>().single()
        assertEquals("daily_news", options.chatInfo.tvChatTitle.text.toString())

        AccountScreens.tap(options.tvReport)
        settleUntil { view.tvChatTitle.text.toString() == "good_recipes" }
        // The report request is logged with reportchannel and the channel name; the screen then
        // moves on to good_recipes.
        assertTrue(server.state.logs.toString(), server.state.logs.any { "reportchannel" in it && "daily_news" in it })
        assertEquals("good_recipes", view.tvChatTitle.text.toString())
    }
}
