package ralrira.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.ui.views.IntroView
import org.robolectric.shadows.ShadowLooper
import ralrira.data.local.PreferencesRepo
import start.StartApp

/** The screens' tests: the views, texts and fragments of the screen reached, and a user's tap. */
object AccountScreens {
    inline fun <reified T : View> find(screen: StartApp.Screen): T =
        all(screen.activity.window.decorView).filterIsInstance<T>().last()

    fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** Starts the app signed out and taps the intro's [button]. */
    fun tapOnIntro(button: (IntroView) -> View): StartApp.Screen {
        val screen = StartApp.runSignedOut()
        tap(button(find(screen)))
        return screen
    }

    /**
     * Whether the intro, once its check of an earlier install is done (a new user's or an old one's mark
     * stored, without moving the looper's clock, which would reach a restart), offers Login and the language.
     */
    fun introOffersLoginAndLanguage(screen: StartApp.Screen): Boolean {
        val prefs = PreferencesRepo.getInstance(-1)
        StartApp.settleUntil(step = 0) { prefs.lastVersionCode == 31195 || prefs.showAccountTransferResult }
        ShadowLooper.idleMainLooper()
        val intro = find<IntroView>(screen)
        return intro.bLogin.isShown && intro.bChangeLanguage.isShown
    }

    /** [fm]'s fragments, each followed by those below it. */
    fun fragments(fm: FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The fragment the app's navigation shows. */
    fun current(screen: StartApp.Screen): Fragment = (screen.activity as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<NavHostFragment>().first().childFragmentManager.primaryNavigationFragment!!

    fun destinationName(screen: StartApp.Screen): String =
        screen.activity.resources.getResourceEntryName(screen.navController!!.currentDestination!!.id)

    /** Lays [root] out on a phone-sized screen. */
    fun layout(root: View) {
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 2280)
    }

    /** The texts shown under [root], its window laid out first. */
    fun texts(root: View): List<String> {
        layout(root.rootView)
        // Without the direction marks the app puts around numbers and ids.
        return all(root).filter { it.isShown }
            .mapNotNull { (it as? TextView)?.text?.toString()?.replace(Regex("[\u200e\u200f\u202a-\u202e]"), "") }
    }

    /** The texts shown under [root] once [shown] holds for them, the app working meanwhile (or the last read, at the time limit). */
    fun textsOnceShown(root: View, shown: (List<String>) -> Boolean): List<String> {
        var texts = emptyList<String>()
        StartApp.settleUntil { texts = texts(root); shown(texts) }
        return texts
    }

    /**
     * A user's tap, then the app's work (requests to the backend stand-in run on other threads)
     * until settled. The app drops a tap within 200 ms (wall clock) of the one before
     * (ThrottledClickListener), which a test's taps often are; a user's taps are further apart.
     */
    fun tap(v: View) {
        app.analytics.ThrottledClickListener::class.java.getDeclaredField("lastClickTime")
            .apply { isAccessible = true }.setLong(null, 0L)
        v.performClick()
        StartApp.settleWithRequests()
    }
}
