package ralrira.ui.fragments

import android.view.View
import android.widget.TextView
import app.ui.views.FilterChipsLayout
import app.ui.views.OrderHistoryLayout
import app.ui.views.TransactionRowView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.model.OrderListModel
import com.google.gson.Gson
import ralrira.ui.adapters.OrdersHistoryAdapter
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
        val tab = StartApp.open(R.id.orders_history_nav_graph, graph = R.xml.main_nav_graph)
        val window = tab.requireActivity().window.decorView
        assertEquals(listOf("other_channel 300", "my_channel 50", "my_channel 200", "my_channel 100").sorted(), counts(window).sorted())

        // Type filter: member orders only.
        all(window).filterIsInstance<FilterChipsLayout>().single { it.isShown }.bType.performClick()
        settleWithRequests(layOut = window)
        val sheet = fragments(tab.childFragmentManager).filterIsInstance<OrdersHistoryFilterBoxListBottomSheet>().single()
        all(sheet.requireView()).filterIsInstance<TextView>()
            .first { it.text == tab.getString(R.string.member) }.performClick()
        settleWithRequests(layOut = window)
        assertEquals(listOf("other_channel 300", "my_channel 200", "my_channel 100").sorted(), counts(window).sorted())

        // The row's order opens its detail (the main screen's navigation); from there, its channel's orders.
        val list = all(window).filterIsInstance<RecyclerView>().first { it.adapter is OrdersHistoryAdapter }
        val order = (list.adapter as OrdersHistoryAdapter).snapshot().filterIsInstance<OrderListModel.OrderHistoryModel>()
            .first { it.orderHistory.count == 200 }.orderHistory
        val host = StartApp.open(R.id.orderHistoryDetailFragment, bundleOf("orderHistory" to Gson().toJson(order)))
        host.requireActivity().window.decorView.findViewById<View>(R.id.bShowAllOrderDetail)!!.performClick()
        settleWithRequests(layOut = host.requireActivity().window.decorView)
        assertEquals(R.id.channelOrdersHistoryFragment, host.navController.currentDestination?.id)
        val channel = fragments(host.childFragmentManager).filterIsInstance<ChannelOrdersHistoryFragment>().single()
        val rows = all(channel.requireView()).filterIsInstance<ralrira.ui.layouts.ChannelOrdersItemLayout>()
        assertEquals(listOf("200", "100"), rows.map { it.tvRequestSub.text.toString() })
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
