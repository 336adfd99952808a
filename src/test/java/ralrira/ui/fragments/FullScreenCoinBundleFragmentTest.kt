/*
 * Signs in and starts the app, which opens the server's full-screen offer over the main screen by
 * itself. It buys the offer through the web gateway sheet, then starts the app again from the
 * gateway's return link and reads the success dialog. The purchase leaves the app as a browser
 * intent that the test reads from the activity's shadow.
 */
package ralrira.ui.fragments

import android.content.Intent
import android.net.Uri
import app.ui.views.BundlePurchaseLayout
import app.ui.views.ZarinPalPayView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import gram.members.android.R
import ralrira.ui.SplashScreenActivity
import ralrira.data.local.PreferencesRepo
import start.StartApp
import start.StartApp.settleWithRequests

/** The full-screen coin offer: shown over the main screen, bought through the web gateway sheet. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FullScreenCoinBundleFragmentTest {
    @Test
    fun offerOpensThePayGateway() = StartApp.withBackend { server ->
        ShopScreens.signIn(server)
        PreferencesRepo.getInstance(-1).userNumber = "+989121234567"
        // The coin shop's last choice is 3000 coins, yet the success dialog must name 500, the
        // offer's own coins.
        PreferencesRepo.getInstance(-1).selectedBundleCoinCount = 3000 // the coin shop's last choice
        // The main screen opens the server's full-screen offer by itself.
        val screen = StartApp.run()
        settleWithRequests()
        assertEquals("fullScreenCoinBundleFragment", AccountScreens.destinationName(screen))
        // Lays out the window so the offer's views have sizes before their texts are read and
        // clicked.
        AccountScreens.layout(screen.activity.window.decorView)
        val layout = AccountScreens.find<BundlePurchaseLayout>(screen)
        // The price label formats x_toman with "1".
        assertEquals(screen.activity.getString(R.string.x_toman, "1"), layout.bPurchase.tv.text.toString())
        layout.bPurchase.performClick()
        settleWithRequests()
        // The gateway sheet is found among the open sheets' views, and there must be exactly one.
        ShopScreens.sheetViews().filterIsInstance<ZarinPalPayView>().single().bPurchaseZarinPalPayBottomSheet.performClick()
        settleWithRequests()
        // The gateway opens as an ACTION_VIEW intent, which the shadow records instead of starting
        // it.
        val opened = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString, opened.dataString!!.startsWith("https://api.coinshop.example/api/v2/pay/v1/coin/gateway?data="))
        // the gateway's return names the offer's coins
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.coinshop.example/api/v2/pay/v1/coin/return?status=success"))
            .setClassName(screen.activity, SplashScreenActivity::class.java.name)
        // A new start from the return link, aimed at SplashScreenActivity, gives a separate screen
        // from the first one.
        val returned = StartApp.run(back)
        // Waits until the return has been handled and navigation shows the purchase-success sheet.
        StartApp.settleUntil { returned.navController!!.currentDestination!!.id == R.id.purchaseCoinSuccessfulBottomSheet }
        val success = AccountScreens.texts(ShadowDialog.getLatestDialog()!!.window!!.decorView)
        assertTrue(success.toString(), success.contains(screen.activity.getString(R.string.x_coin_added_to_your_account, "500")))
    }
}
