package app.coroutines.start;

import ag.j_2;

import app.coroutines.Continuation;

import jf.l_2;
import jf.p_2;

import kotlin.Result;
import kotlin.coroutines.intrinsics.a_2;
import kotlin.d_2;

import org.jetbrains.annotations.NotNull;

import we.i_2;

public abstract class CancellableStartKt {
    /**
     * The failure is reported to the continuation and also rethrown to the caller.
     */
    private static final void resumeWithException(Continuation<?> continuation, Throwable exception) {
        Result.a_2 resultCompanion = Result.o;
        continuation.resumeWith(Result.a(d_2.a(exception)));
        throw sneakyThrow(exception);
    }

    public static final <T> void startCoroutineCancellable(@NotNull Continuation<? super T> continuation, @NotNull Continuation<?> completion) {
        // Anything thrown while intercepting or on the first resume goes to completion and is
        // rethrown.
        try {
            Continuation intercepted = a_2.b(continuation);
            Result.a_2 resultCompanion = Result.o;
            j_2.c(intercepted, Result.a(i_2.a), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    /**
     * Same as above, but onCancellation is passed along with the first resume.
     */
    public static final void startCoroutineCancellableWithHandler(p_2 block, Object receiver, Continuation completion, l_2 onCancellation) {
        try {
            Continuation intercepted = a_2.b(a_2.a(block, receiver, completion));
            Result.a_2 resultCompanion = Result.o;
            j_2.b(intercepted, Result.a(i_2.a), onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static void startCoroutineCancellable$default(p_2 block, Object receiver, Continuation completion, l_2 onCancellation, int mask, Object marker) {
        // If bit 4 of mask is set, onCancellation becomes null: mask 4 or 5 gives null, mask 0
        // passes it through. marker is ignored.
        startCoroutineCancellableWithHandler(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    // Rethrows a checked throwable without declaring it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
