/*
 * Gives lazy, shared access to one FirebaseAnalytics instance, created from the application
 * context on the first call and reused after that.
 */
package app.analytics2;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.telegram.messenger.ApplicationLoader;

public abstract class AnalyticsKt {

    private static volatile FirebaseAnalytics instance = null;
    private static final Object lock = new Object();

    public static final FirebaseAnalytics getAnalytics() {

        // The first check skips locking once the instance exists; the second check, under the
        // lock, stops two threads that both saw null from each creating one. The field is volatile
        // so every thread sees the finished assignment.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {

                    instance = FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext);
                }
            }
        }

        return instance;
    }
}
