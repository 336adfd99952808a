package ralrira.ui.fragments

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.Navigation
import app.ui.views.CloneErrorView
import app.ui.views.CoinPurchaseItemView
import app.ui.views.CoinPurchaseSheet
import app.ui.views.PurchaseSuccessView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import start.StartApp
import start.StartApp.settleWithRequests

/** Buying coins from the coin tab's shop list. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PurchaseCoinFragmentTest {
    /** Taps the buy button of the first bundle (500 coins for 1 USDT in the stand-in's list) or the last (3000 for 5). */
    private fun tapFirstBundle(screen: StartApp.Screen, last: Boolean = false) {
        AccountScreens.all(screen.activity.window.decorView).filterIsInstance<CoinPurchaseItemView>()
            .let { if (last) it.last() else it.first() }.bPurchaseCoinNormal.button.performClick()
        settleWithRequests()
    }

    /** The price buttons' texts, each shown whole: on one line of its button, none cut off (text measured by native graphics). */
    private fun wholePrices(screen: StartApp.Screen): List<String> =
        AccountScreens.all(screen.activity.window.decorView).filterIsInstance<CoinPurchaseItemView>().map {
            val button = it.bPurchaseCoinNormal.button
            assertEquals(button.text.toString(), 1, button.layout.lineCount)
            assertEquals(button.text.toString(), 0, button.layout.getEllipsisCount(0))
            button.text.toString()
        }

    /** Chooses tether in the coin graph's tether/PayPal sheet (as the shop opens it for the direct gateway) and pays. */
    private fun payByTether(screen: StartApp.Screen) {
        Navigation.findNavController(screen.activity.findViewById<View>(R.id.navHostMain)!!).navigate(R.id.paypalBottomSheet)
        settleWithRequests()
        val sheet = ShopScreens.sheetViews().filterIsInstance<CoinPurchaseSheet>().single()
        sheet.bTetherPurchase.performClick()
        settleWithRequests()
        sheet.bPurchase.performClick()
        settleWithRequests()
    }

    /**
     * By store (Google Play for a number outside Iran): the store check finds this build's package
     * is not the store's, so the clone sheet shows and nothing is paid.
     */
    @Test
    fun storePurchaseEndsUnpaid() = StartApp.withBackend { server ->
        ShopScreens.signIn(server, coins = 10)
        val screen = ShopScreens.openShop()
        tapFirstBundle(screen)
        assertEquals(1, ShopScreens.sheetViews().filterIsInstance<CloneErrorView>().size)
        assertEquals(10, ShopScreens.coins(server))
    }

    /**
     * An Iranian number (verified on the server, kept by the app as "98...") sees
     * toman prices, each whole on its button, and pays on the web: the "pay" gateway opens with the order in its address.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun webGatewayOpensItsAddress() = StartApp.withBackend { server ->
        ShopScreens.signIn(server)
        // verified before, so this log-in has no phone step: the number the server's replies give is kept
        server.state.accounts.first { it.email == ShopScreens.EMAIL }.phone = "989121234567"
        val screen = ShopScreens.openShop()
        assertEquals(listOf("1", "2", "5").map { screen.activity.getString(R.string.x_toman, it) }, wholePrices(screen))
        tapFirstBundle(screen)
        assertEquals("989121234567", PreferencesRepo.getInstance(-1).userNumber)
        val opened = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString, opened.dataString!!.startsWith("https://api.coinshop.example/api/v2/pay/v1/coin/gateway?data="))
    }

    /** A Google account's buttons show the server's prices in dollars (no store answers here), each whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun googlePricesShowWhole() = StartApp.withBackend { server ->
        ShopScreens.signIn(server)
        val screen = ShopScreens.openShop()
        assertEquals(listOf("1", "2", "5").map { screen.activity.getString(R.string.price_dollar, it) }, wholePrices(screen))
    }

    /** Tether: the bundle (1 USDT for 500 coins) is paid from the USDT balance and the coins are credited. */
    @Test
    fun tetherFromTheUsdtBalanceCreditsTheCoins() = StartApp.withBackend { server ->
        ShopScreens.signIn(server, coins = 10, wallet = 3.0)
        PreferencesRepo.getInstance(-1).userNumber = "+989121234567"
        val screen = ShopScreens.openShop()
        tapFirstBundle(screen)
        payByTether(screen)
        assertEquals(510, ShopScreens.coins(server))
        assertEquals(2.0, server.state.accounts.first { it.email == ShopScreens.EMAIL }.wallet, 0.001)
        assertEquals(1, ShopScreens.sheetViews().filterIsInstance<PurchaseSuccessView>().size)
    }

    /**
     * A USDT balance below the price is caught before anything is sent: the USDT wallet screen opens
     * with the price, the account's deposit address, its QR code and the share paid, and no coins move.
     */
    @Test
    fun tooLittleUsdtOpensTheWalletAddress() = StartApp.withBackend { server ->
        ShopScreens.signIn(server, coins = 10, wallet = 3.0)
        PreferencesRepo.getInstance(-1).userNumber = "+989121234567"
        val screen = ShopScreens.openShop()
        tapFirstBundle(screen, last = true)
        payByTether(screen)
        AccountScreens.layout(screen.activity.window.decorView)
        val account = server.state.accounts.first { it.email == ShopScreens.EMAIL }
        assertEquals("T" + account.id.uppercase() + "USDT", screen.activity.findViewById<TextView>(R.id.tvAddressWallet)!!.text.toString())
        assertNotNull(screen.activity.findViewById<ImageView>(R.id.ivQrWallet)!!.drawable)
        assertEquals(screen.activity.getString(R.string.x_usdt, "5"), screen.activity.findViewById<TextView>(R.id.tvWalletPrice)!!.text.toString())
        assertEquals(10, account.coins)
        assertEquals(3.0, account.wallet, 0.001)
        // What is paid so far, and a deposit, which the screen's next reload shows.
        val paid = screen.activity.findViewById<TextView>(R.id.tvSeekBarTitle)!!
        assertEquals(screen.activity.getString(R.string.x_usdt_paid, "3"), paid.text.toString())
        // 3 of 5 USDT: the bar fills to 60.
        val bar = screen.activity.findViewById<ProgressBar>(R.id.seekBar)!!
        StartApp.settleUntil(seconds = 20) { bar.progress == 60 }
        assertEquals(60, bar.progress)
        server.state.credit(ShopScreens.EMAIL, 0, 1.0)
        StartApp.settleUntil { paid.text.toString() == screen.activity.getString(R.string.x_usdt_paid, "4") }
        assertEquals(screen.activity.getString(R.string.x_usdt_paid, "4"), paid.text.toString())
    }
}
