package ralrira.ui.fragments

import androidx.viewpager2.widget.ViewPager2
import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ralrira.data.remote.ServerConfig
import stubs.backend.BackendServer

/** My orders lists the account's member orders by channel (the "in progress" chip keeps only running ones), and its view orders. */
@RunWith(RobolectricTestRunner::class)
class MyOrdersFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun signIn() {
        server = OrderScreens.signIn("me@example.org")
        server.state.addMemberOrder("me@example.org", "running_channel", 100)
        server.state.addMemberOrder("me@example.org", "finished_channel", 50).status = "finished"
        server.state.addViewOrder("me@example.org", "posts_channel", 500, 7)
    }

    @After
    fun stop() {
        ServerConfig.baseUrl = null
        server.stop()
    }

    @Test
    fun inProgressChipFiltersTheMemberOrders() {
        val host = OrderScreens.open(R.id.myOrdersFragment)
        val all = OrderScreens.texts(host)
        assertTrue(all.toString(), "running_channel" in all && "finished_channel" in all)

        OrderScreens.tapText(host, host.getString(R.string.in_progress))
        val running = OrderScreens.texts(host)
        assertTrue(running.toString(), "running_channel" in running)
        assertFalse(running.toString(), "finished_channel" in running)

        // The views tab lists the view orders by channel.
        OrderScreens.views(host.requireView()).filterIsInstance<ViewPager2>().single().currentItem = 1
        OrderScreens.settle(host)
        val views = OrderScreens.texts(host)
        assertTrue(views.toString(), "posts_channel" in views)
    }
}
