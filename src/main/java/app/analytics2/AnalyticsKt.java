package app.analytics2;

import com.google.firebase.analytics.FirebaseAnalytics;

import firebase.FirebaseApps;
import firebase.FirebaseRoot;

public abstract class AnalyticsKt {

    private static volatile FirebaseAnalytics instance = null;
    private static final Object lock = new Object();

    public static final FirebaseAnalytics getAnalytics(FirebaseRoot m) {

        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {

                    instance = FirebaseAnalytics.getInstance(FirebaseApps.getApp(FirebaseRoot.INSTANCE).k());
                }
            }
        }

        return instance;
    }
}
