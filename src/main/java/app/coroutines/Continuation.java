package app.coroutines;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Context the continuation runs in; SafeContinuation forwards its delegate's context.
 */
public interface Continuation<T> {
    @NotNull
    CoroutineContext getContext();

    /**
     * obj is a plain value or a Result.Failure; SafeContinuation rejects a second call.
     */
    void resumeWith(@NotNull Object obj);
}
