/*
 * Before each test, a fresh backend is started and an account is signed in. It is given three
 * member orders, left running, set to done and set to stop, plus one view order. The test opens My
 * orders and collects visible texts with AccountScreens.texts. It taps the in_progress and stopped
 * chips by their shown label, checking which channels stay. It then moves the pager to the views
 * page.
 */
package ralrira.ui.fragments

import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralrira.ui.fragments.AccountScreens.tap
import ralrira.ui.fragments.AccountScreens.texts
import start.StartApp
import start.StartApp.settleWithRequests
import stubs.backend.TestAccounts

/** My orders lists the account's member orders by channel (the "in progress" and "stopped" chips keep only those), and its view orders. */
@RunWith(RobolectricTestRunner::class)
class MyOrdersFragmentTest {
    /**
     * JUnit creates one instance per test, so every test gets a new backend here.
     */
    private val server = StartApp.startBackend()

    @Before
    fun signIn() {
        TestAccounts.signIn(server, "me@example.org")
        server.state.addMemberOrder("me@example.org", "running_channel", 100)
        // The status is set on the returned order; the running_channel order keeps the status
        // addMemberOrder gives it.
        server.state.addMemberOrder("me@example.org", "finished_channel", 50).status = "done"
        server.state.addMemberOrder("me@example.org", "stopped_channel", 50).status = "stop"
        server.state.addViewOrder("me@example.org", "posts_channel", 500, 7)
    }

    @After
    fun stop() = StartApp.stopBackend(server)

    @Test
    fun inProgressChipFiltersTheMemberOrders() {
        val host = StartApp.open(R.id.myOrdersFragment)
        val all = texts(host.requireView())
        assertTrue(all.toString(), "running_channel" in all && "finished_channel" in all)

        // The chip is found by its localized label; isShown skips hidden text views that carry the
        // same label.
        tap(AccountScreens.all(host.requireView()).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == host.getString(R.string.in_progress) })
        val running = texts(host.requireView())
        assertTrue(running.toString(), "running_channel" in running)
        assertFalse(running.toString(), "finished_channel" in running)
        tap(AccountScreens.all(host.requireView()).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == host.getString(R.string.stopped) })
        val stopped = texts(host.requireView())
        // Under the stopped chip only the order with status stop stays; the running one is gone.
        assertTrue(stopped.toString(), "stopped_channel" in stopped && "running_channel" !in stopped)

        // The views tab lists the view orders by channel.
        AccountScreens.all(host.requireView()).filterIsInstance<ViewPager2>().single().currentItem = 1
        // Laying out from the root lets the new page's rows be measured, so texts can see them.
        settleWithRequests(layOut = host.requireView().rootView)
        val views = texts(host.requireView())
        assertTrue(views.toString(), "posts_channel" in views)
    }
}
