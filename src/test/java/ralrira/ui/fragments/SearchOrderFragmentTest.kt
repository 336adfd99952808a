package ralrira.ui.fragments

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.views.ConfirmationView
import app.ui.views.SearchLayout
import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralrira.data.remote.ServerConfig
import ralrira.ui.dialogs.ClearSearchOrderHistoryDialog
import ralrira.ui.layouts.MyOrdersChannelsListItem
import stubs.backend.BackendServer

/** Searching my orders by channel username; an opened result is kept in the search history until cleared. */
@RunWith(RobolectricTestRunner::class)
class SearchOrderFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun signIn() {
        server = OrderScreens.signIn("me@example.org")
        server.state.addMemberOrder("me@example.org", "my_channel", 100)
        server.state.addMemberOrder("me@example.org", "other_channel", 300)
    }

    @After
    fun stop() {
        ServerConfig.baseUrl = null
        server.stop()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun rows(root: View) =
        OrderScreens.views(root).filterIsInstance<MyOrdersChannelsListItem>().filter { it.isShown }

    private fun layout(root: View) = OrderScreens.views(root).filterIsInstance<SearchLayout>().single()

    @Test
    fun openedResultIsInTheHistoryUntilCleared() {
        val host = OrderScreens.open(R.id.searchOrderNavGraph)
        val window = host.requireActivity().window.decorView
        layout(window).et.setText("my_ch")
        OrderScreens.settle(host)
        assertEquals(listOf("my_channel"), rows(window).map { it.tvSubtitle.text.toString() })

        rows(window).single().performClick()
        OrderScreens.settle(host)
        assertEquals(R.id.channelOrdersFragment, host.navController.currentDestination?.id)
        host.navController.popBackStack()
        OrderScreens.settle(host)
        layout(window).et.setText("")
        OrderScreens.settle(host)
        val history = rows(window).single()
        assertEquals("my_channel", history.tvSubtitle.text.toString())
        assertTrue(history.ivSearchHistory.isShown)

        history.performLongClick()
        OrderScreens.settle(host)
        val dialog = fragments(host.childFragmentManager).filterIsInstance<ClearSearchOrderHistoryDialog>().single()
        OrderScreens.views(dialog.dialog!!.window!!.decorView).filterIsInstance<ConfirmationView>().single().bConfirm.performClick()
        OrderScreens.settle(host)
        assertEquals(emptyList<MyOrdersChannelsListItem>(), rows(window))
    }

    @Test
    fun unknownUsernameShowsNoResult() {
        val host = OrderScreens.open(R.id.searchOrderNavGraph)
        val window = host.requireActivity().window.decorView
        layout(window).et.setText("nobody_here")
        OrderScreens.settle(host)
        assertEquals(emptyList<MyOrdersChannelsListItem>(), rows(window))
        assertTrue(layout(window).tvNoSearchResult.isShown)
    }
}
