// Stand-in for the Telegram client library (org.telegram.messenger.ApplicationLoader): the app's
// android.app.Application. It keeps the application context in a static field, as the code reads
// it everywhere, and the few static fields the app's own notification handling sets.
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

public class ApplicationLoader extends Application {

    public static volatile Context applicationContext;
    public static volatile boolean applicationInited;

    /** Set when a notification asks to open the order reorder screen on the next start. */
    public static boolean shouldGoToNotificationReorder;
    /** Set when a notification asks to open a channel's order history on the next start. */
    public static boolean shouldGoToNotificationHistory;
    /** The channel that notification names. */
    public static String title = "";
    public static String username = "";
    public static long tgChannelId;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        postInitApplication();
    }

    public static void postInitApplication() {
        if (applicationInited) {
            return;
        }
        applicationInited = true;
    }
}
