/*
 * Saves an incoming push notification to the Room repository for id -1 and flags the main activity
 * as having a new notification, in a coroutine on the main scope.
 */
package ralrira

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OSNotification as k2_2

import entity.NotificationEntity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import ralrira.data.local.RoomRepo
import ralrira.ui.MainActivity

fun saveNotification(notification: k2_2) {
    try {
        // Only the exact string "1" turns the button on; any other value or a missing key gives
        // false.
        val hasShowButton = notification.additionalData.optString("hasShowButton")
        val destination = notification.additionalData.optString("destination")
        MainScope().launch {
            MainActivity.get().setHasNewNotification(true)
            RoomRepo.getRepo(-1).saveChat(
                NotificationEntity(
                    notification.title,
                    notification.body,
                    hasShowButton == "1",
                    destination
                )
            )
        }
    } catch (e: Exception) {
        // The fallback entry keeps only title and body.
        FirebaseCrashlytics.getInstance().recordException(e)
        MainScope().launch {
            RoomRepo.getRepo(-1)
                .saveChat(NotificationEntity(notification.title, notification.body))
        }
    }
}
