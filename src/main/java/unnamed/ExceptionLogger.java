package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Reports a caught exception of the older version's models to Crashlytics. */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    public static void log(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
