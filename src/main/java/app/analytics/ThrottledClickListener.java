/*
 * Adapts a Kotlin function into a View.OnClickListener and drops clicks that arrive too soon after
 * the last one let through. The timestamp is static, so every instance and every view shares one
 * throttle window.
 */
package app.analytics;

import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Wraps a click listener so that a click is ignored when it comes within 200 ms of the
 * last handled click of any instance.
 */
public final class ThrottledClickListener implements View.OnClickListener {
    private static final long DEFAULT_INTERVAL_MILLIS = 200L;
    private static long lastClickTime = 0L;
    private final View.OnClickListener delegate;

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();



    public ThrottledClickListener(Function1 listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "listener");
        // The function is wrapped once here, and its return value is discarded.
        this.delegate = view -> invokeListener(listener, view);
    }

    @Override
    public void onClick(View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "v");
        long currentTime = System.currentTimeMillis();
        // For example, if the last handled click was at 1000 ms, a click at 1150 is dropped
        // without touching the timestamp. A click at 1200 passes and moves the window start to
        // 1200. The initial 0 lets the first click through.
        if (currentTime >= lastClickTime + DEFAULT_INTERVAL_MILLIS) {
            lastClickTime = currentTime;
            delegate.onClick(view);
        }
    }

    private static void invokeListener(Function1 listener, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener, "$listener");
        kotlin.jvm.internal.Intrinsics.checkNotNull(view);
        listener.invoke(view);
    }

}
