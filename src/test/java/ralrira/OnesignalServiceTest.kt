/*
 * OnesignalService receives a OneSignal event built from a title, a body and a JSON data object,
 * and the test then polls the account -1 Room repository until a saved notification appears. Work
 * posted to the main looper runs only when the test idles it, so each polling round idles the
 * looper before it reads the flow. The expected shouldShow of true matches the data's
 * hasShowButton "1", not its shouldShow "0".
 */
package ralrira

import android.os.Looper
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.telegram.messenger.ApplicationLoader
import ralrira.data.local.RoomRepo

/** A push that carries a show flag lands in the app's notification inbox, with its button and destination. */
@RunWith(RobolectricTestRunner::class)
class OnesignalServiceTest {
    @Test
    fun pushWithShowFlagIsSavedToTheInbox() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the service is called, so code that reads the static application context gets
        // the Robolectric application.
        ApplicationLoader.applicationContext = app
        val data = JSONObject().put("shouldShow", "0").put("hasShowButton", "1").put("destination", "wallet")
        OnesignalService().remoteNotificationReceived(app, OSNotificationReceivedEvent(OSNotification("Gift", "50 coins", data)))
        var saved = emptyList<entity.NotificationEntity>()
        // There are at most 100 rounds with a 50 ms sleep in each, so the test gives up after
        // about five seconds and the assertion then sees an empty list.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // first() returns the flow's current list, and an empty list means the save has not
            // landed yet.
            saved = runBlocking { RoomRepo.getRepo(-1).getChatFlow().first() }
            if (saved.isNotEmpty()) break
            Thread.sleep(50)
        }
        // Only the title, flag and destination are compared, and exactly one saved entry is
        // expected.
        assertEquals(listOf(Triple("Gift", true, "wallet")), saved.map { Triple(it.title, it.shouldShow, it.destination) })
    }
}
