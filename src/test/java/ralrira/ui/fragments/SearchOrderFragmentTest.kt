package ralrira.ui.fragments

import android.view.View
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
import ralrira.ui.dialogs.ClearSearchOrderHistoryDialog
import ralrira.ui.layouts.MyOrdersChannelsListItem
import ralrira.ui.fragments.AccountScreens.all
import ralrira.ui.fragments.AccountScreens.fragments
import start.StartApp
import start.StartApp.settleWithRequests

/** Searching my orders by channel username; an opened result is kept in the search history until cleared. */
@RunWith(RobolectricTestRunner::class)
class SearchOrderFragmentTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test gets a fresh server, which
     * stop() releases.
     */
    private val server = StartApp.startBackend()

    @Before
    fun signIn() = OrderScreens.signInWithOrders(server)

    @After
    fun stop() = StartApp.stopBackend(server)

    /**
     * Only rows with isShown count, so item views that are present but not visible do not affect
     * the comparisons.
     */
    private fun rows(root: View) =
        all(root).filterIsInstance<MyOrdersChannelsListItem>().filter { it.isShown }

    private fun layout(root: View) = all(root).filterIsInstance<SearchLayout>().single()

    /** Types [text] into the search box and lets the results load. */
    private fun search(window: View, text: String) {
        layout(window).et.setText(text)
        // Passing the window lays it out while settling, so the result rows exist before they are
        // read.
        settleWithRequests(layOut = window)
    }

    @Test
    fun openedResultIsInTheHistoryUntilCleared() {
        val host = StartApp.open(R.id.searchOrderNavGraph)
        val window = host.requireActivity().window.decorView
        search(window, "my_ch")
        assertEquals(listOf("my_channel"), rows(window).map { it.tvSubtitle.text.toString() })

        rows(window).single().performClick()
        settleWithRequests(layOut = window)
        assertEquals(R.id.channelOrdersFragment, host.navController.currentDestination?.id)
        host.navController.popBackStack()
        settleWithRequests(layOut = window)
        // An empty query lists the history instead of results, and single() requires exactly the
        // one opened channel there.
        search(window, "")
        val history = rows(window).single()
        assertEquals("my_channel", history.tvSubtitle.text.toString())
        assertTrue(history.ivSearchHistory.isShown)

        history.performLongClick()
        settleWithRequests(layOut = window)
        // The clear dialog is looked up among the host's child fragments, and single() fails if
        // none or several are open.
        val dialog = fragments(host.childFragmentManager).filterIsInstance<ClearSearchOrderHistoryDialog>().single()
        all(dialog.dialog!!.window!!.decorView).filterIsInstance<ConfirmationView>().single().bConfirm.performClick()
        settleWithRequests(layOut = window)
        assertEquals(emptyList<MyOrdersChannelsListItem>(), rows(window))
    }

    @Test
    fun unknownUsernameShowsNoResult() {
        val host = StartApp.open(R.id.searchOrderNavGraph)
        val window = host.requireActivity().window.decorView
        search(window, "nobody_here")
        assertEquals(emptyList<MyOrdersChannelsListItem>(), rows(window))
        assertTrue(layout(window).tvNoSearchResult.isShown)
    }
}
