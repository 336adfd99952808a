// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here): only the
// members the app calls. Events are kept in memory and written to the Android log, not sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    private static FirebaseAnalytics instance;

    /** Every event logged so far, name then parameters, oldest first. */
    public final List<Object[]> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Object[]{name, params});
        }
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i("FirebaseAnalytics", "user property " + name + "=" + value);
    }
}
