package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.coroutines.debug.CallerFrame;

import kf.f_2;
import kf.j_2;

import kotlin.Result;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.a_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lets a result arrive either before or after getOrThrow runs, and hands it to the delegate at
 * most once.
 */
public final class SafeContinuation<T> implements Continuation<T>, CallerFrame {

    @NotNull
    private final Continuation<T> delegate;

    /**
     * Holds UNDECIDED, a stored result, the value from a_2.c(), or RESUMED.
     */
    @Nullable
    private volatile Object result;

    @NotNull
    private static final Marker marker = new Marker(null);

    /**
     * Swaps the volatile result field atomically; the field name string must match the field
     * declared above.
     */
    @NotNull
    private static final AtomicReferenceFieldUpdater<SafeContinuation, Object> RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");

    private static final class Marker {

        private Marker() {
        }

        public Marker(f_2 defaultConstructorMarker) {
            this();
        }
    }

    public SafeContinuation(@NotNull Continuation<T> delegate, @Nullable Object obj) {
        j_2.f(delegate, "delegate");
        this.delegate = delegate;
        this.result = obj;
    }

    // Returns the stored result, or the suspension marker when no result has arrived yet.
    @Nullable
    public final Object getOrThrow() {
        Object obj = this.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
        if (obj == coroutineSingletons) {
            // If this swap fails, resumeWith has stored a result first, so the field is read
            // again.
            if (RESULT_UPDATER.compareAndSet(this, coroutineSingletons, a_2.c())) {
                return a_2.c();
            }
            obj = this.result;
        }
        // RESUMED means the result already went to the delegate, so the caller gets a_2.c() again.
        if (obj == CoroutineSingletons.RESUMED) {
            obj = a_2.c();
        } else if (obj instanceof Result.Failure) {
            // A failure is thrown to the caller rather than returned.
            throw sneakyThrow(((Result.Failure) obj).o);
        }
        return obj;
    }

    /**
     * Links to the delegate only when the delegate is itself a CallerFrame; otherwise the chain
     * ends here.
     */
    @Override
    @Nullable
    public CallerFrame getCallerFrame() {
        Continuation<T> continuation = this.delegate;
        if (continuation instanceof CallerFrame) {
            return (CallerFrame) continuation;
        }
        return null;
    }

    @Override
    @NotNull
    public CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    /**
     * Retries because getOrThrow may change the state between the read and the swap.
     */
    @Override
    public void resumeWith(@NotNull Object result) {
        while (true) {
            Object obj = this.result;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
            if (obj == coroutineSingletons) {
                if (RESULT_UPDATER.compareAndSet(this, coroutineSingletons, result)) {
                    return;
                }
            } else {
                // Any other state means a result was already stored or forwarded.
                if (obj != a_2.c()) {
                    throw new IllegalStateException("Already resumed");
                }
                // Only the caller that wins this swap resumes the delegate, so it is resumed once.
                if (RESULT_UPDATER.compareAndSet(this, a_2.c(), CoroutineSingletons.RESUMED)) {
                    this.delegate.resumeWith(result);
                    return;
                }
            }
        }
    }

    @Override
    @NotNull
    public String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    public SafeContinuation(@NotNull Continuation<T> delegate) {
        this(delegate, CoroutineSingletons.UNDECIDED);
        j_2.f(delegate, "delegate");
    }

    // Rethrows a checked throwable without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
