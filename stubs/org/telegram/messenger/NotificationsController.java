// Stand-in for the Telegram client library (org.telegram.messenger.NotificationsController): only the
// per-account instance the app holds; it calls nothing on it.
package org.telegram.messenger;

public class NotificationsController {

    private static final NotificationsController[] Instance = new NotificationsController[UserConfig.MAX_ACCOUNT_COUNT];

    private NotificationsController() {
    }

    public static NotificationsController getInstance(int num) {
        synchronized (NotificationsController.class) {
            if (Instance[num] == null) {
                Instance[num] = new NotificationsController();
            }
            return Instance[num];
        }
    }
}
