package ralrira.ui.fragments

import android.view.View
import android.widget.TextView
import app.ui.views.FilterChipsLayout
import app.ui.views.OrderHistoryLayout
import app.ui.views.TransactionRowView
import androidx.fragment.app.FragmentActivity
import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralrira.ui.dialogs.OrdersHistoryFilterBoxListBottomSheet
import ralrira.ui.fragments.AccountScreens.all
import ralrira.ui.fragments.AccountScreens.fragments
import ralrira.viewModels.OrdersHistoryViewModel
import start.StartApp
import start.StartApp.settleWithRequests
import ralrira.data.local.PreferencesRepo

/**
 * The history tab lists the account's orders; the type filter keeps the member orders, the status
 * filter the done ones; an order's detail leads to its channel's whole history.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersHistoryFragmentTest {
    private val server = StartApp.startBackend()

    @Before
    fun signIn() {
        OrderScreens.signInWithOrders(server)
        server.state.addMemberOrder("me@example.org", "my_channel", 200).status = "stop"
        server.state.addViewOrder("me@example.org", "my_channel", 50, 7)
        // The screen keeps its filters in statics, which outlive the test before.
        OrdersHistoryViewModel.typeFilter = "all"
        OrdersHistoryViewModel.stateFilter = "all"
    }

    @After
    fun stop() = StartApp.stopBackend(server)

    private fun counts(root: View) =
        all(root).filterIsInstance<TransactionRowView>().filter { it.isShown }
            .map { it.tvTitle.text.toString() + " " + it.tvCount.text }

    @Test
    fun typeFilterThenDetailThenChannelHistory() {
        // From the app's start, as a user who has seen this version's changes and the add-account
        // prompt: the main screen (its full-screen coin offer closed), its history tab.
        PreferencesRepo.getInstance(-1).lastVersionCode = 31195
        PreferencesRepo.getInstance(-1).timesFullScreenAddAccountShow = 3
        val screen = StartApp.run()
        screen.navController!!.popBackStack(R.id.mainFragment, false)
        settleWithRequests()
        val main = fragments((screen.activity as FragmentActivity).supportFragmentManager).filterIsInstance<MainFragment>().single()
        main.binding.bnvMain.selectedItemId = R.id.orders_history_nav_graph
        val window = screen.activity.window.decorView
        settleWithRequests(layOut = window)
        val tab = fragments(main.childFragmentManager).filterIsInstance<OrdersHistoryFragment>().single()
        assertEquals(listOf("other_channel 300", "my_channel 50", "my_channel 200", "my_channel 100").sorted(), counts(window).sorted())

        // Type filter: member orders only.
        all(window).filterIsInstance<FilterChipsLayout>().single { it.isShown }.bType.performClick()
        settleWithRequests(layOut = window)
        val sheet = fragments(main.childFragmentManager).filterIsInstance<OrdersHistoryFilterBoxListBottomSheet>().single()
        all(sheet.requireView()).filterIsInstance<TextView>()
            .first { it.text == tab.getString(R.string.member) }.performClick()
        settleWithRequests(layOut = window)
        assertEquals(listOf("other_channel 300", "my_channel 200", "my_channel 100").sorted(), counts(window).sorted())

        // The row's order opens its detail (the main screen's navigation); from there, its channel's orders.
        AccountScreens.tap(all(window).filterIsInstance<TransactionRowView>().first { it.isShown && it.tvCount.text == "200" })
        assertEquals("orderHistoryDetailFragment", AccountScreens.destinationName(screen))
        window.findViewById<View>(R.id.bShowAllOrderDetail)!!.performClick()
        settleWithRequests(layOut = window)
        assertEquals("channelOrdersHistoryFragment", AccountScreens.destinationName(screen))
        val channel = fragments((screen.activity as FragmentActivity).supportFragmentManager).filterIsInstance<ChannelOrdersHistoryFragment>().single()
        val rows = all(channel.requireView()).filterIsInstance<ralrira.ui.layouts.ChannelOrdersItemLayout>()
        assertEquals(listOf("200", "100"), rows.map { it.tvRequestSub.text.toString() })
        // The channel's filter sheets start from all types and states, as its list does.
        assertEquals("all" to "all", OrdersHistoryViewModel.typeFilter to OrdersHistoryViewModel.stateFilter)
        // Back through the detail to the history tab: the member filter chosen there holds again.
        repeat(2) {
            screen.navController.navigateUp()
            settleWithRequests(layOut = window)
        }
        assertEquals("mainFragment", AccountScreens.destinationName(screen))
        assertEquals("member", OrdersHistoryViewModel.typeFilter)
    }

    @Test
    fun searchFindsTheOrdersOfAChannelByPartOfItsName() {
        val tab = StartApp.open(R.id.orders_history_nav_graph, graph = R.xml.main_nav_graph)
        val window = tab.requireActivity().window.decorView
        val layout = all(window).filterIsInstance<OrderHistoryLayout>().single()
        AccountScreens.tap(layout.ivSearch)
        layout.etSearch.setText("my_ch")
        settleWithRequests(layOut = window)
        assertEquals(listOf("my_channel 50", "my_channel 200", "my_channel 100").sorted(), counts(window).sorted())
    }

    @Test
    fun doneFilterListsTheCompletedOrderWithItsStatus() {
        server.state.viewOrders.single().status = 2 // all its views delivered
        val tab = StartApp.open(R.id.orders_history_nav_graph, graph = R.xml.main_nav_graph)
        val window = tab.requireActivity().window.decorView
        all(window).filterIsInstance<FilterChipsLayout>().single { it.isShown }.bStatus.performClick()
        settleWithRequests(layOut = window)
        val sheet = fragments(tab.childFragmentManager).filterIsInstance<OrdersHistoryFilterBoxListBottomSheet>().single()
        all(sheet.requireView()).filterIsInstance<TextView>().first { it.text == tab.getString(R.string.done) }.performClick()
        settleWithRequests(layOut = window)
        val rows = all(window).filterIsInstance<TransactionRowView>().filter { it.isShown }
        assertEquals(listOf("my_channel " + tab.getString(R.string.done)), rows.map { it.tvTitle.text.toString() + " " + it.tvSub.text })
    }
}
