package ralrira.ui.fragments

import android.view.View
import app.ui.views.BundlePurchaseLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowDialog
import gram.members.android.R
import org.telegram.messenger.ApplicationLoader
import org.robolectric.RuntimeEnvironment
import ralrira.data.local.PreferencesRepo
import start.StartApp
import stubs.backend.BackendServer
import stubs.backend.TestAccounts

/** The coin tests' start: a signed-in account on the backend stand-in, the app started, the coin tab opened. */
object ShopScreens {
    const val EMAIL = "buyer@example.org"

    fun signIn(server: BackendServer, coins: Int = 0, wallet: Double = 0.0) {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        val prefs = PreferencesRepo.getInstance(-1)
        prefs.apiToken = TestAccounts.newAccountToken(server, EMAIL)
        prefs.userEmail = EMAIL
        // What's new and the add-account prompt were seen already: the start ends on the main screen.
        prefs.lastVersionCode = 31195
        prefs.timesFullScreenAddAccountShow = 3
        prefs.userNumber = ""
        prefs.lastMarket = null
        server.state.credit(EMAIL, coins, wallet)
    }

    fun coins(server: BackendServer) = server.state.accounts.first { it.email == EMAIL }.coins

    /** Starts the app and taps the coin item of the bottom navigation. */
    fun openCoinTab(): StartApp.Screen {
        val screen = StartApp.run()
        settle() // the app settings (LaunchViewModel) arrive from the backend stand-in
        // The main screen may open the full-screen coin offer first: the user closes it.
        AccountScreens.all(screen.activity.window.decorView).filterIsInstance<BundlePurchaseLayout>()
            .firstOrNull()?.let { it.bCancel.performClick(); settle() }
        val nav = AccountScreens.find<BottomNavigationView>(screen)
        nav.findViewById<View>(R.id.coin_nav_graph)!!.performClick()
        settle()
        return screen
    }

    /** Opens the coin tab's purchase page and lays the window out so the bundle rows exist. */
    fun openShop(): StartApp.Screen {
        val screen = openCoinTab()
        AccountScreens.find<TabLayout>(screen).getTabAt(1)!!.select()
        settle()
        layout(screen.activity.window.decorView)
        return screen
    }

    fun layout(root: View) {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 2280)
    }

    /** The views of the newest dialog (a bottom sheet), laid out. */
    fun sheetViews(): List<View> {
        val root = ShadowDialog.getLatestDialog()!!.window!!.decorView
        layout(root)
        return AccountScreens.all(root)
    }

    fun settle() = repeat(8) { StartApp.settle(); Thread.sleep(150) }
}
