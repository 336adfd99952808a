package ralrira.ui.fragments

import android.view.View
import android.view.ViewGroup
import start.StartApp

/** The account screens' tests: the views of the screen reached, found in the window. */
object AccountScreens {
    inline fun <reified T : View> find(screen: StartApp.Screen): T =
        all(screen.activity.window.decorView).filterIsInstance<T>().last()

    fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    /** A tap, then the app's work (requests to the backend stand-in run on other threads) until settled. */
    fun tap(v: View) {
        v.performClick()
        repeat(6) { StartApp.settle(); Thread.sleep(150) }
    }
}
