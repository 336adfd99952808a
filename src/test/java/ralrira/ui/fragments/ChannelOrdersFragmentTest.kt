package ralrira.ui.fragments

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
import ralrira.data.remote.ServerConfig
import ralrira.ui.dialogs.SimpleErrorBottomSheet
import ralrira.ui.layouts.ChannelOrdersItemLayout
import ralrira.ui.layouts.ChannelViewOrdersItemLayout
import stubs.backend.BackendServer

/** One channel's member or view orders: a stopped order's reason row opens its stop reason, as the app settings stored it. */
@RunWith(RobolectricTestRunner::class)
class ChannelOrdersFragmentTest {
    private lateinit var server: BackendServer

    @Before
    fun signIn() {
        server = OrderScreens.signIn("me@example.org")
        server.state.addMemberOrder("me@example.org", "my_channel", 100)
        val stopped = server.state.addMemberOrder("me@example.org", "my_channel", 200)
        stopped.status = "stop"
        server.state.stopCodes[stopped.oid] = 1
        server.state.addMemberOrder("me@example.org", "other_channel", 300)
        runBlocking { RoomRepo.getInstance(-1).saveWallet(OrderStopReason(1, "Channel not found", "Channel not found")) }
    }

    @After
    fun stop() {
        ServerConfig.baseUrl = null
        server.stop()
    }

    @Test
    fun stoppedOrderShowsItsStopReason() {
        val args = bundleOf("title" to "My channel", "username" to "my_channel", "channelId" to 0L, "phoneNumber" to "")
        val host = OrderScreens.open(R.id.channelOrdersFragment, args)
        val rows = OrderScreens.views(host.requireView()).filterIsInstance<ChannelOrdersItemLayout>()
        assertEquals(listOf("200", "100"), rows.map { it.tvRequestSub.text.toString() })

        rows.first().tvReasonSub.performClick()
        OrderScreens.settle(host)
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SimpleErrorBottomSheet>().single()
        val texts = OrderScreens.views(sheet.requireView()).filterIsInstance<android.widget.TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), "Channel not found" in texts)
    }

    @Test
    fun stoppedViewOrderShowsItsStopReason() {
        val stopped = server.state.addViewOrder("me@example.org", "my_channel", 500, 7)
        stopped.status = 5
        server.state.stopCodes[stopped.oid] = 1
        val args = bundleOf("title" to "My channel", "username" to "my_channel", "channelId" to 0L)
        val host = OrderScreens.open(R.id.channelViewOrdersFragment, args)
        val row = OrderScreens.views(host.requireView()).filterIsInstance<ChannelViewOrdersItemLayout>().single()
        assertEquals("500", row.tvRequestSub.text.toString())

        row.tvReasonSub.performClick()
        OrderScreens.settle(host)
        val sheet = host.childFragmentManager.fragments.filterIsInstance<SimpleErrorBottomSheet>().single()
        val texts = OrderScreens.views(sheet.requireView()).filterIsInstance<android.widget.TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), "Channel not found" in texts)
    }
}
