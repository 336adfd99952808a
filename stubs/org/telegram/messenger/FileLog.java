// Stand-in for the Telegram client library (org.telegram.messenger.FileLog): writes to logcat.
package org.telegram.messenger;

import android.util.Log;

/**
 * Always logs; the library's FileLog needs logging enabled.
 */
public class FileLog {
    private static final String TAG = "tmessages";

    public static void e(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
