package ralrira.ui.fragments

import android.content.Intent
import app.ui.views.BundlePurchaseLayout
import app.ui.views.ZarinPalPayView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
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
        // The main screen opens the server's full-screen offer by itself.
        val screen = StartApp.run()
        settleWithRequests()
        assertEquals("fullScreenCoinBundleFragment", AccountScreens.destinationName(screen))
        AccountScreens.layout(screen.activity.window.decorView)
        val layout = AccountScreens.find<BundlePurchaseLayout>(screen)
        assertEquals(screen.activity.getString(gram.members.android.R.string.x_toman, "1"), layout.bPurchase.tv.text.toString())
        layout.bPurchase.performClick()
        settleWithRequests()
        ShopScreens.sheetViews().filterIsInstance<ZarinPalPayView>().single().bPurchaseZarinPalPayBottomSheet.performClick()
        settleWithRequests()
        val opened = shadowOf(screen.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString, opened.dataString!!.startsWith("https://api.coinshop.example/api/v2/pay/v1/coin/gateway?data="))
    }
}
