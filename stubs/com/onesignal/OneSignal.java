// Stand-in for the OneSignal push SDK (4.x), which this build does not load: only the handler
// interface that the app's notification service extension (ralrira.OnesignalService) implements.
// No push service runs here, so nothing calls it but a test.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }
}
