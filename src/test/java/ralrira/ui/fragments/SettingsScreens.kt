package ralrira.ui.fragments

import android.view.View
import android.widget.TextView
import gram.members.android.R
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

    /** The tappable row (the nearest ancestor with a click listener) showing [text], after a layout pass. */
    fun row(screen: StartApp.Screen, text: String): View {
        val root = screen.activity.window.decorView
        var found: View? = null
        repeat(20) {
            if (found != null) return@repeat
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2280)
            found = AccountScreens.all(root).lastOrNull { it is TextView && it.text.toString() == text && it.isShown }
            if (found == null) { Thread.sleep(100); StartApp.settle() }
        }
        var v: View = found ?: error("no row \"$text\" on screen")
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }
}
