package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Reports a caught exception of the older version's models to Crashlytics. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logError(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
