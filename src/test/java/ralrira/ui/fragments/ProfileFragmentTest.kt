package ralrira.ui.fragments

import androidx.appcompat.app.AppCompatActivity
import gram.members.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.data.local.PreferencesRepo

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
        val texts = AccountScreens.textsOnceShown(root) { activity.getString(R.string.logout) in it }
        assertTrue(texts.toString(), "sara@example.com" in texts)
        assertTrue(texts.toString(), activity.getString(R.string.settings) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.logout) in texts)
    }
}
