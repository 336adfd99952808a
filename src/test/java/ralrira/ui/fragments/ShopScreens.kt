package ralrira.ui.fragments

import android.view.View
import app.ui.views.BundlePurchaseLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowDialog
import gram.members.android.R
import org.telegram.messenger.ApplicationLoader
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.telegram.tgnet.InMemoryTelegram
import ralrira.data.local.PreferencesRepo
import ralrira.data.local.RoomRepo
import ralrira.data.resetTelegramAccounts
import start.StartApp
import start.StartApp.settleWithRequests
import stubs.backend.BackendServer
import stubs.backend.TestAccounts
import telegram.user.TelegramUser

/** The coin tests' start: a signed-in account on the backend stand-in, the app started, the coin tab opened. */
object ShopScreens {
    const val EMAIL = "buyer@example.org"

    fun signIn(server: BackendServer, coins: Int = 0, wallet: Double = 0.0) {
        ApplicationLoader.applicationContext = RuntimeEnvironment.getApplication()
        TestAccounts.storeTokenForMainScreen(server, EMAIL)
        val prefs = PreferencesRepo.getInstance(-1)
        prefs.userEmail = EMAIL
        prefs.userNumber = ""
        prefs.lastMarket = null
        prefs.timesCheckedFeedback = 0 // launches counted by earlier tests in this JVM: the fifth opens the rate sheet
        server.state.credit(EMAIL, coins, wallet)
    }

    /** A Telegram account (Sara, signed in on slot 0) linked to the signed-in account, as its verification leaves it. */
    fun linkTelegramAccount(server: BackendServer) {
        resetTelegramAccounts()
        val sara = InMemoryTelegram.getInstance().addUser("989120000001", "Sara", "sara_k")
        InMemoryTelegram.getInstance().startSession(0, sara.id)
        TestAccounts.link(server, server.state.accounts.first { it.email == EMAIL }, 0, sara.id, sara.phone)
        runBlocking { RoomRepo.getInstance(-1).saveUser(TelegramUser("sara_k", sara.phone, "Sara", sara.id, sara.access_hash, 2, 0, 0, 0)) }
    }

    fun coins(server: BackendServer) = server.state.accounts.first { it.email == EMAIL }.coins

    /** Starts the app on the main screen; the full-screen coin offer it may open first, the user closes. */
    fun startOnMainScreen(): StartApp.Screen {
        val screen = StartApp.run()
        settleWithRequests() // the app settings (LaunchViewModel) arrive from the backend stand-in
        AccountScreens.all(screen.activity.window.decorView).filterIsInstance<BundlePurchaseLayout>()
            .firstOrNull()?.let { it.bCancel.performClick(); settleWithRequests() }
        return screen
    }

    /** Starts the app and taps the coin item of the bottom navigation. */
    fun openCoinTab(): StartApp.Screen {
        val screen = startOnMainScreen()
        val nav = AccountScreens.find<BottomNavigationView>(screen)
        nav.findViewById<View>(R.id.coin_nav_graph)!!.performClick()
        settleWithRequests()
        return screen
    }

    /** Opens the coin tab's purchase page and lays the window out so the bundle rows exist. */
    fun openShop(): StartApp.Screen {
        val screen = openCoinTab()
        AccountScreens.find<TabLayout>(screen).getTabAt(1)!!.select()
        settleWithRequests(layOut = screen.activity.window.decorView)
        return screen
    }

    /** The views of the newest dialog (a bottom sheet), laid out. */
    fun sheetViews(): List<View> {
        val root = ShadowDialog.getLatestDialog()!!.window!!.decorView
        AccountScreens.layout(root)
        return AccountScreens.all(root)
    }
}
