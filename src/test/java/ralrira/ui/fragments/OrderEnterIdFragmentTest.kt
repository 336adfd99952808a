package ralrira.ui.fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.ui.views.ConfirmSheetLayout
import app.ui.views.EnterIdLayout
import app.ui.views.PaymentView
import app.ui.views.WalletSummaryView
import gram.members.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.telegram.messenger.ApplicationLoader
import org.telegram.messenger.NotificationCenter
import ralrira.data.local.PreferencesRepo
import ralrira.ui.dialogs.OrderConfirmationBottomSheet
import ralrira.ui.dialogs.OrderMemberBottomSheet
import ralrira.ui.dialogs.OrderViewBottomSheet
import ralrira.ui.dialogs.ViolatorChatBottomSheet
import ralrira.ui.fragments.AccountScreens.tap
import start.StartApp
import start.StartApp.settleUntil
import stubs.backend.BackendServer
import stubs.backend.BackendState
import stubs.backend.TestAccounts

/**
 * Placing orders from the order graph: the channel's @username or a post's link, the sheets that
 * follow, and the order on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class OrderEnterIdFragmentTest {
    /**
     * Started in `signIn` and stopped in `stop` for each test; the assertions read orders and
     * balances from its state.
     */
    private lateinit var server: BackendServer
    private lateinit var account: BackendState.Account
    /**
     * Assigned only by `open`, which every test calls before it looks up a fragment.
     */
    private lateinit var host: NavHostFragment

    /** Bundle 1 of the stand-in's member list (50 members for 250 coins) and its 100-view bundle (50 coins). */
    private val coinMemberBundle =
        """{"bundle":{"Id":1,"_id":"member1","sku":"member_50","price":2,"member_count":50,"coin":250},"price":"","coin":true}"""
    /**
     * Same bundle as the coin one, but with "coin" false and a store price, so the purchase goes
     * the store's way instead of spending coins.
     */
    private val storeMemberBundle =
        """{"bundle":{"Id":1,"_id":"member1","sku":"member_50","price":2,"member_count":50,"coin":250},"price":"2 $","coin":false}"""
    /**
     * Used by the view tests; its count_post of 1 matches a link to a single post.
     */
    private val coinViewBundle =
        """{"bundle":{"Id":1,"_id":"view1","by_coin":true,"coin":50,"count_post":1,"view_count":100,"price":1,"sku":"view_100","type":"view"},"price":"","coin":true}"""

    @Before
    fun signIn() {
        // Points the static application context at the Robolectric application before the backend
        // and the token are set up.
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        server = StartApp.startBackend()
        TestAccounts.storeToken(server, "order@example.org")
        // The 1000 credited here is the base of every balance check: 1000 - 250 = 750 for members,
        // and 1000 - 50 = 950 for views.
        server.state.credit("order@example.org", 1000, 0.0)
        account = server.state.accounts.single { it.email == "order@example.org" }
    }

    @After
    fun stop() = StartApp.stopBackend(server)

    private fun open(type: Int): EnterIdLayout {
        // The "type" value picks the order kind: the tests pass 1 for members and 2 for views.
        host = StartApp.open(R.id.orderNavGraph, bundleOf("type" to type))
        // The cast holds only while the fragment's root view is an EnterIdLayout.
        return screen<OrderEnterIdFragment>().requireView() as EnterIdLayout
    }

    /**
     * `last()` gives the most recently added fragment of type T, and throws NoSuchElementException
     * when there is none.
     */
    private inline fun <reified T : Fragment> screen(): T =
        host.childFragmentManager.fragments.filterIsInstance<T>().last()

    private fun submit(layout: EnterIdLayout, input: String) {
        // The text must be in the field before the button is tapped, since the tap submits
        // whatever the field holds.
        layout.tietUserName.setText(input)
        tap(layout.bnext.button)
    }

    @Test
    fun memberOrderByCoinIsPlacedForTheChannel() {
        // Written before `open`, so the screen finds the bundle when it starts.
        PreferencesRepo.getInstance(-1).lastSelectedMemberItem = coinMemberBundle
        submit(open(1), "t.me/news_channel")
        // The sheets appear asynchronously, so each tap waits until its sheet is among the host's
        // fragments.
        settleUntil { host.childFragmentManager.fragments.any { it is OrderConfirmationBottomSheet } }
        tap((screen<OrderConfirmationBottomSheet>().requireView() as ConfirmSheetLayout).bNext)
        settleUntil { host.childFragmentManager.fragments.any { it is OrderMemberBottomSheet } }
        tap((screen<OrderMemberBottomSheet>().requireView() as PaymentView).bPurchase)
        // Waits for both the order and the debit, since either may land first.
        settleUntil { server.state.memberOrders.isNotEmpty() && account.coins < 1000 }

        val order = server.state.memberOrders.single()
        // The link "t.me/news_channel" is stored as the bare username.
        assertEquals("news_channel", order.username)
        assertEquals(50, order.requestCount)
        // 1000 credited minus the bundle's 250 coins gives 750.
        assertEquals(1000 - 250, account.coins)
    }

    @Test
    fun violatingChatGetsTheViolatorSheet() {
        PreferencesRepo.getInstance(-1).lastSelectedMemberItem = coinMemberBundle
        server.state.violatorChannels.add("bad_channel")
        submit(open(1), "bad_channel")
        settleUntil { host.childFragmentManager.fragments.any { it is ViolatorChatBottomSheet } }

        assertNotNull(host.childFragmentManager.fragments.firstOrNull { it is ViolatorChatBottomSheet })
        // No order reaches the server for a violating chat.
        assertTrue(server.state.memberOrders.isEmpty())
    }

    @Test
    fun viewOrderByCoinIsPlacedForThePostLink() {
        PreferencesRepo.getInstance(-1).lastSelectedViewItem = coinViewBundle
        // A post link: the channel, then message id 451.
        submit(open(2), "t.me/news_channel/451")
        settleUntil { host.childFragmentManager.fragments.any { it is OrderViewBottomSheet } }
        val sheet = screen<OrderViewBottomSheet>().requireView() as WalletSummaryView
        // The sheet shows the link exactly as it was typed.
        assertEquals("t.me/news_channel/451", sheet.postLinkItem.tvSub.text.toString())
        tap(sheet.bPurchase)
        settleUntil { server.state.viewOrders.isNotEmpty() && account.coins < 1000 }

        val order = server.state.viewOrders.single()
        assertEquals("news_channel", order.username)
        // The order carries the post's id, 451, taken from the link's last part.
        assertEquals(listOf(451), order.messageIds)
        // 1000 credited minus the bundle's 50 coins gives 950.
        assertEquals(1000 - 50, account.coins)
    }

    @Test
    fun memberOrderByStoreIsUnpaid() {
        PreferencesRepo.getInstance(-1).lastSelectedMemberItem = storeMemberBundle
        // Stays null until the failure notification arrives; `settleUntil` below polls it.
        var failed: List<Any?>? = null
        val listener = NotificationCenter.NotificationCenterDelegate { _, _, args -> failed = args.toList() }
        // Registered before `submit`, so a notification posted during the flow is not missed.
        NotificationCenter.getInstance(0).addObserver(listener, NotificationCenter.onFailedOrderMember)
        submit(open(1), "news_channel")
        settleUntil { host.childFragmentManager.fragments.any { it is OrderConfirmationBottomSheet } }
        tap((screen<OrderConfirmationBottomSheet>().requireView() as ConfirmSheetLayout).bNext)
        settleUntil { host.childFragmentManager.fragments.any { it is OrderMemberBottomSheet } }
        tap((screen<OrderMemberBottomSheet>().requireView() as PaymentView).bPurchase)
        // The store gives no purchase here: the order is reported failed and the screen closes.
        settleUntil { failed != null }
        // Removed here, so the listener does not outlive this test.
        NotificationCenter.getInstance(0).removeObserver(listener, NotificationCenter.onFailedOrderMember)

        // The notification's arguments: the username, the bundle's 50 members, and 0.
        assertEquals(listOf<Any?>("news_channel", 50, 0), failed)
        // A null destination means the order graph's screen has closed.
        assertNull(host.navController.currentDestination)
        assertTrue(server.state.memberOrders.isEmpty())
        // The balance stays at the credited 1000, since a store bundle spends no coins.
        assertEquals(1000, account.coins)
    }

    @Test
    fun malformedPostLinkIsRefused() {
        PreferencesRepo.getInstance(-1).lastSelectedViewItem = coinViewBundle
        val layout = open(2)
        // "latest" is no numeric post id, so the link is refused.
        submit(layout, "t.me/news_channel/latest")
        // Runs the pending work, so a navigation or order the refusal should have stopped would
        // show here.
        StartApp.settle()

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.format_incorrect), layout.tilUserName.error.toString())
        // The screen stays on the id entry.
        assertEquals(R.id.orderEnterIdFragment, host.navController.currentDestination?.id)
        assertTrue(server.state.viewOrders.isEmpty())
    }
}
