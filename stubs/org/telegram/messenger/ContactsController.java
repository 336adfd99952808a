// Stand-in for the Telegram client library (org.telegram.messenger.ContactsController): only the
// per-account instance the app holds; it calls nothing on it.
package org.telegram.messenger;

public class ContactsController {

    private static final ContactsController[] Instance = new ContactsController[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;

    private ContactsController(int account) {
        currentAccount = account;
    }

    public static ContactsController getInstance(int num) {
        synchronized (ContactsController.class) {
            if (Instance[num] == null) {
                Instance[num] = new ContactsController(num);
            }
            return Instance[num];
        }
    }
}
