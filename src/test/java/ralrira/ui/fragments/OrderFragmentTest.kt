package ralrira.ui.fragments

import gram.members.android.R
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.views.ConfirmSheetLayout
import app.ui.views.EnterIdLayout
import app.ui.views.InsufficientBalanceView
import app.ui.views.MemberBundleItemView
import app.ui.views.PaymentView
import app.ui.views.PurchaseErrorLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.tokenerror.TokenError
import ralrira.ui.dialogs.OrderConfirmationBottomSheet
import ralrira.ui.dialogs.OrderMemberBottomSheet
import start.StartApp
import start.StartApp.settleUntil
import start.StartApp.settleWithRequests
import stubs.backend.TestAccounts

/**
 * The home tab from the app's start with a stored token: the member bundles (by country) and the
 * view bundles (by post count) the backend stand-in sells, choosing a bundle, and the row of a
 * purchase whose token the server did not take, resent from the list.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrderFragmentTest {
    private val server = StartApp.startBackend()

    @After
    fun stop() {
        server.stop()
        PreferencesRepo.getInstance(-1).isMemberNoticeAgreed = false
        runBlocking {
            RoomRepo.getRepo(0).deleteTokenError("paid-token")
            RoomRepo.getRepo(0).deleteTokenError("unpaid-token")
            RoomRepo.getRepo(0).deleteTokenError("paid-view-token")
        }
    }

    private fun start(coins: Int = 0): StartApp.Screen {
        TestAccounts.storeTokenForMainScreen(server, "home@example.com")
        server.state.credit("home@example.com", coins, 0.0)
        return StartApp.run().also {
            // The main screen opens the server's full-screen coin offer over itself; the user closes it.
            it.navController!!.popBackStack(R.id.mainFragment, false)
            settleWithRequests()
        }
    }

    private fun texts(screen: StartApp.Screen) = AccountScreens.texts(screen.activity.window.decorView)

    /** A purchase of 50 members for @mychannel whose token the server has not taken yet. */
    private fun storeTokenError(token: String) = runBlocking {
        RoomRepo.getRepo(0).insertTokenError(
            TokenError(token, "GPA.1", "member_50", 50, 1, "mychannel", market = "google", rowId = "member1")
        )
        // The bundle chosen before paying, as the bundle list saved it.
        PreferencesRepo.getInstance(-1).lastSelectedMemberItem = """{"bundle":{"_id":"member1","sku":"member_50","member_count":50}}"""
    }

    @Test
    fun memberBundlesFromTheServerAndChoosingOneGoesOnToTheNotice() {
        // The server leaves a country's empty list out.
        server.state.memberBundles[0].asJsonObject.remove("daily_getMember")
        val screen = start()
        val shown = texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("50 members", "100 members", "500 members")))

        AccountScreens.tap(AccountScreens.all(screen.activity.window.decorView).filterIsInstance<MemberBundleItemView>().first())
        assertEquals("memberNoticeFragment", AccountScreens.destinationName(screen))
        assertTrue(PreferencesRepo.getInstance(-1).lastSelectedMemberItem.contains("member_50"))
    }

    @Test
    fun aCoinBundleIsOrderedWithTheCoinsTheServerHolds() {
        // The member notice was agreed to before: a bundle goes straight on to the channel's id.
        PreferencesRepo.getInstance(-1).isMemberNoticeAgreed = true
        val screen = start(coins = 1200)
        val root = screen.activity.window.decorView
        assertTrue(texts(screen).toString(), "1,200" in texts(screen))
        // The coin bundles (the list's last part), priced in coins: 100 members for 500, 500 members for 2,500.
        fun coinBundle(members: String, coins: String): View {
            val list = AccountScreens.all(root).filterIsInstance<RecyclerView>()
                .last { rv -> AccountScreens.all(rv).any { it is MemberBundleItemView } }
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            AccountScreens.layout(root)
            return AccountScreens.all(root).filterIsInstance<MemberBundleItemView>()
                .single { AccountScreens.texts(it).containsAll(listOf(members, coins)) }
        }

        AccountScreens.tap(coinBundle("500 members", "2,500"))
        assertEquals("notEnoughCoinsBottomSheet", AccountScreens.destinationName(screen))
        screen.navController!!.popBackStack(R.id.mainFragment, false)
        AccountScreens.tap(coinBundle("100 members", "500"))
        val fragments = { AccountScreens.fragments((screen.activity as FragmentActivity).supportFragmentManager) }
        val enterId = fragments().filterIsInstance<OrderEnterIdFragment>().single().requireView() as EnterIdLayout
        enterId.tietUserName.setText("t.me/news_channel")
        AccountScreens.tap(enterId.bnext.button)
        settleUntil { fragments().any { it is OrderConfirmationBottomSheet } }
        AccountScreens.tap((fragments().filterIsInstance<OrderConfirmationBottomSheet>().single().requireView() as ConfirmSheetLayout).bNext)
        settleUntil { fragments().any { it is OrderMemberBottomSheet } }
        AccountScreens.tap((fragments().filterIsInstance<OrderMemberBottomSheet>().single().requireView() as PaymentView).bPurchase)

        settleUntil { server.state.memberOrders.isNotEmpty() }
        assertEquals(100, server.state.memberOrders.single().requestCount)
        screen.navController!!.popBackStack(R.id.mainFragment, false)
        assertTrue(AccountScreens.textsOnceShown(root) { "700" in it }.toString(), "700" in texts(screen))
    }

    @Test
    fun viewBundlesByPostCountFromTheServer() {
        val screen = start()
        AccountScreens.find<ViewPager2>(screen).setCurrentItem(1, false)
        settleWithRequests(layOut = screen.activity.window.decorView)
        val shown = texts(screen)
        assertTrue(shown.toString(), shown.containsAll(listOf("One post", "100 views", "1000 views")))
        // Each bundle's button shows its price: in the store's currency, or in coins.
        assertTrue(shown.toString(), shown.containsAll(listOf("$ 1.0", "$ 3.0", "50", "400")))
    }

    /** The view tab's coin bundle of [views] views (the list's last one of that count). */
    private fun coinViewBundle(screen: StartApp.Screen, views: String): View {
        AccountScreens.find<ViewPager2>(screen).setCurrentItem(1, false)
        settleWithRequests(layOut = screen.activity.window.decorView)
        return AccountScreens.all(screen.activity.window.decorView)
            .last { it.isShown && it.hasOnClickListeners() && views in AccountScreens.texts(it) }
    }

    @Test
    fun notEnoughCoinsForViewsLeadsToTheCoinTab() {
        val screen = start(coins = 10)
        AccountScreens.tap(coinViewBundle(screen, "100 views"))
        assertEquals("notEnoughCoinsBottomSheet", AccountScreens.destinationName(screen))
        val fragments = { AccountScreens.fragments((screen.activity as FragmentActivity).supportFragmentManager) }
        AccountScreens.tap((fragments().filterIsInstance<NotEnoughCoinsBottomSheet>().single().requireView() as InsufficientBalanceView).btnPositive)
        // The main screen is made again, with the server's full-screen offer over it, which the user closes.
        screen.navController!!.popBackStack(R.id.mainFragment, false)
        settleWithRequests(layOut = screen.activity.window.decorView)
        assertEquals(R.id.coin_nav_graph, fragments().filterIsInstance<MainFragment>().single().binding.bnvMain.selectedItemId)
        assertTrue(server.state.viewOrders.isEmpty())
    }

    @Test
    fun resendingAPaidTokenPlacesTheOrder() {
        storeTokenError("paid-token")
        server.state.payStoreToken("paid-token")
        val screen = start()
        val row = AccountScreens.find<PurchaseErrorLayout>(screen)

        AccountScreens.tap(row.bRetry.button)
        val order = server.state.memberOrders.single()
        assertEquals("mychannel", order.username)
        assertEquals(50, order.requestCount)
        assertEquals("successfulOrderBottomSheet", AccountScreens.destinationName(screen))
        assertTrue(AccountScreens.all(screen.activity.window.decorView).none { it is PurchaseErrorLayout && it.isShown })
    }

    @Test
    fun resendingAPaidViewTokenPlacesTheViewOrder() {
        runBlocking {
            // A purchase of 100 views on post 5 of @mychannel whose token the server has not taken yet.
            RoomRepo.getRepo(0).insertTokenError(
                TokenError("paid-view-token", "GPA.2", "view_100", 100, 2, "mychannel", messageId = 5, market = "google", rowId = "view1")
            )
        }
        PreferencesRepo.getInstance(-1).lastSelectedViewItem = """{"bundle":{"_id":"view1","sku":"view_100","view_count":100,"count_post":1}}"""
        server.state.payStoreToken("paid-view-token")
        val screen = start()
        AccountScreens.find<ViewPager2>(screen).setCurrentItem(1, false)
        settleWithRequests(layOut = screen.activity.window.decorView)

        AccountScreens.tap(AccountScreens.find<PurchaseErrorLayout>(screen).bRetry.button)
        val order = server.state.viewOrders.single()
        assertEquals("mychannel", order.username)
        assertEquals(listOf(5), order.messageIds)
        assertEquals("successfulOrderBottomSheet", AccountScreens.destinationName(screen))
    }

    @Test
    fun resendingAnUnpaidTokenKeepsTheRowAndSaysSo() {
        storeTokenError("unpaid-token")
        val screen = start()
        // The row names the order's count and its token.
        assertEquals("Order member token error (50 members): unpaid-token",
            AccountScreens.texts(AccountScreens.find<PurchaseErrorLayout>(screen).tvToken).single())

        AccountScreens.tap(AccountScreens.find<PurchaseErrorLayout>(screen).bRetry.button)
        assertTrue(server.state.memberOrders.isEmpty())
        assertEquals("simpleErrorBottomSheet", AccountScreens.destinationName(screen))
        assertEquals(View.VISIBLE, AccountScreens.find<PurchaseErrorLayout>(screen).visibility)
    }
}
