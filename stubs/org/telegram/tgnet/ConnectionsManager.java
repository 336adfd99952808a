// Stand-in for the Telegram client library (org.telegram.tgnet.ConnectionsManager): sends each
// request to the in-memory Telegram (InMemoryTelegram) and answers its delegate on the main looper,
// one request after another, in the order sent.
package org.telegram.tgnet;

import android.os.Handler;
import android.os.Looper;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;

import java.util.concurrent.atomic.AtomicInteger;

public class ConnectionsManager {

    public final static int ConnectionStateConnected = 3;

    /** The app's own addition: the account the last logout was for, -1 once it is reported. */
    public static volatile int lastLogoutIndex = -1;

    private static final ConnectionsManager[] Instance = new ConnectionsManager[UserConfig.MAX_ACCOUNT_COUNT];
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final int currentAccount;
    public final AtomicInteger lastRequestToken = new AtomicInteger(1);

    private ConnectionsManager(int account) {
        currentAccount = account;
    }

    public static ConnectionsManager getInstance(int num) {
        synchronized (ConnectionsManager.class) {
            if (Instance[num] == null) {
                Instance[num] = new ConnectionsManager(num);
            }
            return Instance[num];
        }
    }

    public int sendRequest(TLObject object, RequestDelegate onComplete) {
        return sendRequest(object, onComplete, 0);
    }

    public int sendRequest(TLObject object, RequestDelegate onComplete, int flags) {
        final int token = lastRequestToken.getAndIncrement();
        mainHandler.post(() -> {
            TLObject response = null;
            TLRPC.TL_error error = null;
            try {
                response = InMemoryTelegram.getInstance().answer(currentAccount, object);
            } catch (InMemoryTelegram.Failure failure) {
                error = failure.error;
            }
            if (onComplete != null) {
                onComplete.run(response, error);
            }
        });
        return token;
    }

    public int getConnectionState() {
        return ConnectionStateConnected;
    }

    public void checkConnection() {
    }

    public void setUserId(long id) {
    }

    /**
     * The app's own addition: ends the account's Telegram session and clears its config and the
     * app's preferences of that slot (its api token and number), then posts appDidLogout. The two
     * trailing arguments are a code and a text for the reason.
     */
    public static void onLogout(int account, int code, String reason) {
        InMemoryTelegram.getInstance().endSession(account);
        UserConfig.getInstance(account).clearConfig();
        ralrira.data.local.PreferencesRepo.getInstance(account).clear();
        lastLogoutIndex = account;
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.appDidLogout);
    }
}
