/*
 * Reads the Android SDK level once by reflection, in the nested holder's static initializer, and
 * caches it. addSuppressed then picks the native or inherited path from that cached value.
 */
package app.compat;

import exceptions.ThrowableExtensions;

/**
 * Uses {@link Throwable#addSuppressed} when the SDK level is unknown or at least 19,
 * otherwise falls back to the base implementation.
 */
public abstract class SuppressingThrowableHandler extends ThrowableExtensions {
    private static final class SdkVersion {
        public static final SdkVersion INSTANCE = new SdkVersion();
        public static final Integer sdkInt;

        private SdkVersion() {
        }

        static {
            Integer version = null;
            try {
                // Reflection avoids a compile-time dependency on the Android class, and any
                // failure, including a missing class, is swallowed.
                Object value = Class.forName("android.os.Build$VERSION")
                        .getField("SDK_INT")
                        .get(null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                }
            } catch (Throwable ignored) {
                version = null;
            }

            // Non-positive or unreadable values become null, which isAtLeastSdk treats as new
            // enough; a runtime without Android classes therefore takes the native addSuppressed
            // path.
            sdkInt = version != null && version > 0 ? version : null;
        }
    }

    private boolean isAtLeastSdk(int minSdk) {
        Integer resolved = SdkVersion.sdkInt;
        return resolved == null || resolved >= minSdk;
    }

    @Override
    public void addSuppressed(Throwable cause, Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cause, "cause");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        // API level 19 is where Throwable.addSuppressed became available on Android.
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }
}
