// Stand-in for the Telegram client library (org.telegram.messenger.UserConfig): one config per
// account slot with the signed-in Telegram user, and the selected account.
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserConfig {

    public static final int MAX_ACCOUNT_COUNT = 32;

    public static int selectedAccount;

    public static final UserConfig[] Instance = new UserConfig[MAX_ACCOUNT_COUNT];

    private volatile TLRPC.User currentUser;

    public static UserConfig getInstance(int num) {
        UserConfig localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (UserConfig.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new UserConfig();
                }
            }
        }
        return localInstance;
    }

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(TLRPC.User user) {
        currentUser = user;
    }

    public long getClientUserId() {
        TLRPC.User user = currentUser;
        return user != null ? user.id : 0;
    }

    /**
     * Empty in this stub, so nothing is persisted; the Telegram client's saveConfig writes the
     * account state to shared preferences.
     */
    public void saveConfig(boolean withFile) {
    }

    public void clearConfig() {
        currentUser = null;
    }
}
