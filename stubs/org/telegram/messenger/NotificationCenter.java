// Stand-in for the Telegram client library (org.telegram.messenger.NotificationCenter): per-account
// and global observer lists keyed by notification id. The ids include those the app added to its
// copy of the library (join, order, login and update events).
package org.telegram.messenger;

import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {

    private static int totalEvents = 1;

    public static final int didReceiveNewMessages = totalEvents++;
    public static final int dialogsNeedReload = totalEvents++;
    public static final int appDidLogout = totalEvents++;

    // ids the app added
    public static final int joinSucceed = totalEvents++;
    public static final int joinFailed = totalEvents++;
    public static final int joinState = totalEvents++;
    public static final int onJoinStateChanged = totalEvents++;
    public static final int startAutoJoin = totalEvents++;
    public static final int reportCurrentChannel = totalEvents++;
    public static final int joinRalriraFinished = totalEvents++;
    public static final int joinRalriraFailed = totalEvents++;
    public static final int onTelegramAccountLogout = totalEvents++;
    public static final int successfulOrderMemberAnim = totalEvents++;
    public static final int successfulOrderViewAnim = totalEvents++;
    public static final int onSuccessfulOrderMember = totalEvents++;
    public static final int onSuccessfulOrderView = totalEvents++;
    public static final int onFailedOrderMember = totalEvents++;
    public static final int onFailedOrderView = totalEvents++;
    public static final int onGmailLoginSucceed = totalEvents++;
    public static final int onGmailLoginFailed = totalEvents++;
    public static final int onRegisterToLogin = totalEvents++;
    public static final int onUserPhoneChanged = totalEvents++;
    public static final int forceUpdate = totalEvents++;
    public static final int cancelForceUpdate = totalEvents++;
    public static final int vpndisconnected = totalEvents++;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private static final int GLOBAL = -1;
    private static final SparseArray<NotificationCenter> instances = new SparseArray<>();

    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();
    private final int currentAccount;

    private NotificationCenter(int account) {
        currentAccount = account;
    }

    /**
     * Any account number gets its own center here; the library keeps a fixed array of per-account
     * instances plus one global instance.
     */
    public static NotificationCenter getInstance(int num) {
        synchronized (instances) {
            NotificationCenter center = instances.get(num);
            if (center == null) {
                center = new NotificationCenter(num);
                instances.put(num, center);
            }
            return center;
        }
    }

    public static NotificationCenter getGlobalInstance() {
        return getInstance(GLOBAL);
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    /** Calls each observer of the id at once, on the calling thread. */
    public void postNotificationName(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> copy;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            copy = new ArrayList<>(list);
        }
        // Posts are never deferred here; the library holds back posts made while an animation
        // runs, except allowed ids, and delivers them after it ends.
        for (NotificationCenterDelegate observer : copy) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
    }
}
