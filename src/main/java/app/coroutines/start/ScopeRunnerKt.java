package app.coroutines.start;

import ag.x_2;

import app.coroutines.Continuation;
import app.coroutines.debug.CoroutineDebugKt;

import jf.p_2;

import kf.o_2;

import kotlin.Result;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.a_2;
import kotlin.d_2;

import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.internal.ThreadContextKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vf.o1_2;
import vf.z_2;

public abstract class ScopeRunnerKt {
    /**
     * Runs the block with thread context values installed, and reports its outcome to the probed
     * completion.
     */
    public static final <T> void runInterceptedSuspend(@NotNull p_2 block, T t, @NotNull Continuation completion) {
        Continuation probeCompletion;
        Object value;
        probeCompletion = CoroutineDebugKt.probeCoroutineCreated(completion);
        try {
            CoroutineContext context = completion.getContext();
            Object oldValue = ThreadContextKt.c(context, null);
            try {
                value = ((p_2) o_2.d(block, 2)).q(t, probeCompletion);
            } finally {
                // Restores the previous thread context even when the block throws, before
                // completion is resumed.
                ThreadContextKt.a(context, oldValue);
            }
        } catch (Throwable e) {
            Result.a_2 resultCompanion = Result.o;
            probeCompletion.resumeWith(Result.a(d_2.a(e)));
            return;
        }
        // When the block returns the value from a_2.c(), completion is not resumed here.
        if (value != a_2.c()) {
            probeCompletion.resumeWith(Result.a(value));
        }
    }

    @Nullable
    public static final <T> Object runScopedSuspend(@NotNull x_2 coroutine, T t, @NotNull p_2 block) {
        Object value;
        try {
            value = ((p_2) o_2.d(block, 2)).q(t, coroutine);
        } catch (Throwable e) {
            // A throw is wrapped in a z_2 so it passes through coroutine.x0 like a normal result.
            value = new z_2(e, false, 2, null);
        }
        if (value == a_2.c()) {
            return a_2.c();
        }
        Object state = coroutine.x0(value);
        // When x0 returns o1_2.b, the caller gets a_2.c() instead of a value.
        if (state == o1_2.b) {
            return a_2.c();
        }
        if (!(state instanceof z_2)) {
            return o1_2.h(state);
        }
        // A failed final state rethrows its cause.
        throw sneakyThrow(((z_2) state).a);
    }

    public static final <T> Object runScopedWithTimeout(@NotNull x_2 coroutine, T t, @NotNull p_2 block) {
        boolean isOwnTimeout;
        Object value;
        Object result;
        try {
            value = ((p_2) o_2.d(block, 2)).q(t, coroutine);
        } catch (Throwable e) {
            value = new z_2(e, false, 2, null);
        }
        if (value == a_2.c()) {
            result = a_2.c();
        } else {
            Object state = coroutine.x0(value);
            if (state == o1_2.b) {
                result = a_2.c();
            } else {
                if (state instanceof z_2) {
                    Throwable cause = ((z_2) state).a;
                    // The timeout belongs to this scope only when its o field is this coroutine.
                    if (!(cause instanceof TimeoutCancellationException) || ((TimeoutCancellationException) cause).o != coroutine) {
                        isOwnTimeout = false;
                    } else {
                        isOwnTimeout = true;
                    }
                    if (isOwnTimeout) {
                        // For this scope's own timeout, the block's own outcome wins: its value is
                        // returned, or its own throwable rethrown.
                        if (value instanceof z_2) {
                            throw sneakyThrow(((z_2) value).a);
                        }
                        return value;
                    }
                    // Any other failure, including a timeout from another scope, is rethrown
                    // unchanged.
                    throw sneakyThrow(cause);
                }
                result = o1_2.h(state);
            }
        }
        return result;
    }

    // Rethrows a checked throwable without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
