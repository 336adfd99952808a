package ralrira.ui.fragments

import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import gram.members.android.R
import org.robolectric.shadows.ShadowDialog
import start.StartApp
import stubs.backend.BackendServer
import stubs.backend.TestAccounts

/** The settings tests' way in: the profile tab's "Settings" row, and rows found by their text. */
object SettingsScreens {
    /**
     * The settings screen, where the profile tab's settings row goes, for a new account [email]. The
     * main screen's home tab (OrderFragment) is not in the build yet, so the tests start signed in
     * with the phone still to verify (the start stops on the phone screen) and go on from there.
     */
    fun openSettings(server: BackendServer, email: String, password: String = "secret1"): StartApp.Screen {
        TestAccounts.storeToken(server, email, password, phoneToVerify = true)
        val screen = StartApp.run()
        screen.navController!!.navigate(R.id.settingFragment)
        StartApp.settle()
        return screen
    }

    /**
     * The tappable row (the nearest ancestor with a click listener) showing [text], on the screen
     * or on the sheet shown over it, after a layout pass.
     */
    fun row(screen: StartApp.Screen, text: String): View {
        var found: View? = null
        repeat(3000) {
            if (found != null) return@repeat
            val sheet = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            for (root in listOfNotNull(sheet, screen.activity.window.decorView)) {
                AccountScreens.layout(root)
                found = found ?: AccountScreens.all(root).lastOrNull { it is TextView && it.text.toString() == text && it.isShown }
            }
            if (found == null) { Thread.sleep(100); StartApp.settle() }
        }
        var v: View = found ?: error("no row \"$text\" on screen")
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    /** The exit-account screen (e-mail us, questions, delete account, log out): the main screen's profile tab, its log-out row. */
    fun openExitAccount(screen: StartApp.Screen) {
        AccountScreens.find<BottomNavigationView>(screen).findViewById<View>(R.id.my_ralrira_nav_graph)!!.performClick()
        StartApp.settleWithRequests()
        AccountScreens.tap(row(screen, screen.activity.getString(R.string.logout)))
    }
}
