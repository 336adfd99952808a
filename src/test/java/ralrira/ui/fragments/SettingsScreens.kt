package ralrira.ui.fragments

import android.view.View
import android.widget.TextView
import gram.members.android.R
import org.robolectric.shadows.ShadowDialog
import start.StartApp

/** The settings tests' way in: the profile tab's "Settings" row, and rows found by their text. */
object SettingsScreens {
    /**
     * The settings screen, where the profile tab's settings row goes. The main screen's home tab
     * (OrderFragment) is not in the build yet, so the tests start signed in with the phone still to
     * verify (the start stops on the phone screen) and go on to the settings from there.
     */
    fun openSettings(screen: StartApp.Screen) {
        screen.navController!!.navigate(R.id.settingFragment)
        StartApp.settle()
    }

    /** A signed-in account; the start stops on the phone screen (see [openSettings]). */
    fun signIn(token: String) {
        val prefs = ralrira.data.local.PreferencesRepo.getInstance(-1)
        prefs.apiToken = token
        prefs.isNeedVerifyPhone = true
    }

    /**
     * The tappable row (the nearest ancestor with a click listener) showing [text], on the screen
     * or on the sheet shown over it, after a layout pass.
     */
    fun row(screen: StartApp.Screen, text: String): View {
        var found: View? = null
        repeat(20) {
            if (found != null) return@repeat
            val sheet = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            for (root in listOfNotNull(sheet, screen.activity.window.decorView)) {
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 2280)
                found = found ?: AccountScreens.all(root).lastOrNull { it is TextView && it.text.toString() == text && it.isShown }
            }
            if (found == null) { Thread.sleep(100); StartApp.settle() }
        }
        var v: View = found ?: error("no row \"$text\" on screen")
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    /**
     * The app ignores a tap within 200 ms of the last one (ThrottledClickListener, on the looper's
     * clock); that clock starts again with each test, so a test after another starts the window anew.
     */
    fun forgetLastTap() {
        app.analytics.ThrottledClickListener::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }
}
