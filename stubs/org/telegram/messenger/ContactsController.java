// Stand-in for the Telegram client library (org.telegram.messenger.ContactsController): only the
// per-account instance the app holds; it calls nothing on it.
package org.telegram.messenger;

public class ContactsController {

    private static final ContactsController[] Instance = new ContactsController[UserConfig.MAX_ACCOUNT_COUNT];

    private ContactsController() {
    }

    public static ContactsController getInstance(int num) {
        synchronized (ContactsController.class) {
            if (Instance[num] == null) {
                Instance[num] = new ContactsController();
            }
            return Instance[num];
        }
    }
}
