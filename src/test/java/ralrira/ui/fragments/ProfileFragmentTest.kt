package ralrira.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import gram.members.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The profile tab lists the signed-in user's e-mail and the menu (settings, notifications, log out). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProfileFragmentTest {

    @Test
    fun profileTabShowsTheUserAndTheMenu() {
        PreferencesRepo.getInstance(-1).userEmail = "sara@example.com"
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ProfileFragment()).commitNow()
        val root = activity.window.decorView
        // The list is built from the data store, read off the main thread: wait for it.
        var texts = emptyList<String>()
        var waited = 0
        while (activity.getString(R.string.logout) !in texts && waited < 10000) {
            Thread.sleep(100); waited += 100
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 2280)
            texts = texts(root)
        }
        assertTrue(texts.toString(), "sara@example.com" in texts)
        assertTrue(texts.toString(), activity.getString(R.string.settings) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.logout) in texts)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
