package ralrira.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.ui.views.CoinPurchaseItemView
import gram.members.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import ralrira.data.local.DataStoreRepo
import ralrira.ui.fragments.AccountScreens
import ralrira.ui.fragments.ShopScreens
import start.StartApp
import start.StartApp.settleWithRequests

/** The splash as the browser opens it: the web gateway's return address. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SplashScreenActivityTest {

    /**
     * An Iranian account pays a coin bundle on the web; the gateway's return (https, coinshop.example,
     * status=success) opens the splash, and the app shows the coin purchase's success, not a member
     * or view order's sheet.
     */
    @Test
    fun webGatewayReturnShowsTheCoinSuccess() = returnFromTheGateway(warm = false)

    /** The same return while the app still runs: the main activity takes the address and shows the success. */
    @Test
    fun aReturnToTheRunningAppShowsTheCoinSuccess() = returnFromTheGateway(warm = true)

    /** The splash that [back] starts hands its address to the main activity that [shop] already shows. */
    private fun returnTo(shop: StartApp.Screen, back: Intent): StartApp.Screen {
        val main = shadowOf(Robolectric.buildActivity(SplashScreenActivity::class.java, back).setup().get()).nextStartedActivity
        Activity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(shop.activity, main)
        settleWithRequests()
        return shop
    }

    private fun returnFromTheGateway(warm: Boolean) = StartApp.withBackend { server ->
        ShopScreens.signIn(server)
        server.state.accounts.first { it.email == ShopScreens.EMAIL }.phone = "989121234567"
        val shop = ShopScreens.openShop()
        AccountScreens.all(shop.activity.window.decorView).filterIsInstance<CoinPurchaseItemView>()
            .first().bPurchaseCoinNormal.button.performClick()
        settleWithRequests()
        assertNotNull(shadowOf(shop.activity).nextStartedActivity)
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.coinshop.example/api/v2/pay/v1/coin/return?status=success"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        val found = shop.activity.packageManager.queryIntentActivities(back, 0).single().activityInfo
        assertEquals(SplashScreenActivity::class.java.name, found.name)
        back.setClassName(found.packageName, found.name)
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val screen = if (warm) returnTo(shop, back) else StartApp.run(back)
        StartApp.settleUntil { screen.navController!!.currentDestination!!.id == R.id.purchaseCoinSuccessfulBottomSheet }
        settleWithRequests()
        assertEquals("purchaseCoinSuccessfulBottomSheet", AccountScreens.destinationName(screen))
        val success = AccountScreens.texts(ShadowDialog.getLatestDialog()!!.window!!.decorView)
        assertTrue(success.contains(screen.activity.getString(R.string.congratulations)))
        // the chosen bundle's coins, kept across the return
        assertTrue(success.toString(), success.contains(screen.activity.getString(R.string.x_coin_added_to_your_account, "500")))
        // the credited coins reach the screens that are up (the home tab's view, made and dropped at the start, is gone)
        runBlocking { DataStoreRepo.forAccount(-1).setUserCoinsNumber(1120) }
        settleWithRequests()
        assertNull(crash)
        assertEquals("purchaseCoinSuccessfulBottomSheet", AccountScreens.destinationName(screen))
    }
}
