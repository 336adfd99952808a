/*
 * Each test gets its own server from the field initializer, since JUnit builds a new instance per
 * test, and the server is stopped in @After. Before each test the user is signed in with orders,
 * and a member order for 200 is stopped. That order's id is mapped to stop code 1 on the server,
 * and a reason with code 1 is saved locally, so the app can turn the code into text. Tests open
 * the member-orders or view-orders screen from a bundle of arguments, then check rows, chips and
 * the error sheet.
 */
package ralrira.ui.fragments

import android.widget.TextView
import androidx.core.os.bundleOf
import app.model2.OrderStopReason
import gram.members.android.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralrira.data.local.RoomRepo
import ralrira.ui.customViews.ErrorView
import ralrira.ui.dialogs.SimpleErrorBottomSheet
import ralrira.ui.layouts.ChannelOrdersItemLayout
import ralrira.ui.layouts.ChannelViewOrdersItemLayout
import start.StartApp
import start.StartApp.settleWithRequests

/** One channel's member or view orders: a stopped order's reason row opens its stop reason, as the app settings stored it. */
@RunWith(RobolectricTestRunner::class)
class ChannelOrdersFragmentTest {
    /**
     * Created per test instance, so no server state carries from one test into the next.
     */
    private val server = StartApp.startBackend()

    @Before
    fun signIn() {
        OrderScreens.signInWithOrders(server)
        val stopped = server.state.addMemberOrder("me@example.org", "my_channel", 200)
        stopped.status = "stop"
        // Code 1 has to match the code of the OrderStopReason saved next, or the sheet would have
        // no text to show for this order.
        server.state.stopCodes[stopped.oid] = 1
        // Saved through saveWallet as the name stands; runBlocking waits for the write before the
        // screen opens.
        runBlocking { RoomRepo.getInstance(-1).saveWallet(OrderStopReason(1, "Channel not found", "Channel not found")) }
    }

    @After
    fun stop() = StartApp.stopBackend(server)

    @Test
    fun stoppedOrderShowsItsStopReason() {
        val args = bundleOf("title" to "My channel", "username" to "my_channel", "channelId" to 0L, "phoneNumber" to "")
        val host = StartApp.open(R.id.channelOrdersFragment, args)
        val rows = AccountScreens.all(host.requireView()).filterIsInstance<ChannelOrdersItemLayout>()
        // Two rows are expected, with the stopped order's 200 first.
        assertEquals(listOf("200", "100"), rows.map { it.tvRequestSub.text.toString() })

        // Clicked directly instead of through tap, so the throttle is not reset and the settle
        // below can lay out the window.
        rows.first().tvReasonSub.performClick()
        settleWithRequests(layOut = host.requireView().rootView)
        // The sheet is a child of the orders fragment; single fails if there is none or more than
        // one.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SimpleErrorBottomSheet>().single()
        val texts = AccountScreens.texts(sheet.requireView())
        assertTrue(texts.toString(), "Channel not found" in texts)
    }

    @Test
    fun stoppedChipKeepsTheStoppedOrders() {
        val args = bundleOf("title" to "My channel", "username" to "my_channel", "channelId" to 0L, "phoneNumber" to "")
        val host = StartApp.open(R.id.channelOrdersFragment, args)
        val window = host.requireActivity().window.decorView
        // Finds the chip by its shown text, the first visible TextView that reads Stopped.
        AccountScreens.tap(AccountScreens.all(window).filterIsInstance<TextView>().first { it.isShown && it.text == host.getString(R.string.stopped) })
        settleWithRequests(layOut = window)
        val rows = AccountScreens.all(window).filterIsInstance<ChannelOrdersItemLayout>().filter { it.isShown }
        // Under the Stopped filter only the 200 order remains.
        assertEquals(listOf("200"), rows.map { it.tvRequestSub.text.toString() })
    }

    @Test
    fun stoppedViewOrderShowsItsStopReason() {
        val stopped = server.state.addViewOrder("me@example.org", "my_channel", 500, 7)
        // View orders carry an integer status, while member orders carry a string.
        stopped.status = 5
        server.state.stopCodes[stopped.oid] = 1
        // The view-orders screen gets no phoneNumber argument.
        val args = bundleOf("title" to "My channel", "username" to "my_channel", "channelId" to 0L)
        val host = StartApp.open(R.id.channelViewOrdersFragment, args)
        val row = AccountScreens.all(host.requireView()).filterIsInstance<ChannelViewOrdersItemLayout>().single()
        assertEquals("500", row.tvRequestSub.text.toString())

        row.tvReasonSub.performClick()
        settleWithRequests(layOut = host.requireView().rootView)
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SimpleErrorBottomSheet>().single()
        val texts = AccountScreens.texts(sheet.requireView())
        assertTrue(texts.toString(), "Channel not found" in texts)
    }

    /** After a filter showed no orders, a failed load's Try again loads the list again, on both order screens. */
    @Test
    fun tryAgainAfterAnEmptyFilterLoadsAgain() {
        // Gives the view-orders screen a row to show once the reload succeeds; the member screen
        // already has the orders set up before the test.
        server.state.addViewOrder("me@example.org", "my_channel", 500, 7)
        // Pairs each screen with a chip whose filter leaves that screen with no rows: Reported on
        // member orders, Stopped on view orders.
        for ((destination, emptyChip) in listOf(R.id.channelOrdersFragment to R.string.reported, R.id.channelViewOrdersFragment to R.string.stopped)) {
            val args = bundleOf("title" to "My channel", "username" to "my_channel", "channelId" to 0L, "phoneNumber" to "")
            val host = StartApp.open(destination, args)
            val root = host.requireView()
            // Taps the first visible TextView whose text equals the chip's title, then settles
            // with the window laid out.
            fun tapChip(title: Int) {
                AccountScreens.tap(AccountScreens.all(root).filterIsInstance<TextView>().first { it.isShown && it.text == host.getString(title) })
                settleWithRequests(layOut = root.rootView)
            }
            tapChip(emptyChip)
            // The failure is turned on only after the empty filter, so it is the All reload that
            // fails and brings up the ErrorView.
            server.failing = true
            tapChip(R.string.all)
            val tryAgain = AccountScreens.all(root).filterIsInstance<ErrorView>().single().btnErrorAction
            assertEquals(host.getString(R.string.try_again), tryAgain.text.toString())
            // Turned off before Try again, so the retry loads rows and the screen stays on the
            // same destination.
            server.failing = false
            AccountScreens.tap(tryAgain)
            settleWithRequests(layOut = root.rootView)
            assertEquals(destination, host.navController.currentDestination?.id)
            assertTrue(AccountScreens.all(root).any { it.isShown && (it is ChannelOrdersItemLayout || it is ChannelViewOrdersItemLayout) })
        }
    }
}
