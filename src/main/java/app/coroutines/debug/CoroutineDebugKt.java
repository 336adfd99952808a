package app.coroutines.debug;

import app.coroutines.Continuation;

/**
 * Debug hooks for coroutine creation, resumption and suspension.
 */
public abstract class CoroutineDebugKt {

    /**
     * Returns the completion unchanged, so callers get back the same continuation they passed in.
     */
    public static final Continuation probeCoroutineCreated(Continuation completion) {
        return completion;
    }

    public static final void probeCoroutineResumed(Continuation frame) {
        // Hook only; nothing is recorded.
    }

    public static final void probeCoroutineSuspended(Continuation frame) {
        // Hook only; nothing is recorded.
    }
}
