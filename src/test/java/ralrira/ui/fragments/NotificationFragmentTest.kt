/*
 * A push is fed straight into OnesignalService after signing in on the main screen. The test then
 * opens the profile tab and its notifications row. It checks the listed row, that its view button
 * navigates and marks the item seen in Room, and that delete removes it from Room and empties the
 * list. stored() reads the inbox from the -1 Room repo for the Room-side checks.
 */
package ralrira.ui.fragments

import android.view.View
import app.ui.views.NotificationRowView
import app.ui.views.NotificationSettingsView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.onesignal.OSNotification
import com.onesignal.OSNotificationReceivedEvent
import gram.members.android.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import ralrira.OnesignalService
import ralrira.data.local.RoomRepo
import ralrira.ui.fragments.AccountScreens.tap
import start.StartApp
import start.StartApp.settleWithRequests

/** A push lands in the inbox (profile tab > Notifications); viewing it marks it seen, its close button deletes it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotificationFragmentTest {
    @Test
    fun pushedNotificationIsListedSeenAndDeleted() = StartApp.withBackend { server ->
        ShopScreens.signIn(server)
        val screen = ShopScreens.startOnMainScreen()
        // A push with a show flag and a "my orders" button arrives.
        val data = JSONObject().put("shouldShow", "0").put("hasShowButton", "1").put("destination", "1")
        // The service's receive handler is called directly with a hand-built event, so no push
        // service is involved.
        OnesignalService().remoteNotificationReceived(screen.activity, OSNotificationReceivedEvent(OSNotification("Gift", "50 coins", data)))
        settleWithRequests()

        // The bottom navigation item with id my_ralrira_nav_graph is the profile tab.
        AccountScreens.find<BottomNavigationView>(screen).findViewById<View>(R.id.my_ralrira_nav_graph)!!.performClick()
        settleWithRequests()
        tap(SettingsScreens.row(screen, screen.activity.getString(R.string.notifications)))
        assertEquals(R.id.notificationFragment, screen.navController!!.currentDestination!!.id)
        // A layout pass measures the inbox rows, so find can reach them.
        AccountScreens.layout(screen.activity.window.decorView)
        val row = AccountScreens.find<NotificationRowView>(screen)
        assertEquals(listOf("Gift", "50 coins"), listOf(row.tvTitle.text.toString(), row.tvSub.text.toString()))

        tap(row.bView)
        assertEquals(R.id.myOrdersFragment, screen.navController.currentDestination!!.id)
        // Exactly one stored notification, now marked seen.
        assertEquals(listOf(true), stored().map { it.isSeenBefore })

        // Going back returns to the inbox, so its row can be deleted.
        screen.navController.popBackStack()
        settleWithRequests()
        tap(AccountScreens.find<NotificationRowView>(screen).bDelete)
        // Deleting removes the notification from Room, leaving the stored list empty.
        assertEquals(emptyList<Any>(), stored())
        AccountScreens.layout(screen.activity.window.decorView)
        val inbox = AccountScreens.find<NotificationSettingsView>(screen)
        assertEquals(0, inbox.rvNotification.childCount)
        // With no rows left, the inbox shows tvNoInternet.
        assertTrue(inbox.tvNoInternet.isShown)
    }

    /**
     * Blocks on the first value of the -1 Room repo's chat flow, which holds the stored
     * notifications.
     */
    private fun stored() = runBlocking { RoomRepo.getRepo(-1).getChatFlow().first() }
}
