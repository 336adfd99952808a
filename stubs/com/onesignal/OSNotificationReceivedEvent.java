// Stand-in for the OneSignal push SDK's (4.x) event handed to a notification service extension:
// the extension completes it with the notification to display, or with null to show nothing
// (nothing is displayed here).
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    public void complete(OSNotification notification) {
    }
}
