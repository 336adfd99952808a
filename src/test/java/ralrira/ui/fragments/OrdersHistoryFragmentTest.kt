package ralrira.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.views.FilterChipsLayout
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
import ralrira.data.remote.ServerConfig
import ralrira.ui.dialogs.OrdersHistoryFilterBoxListBottomSheet
import stubs.backend.BackendServer

/**
 * The history tab lists the account's orders; the type filter keeps the member orders; an order's
 * detail leads to its channel's whole history.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersHistoryFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun signIn() {
        server = OrderScreens.signIn("me@example.org")
        server.state.addMemberOrder("me@example.org", "my_channel", 100)
        server.state.addMemberOrder("me@example.org", "my_channel", 200).status = "stop"
        server.state.addViewOrder("me@example.org", "my_channel", 50, 7)
        server.state.addMemberOrder("me@example.org", "other_channel", 300)
    }

    @After
    fun stop() {
        ServerConfig.baseUrl = null
        server.stop()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun counts(root: View) =
        OrderScreens.views(root).filterIsInstance<TransactionRowView>().filter { it.isShown }
            .map { it.tvTitle.text.toString() + " " + it.tvCount.text }

    @Test
    fun typeFilterThenDetailThenChannelHistory() {
        val tab = OrderScreens.open(R.id.orders_history_nav_graph, graph = R.xml.main_nav_graph)
        val window = tab.requireActivity().window.decorView
        assertEquals(listOf("other_channel 300", "my_channel 50", "my_channel 200", "my_channel 100").sorted(), counts(window).sorted())

        // Type filter: member orders only.
        OrderScreens.views(window).filterIsInstance<FilterChipsLayout>().single { it.isShown }.bType.performClick()
        OrderScreens.settle(tab)
        val sheet = fragments(tab.childFragmentManager).filterIsInstance<OrdersHistoryFilterBoxListBottomSheet>().single()
        OrderScreens.views(sheet.requireView()).filterIsInstance<TextView>()
            .first { it.text == tab.getString(R.string.member) }.performClick()
        OrderScreens.settle(tab)
        assertEquals(listOf("other_channel 300", "my_channel 200", "my_channel 100").sorted(), counts(window).sorted())

        // The row's order opens its detail (the main screen's navigation); from there, its channel's orders.
        val list = OrderScreens.views(window).filterIsInstance<RecyclerView>().first { it.adapter is OrdersHistoryAdapter }
        val order = (list.adapter as OrdersHistoryAdapter).snapshot().filterIsInstance<OrderListModel.OrderHistoryModel>()
            .first { it.orderHistory.count == 200 }.orderHistory
        val host = OrderScreens.open(R.id.orderHistoryDetailFragment, bundleOf("orderHistory" to Gson().toJson(order)))
        host.requireActivity().window.decorView.findViewById<View>(R.id.bShowAllOrderDetail)!!.performClick()
        OrderScreens.settle(host)
        assertEquals(R.id.channelOrdersHistoryFragment, host.navController.currentDestination?.id)
        val channel = fragments(host.childFragmentManager).filterIsInstance<ChannelOrdersHistoryFragment>().single()
        val rows = OrderScreens.views(channel.requireView()).filterIsInstance<ralrira.ui.layouts.ChannelOrdersItemLayout>()
        assertEquals(listOf("200", "100"), rows.map { it.tvRequestSub.text.toString() })
    }
}
