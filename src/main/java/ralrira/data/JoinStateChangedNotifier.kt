/*
 * Posts onJoinStateChanged through NotificationCenter.getInstance(0); nothing in it suspends.
 */
package ralrira.data

import org.telegram.messenger.NotificationCenter

suspend fun notifyJoinStateChanged() {
    NotificationCenter.getInstance(0)
        .postNotificationName(NotificationCenter.onJoinStateChanged)
}
