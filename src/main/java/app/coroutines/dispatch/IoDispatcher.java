/*
 * Exposes a single dispatcher, also usable as a plain Executor, that forwards dispatch,
 * dispatchYield and execute to one limited-parallelism view of DefaultDispatcher.instance, built
 * once when the class is initialized. Its limit comes from SystemProperties.getIntProperty for the
 * named property, with the computed default shown in the initializer. close always throws, so this
 * shared dispatcher cannot be shut down.
 */
package app.coroutines.dispatch;

import app.coroutines.internal.SystemProperties;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class IoDispatcher extends ExecutorCoroutineDispatcher implements Executor {

    public static final IoDispatcher instance = new IoDispatcher();

    @Override
    public void close() {
        throw new IllegalStateException("Cannot be invoked on Dispatchers.IO".toString());
    }

    @Override
    public void execute(Runnable runnable) {
        // A bare Runnable carries no coroutine context, so the empty context is passed on through
        // dispatch.
        dispatch(EmptyCoroutineContext.INSTANCE, runnable);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        ioDispatcher.dispatch(context, block);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        ioDispatcher.dispatchYield(context, block);
    }

    private IoDispatcher() {
    }

    // Parallelism comes from a system property, defaulting to at least 64
    private static final CoroutineDispatcher ioDispatcher =
            DefaultDispatcher.instance.limitedParallelism(
                    SystemProperties.getIntProperty(
                            "kotlinx.coroutines.io.parallelism",
                            qf.h_2.a(64, SystemProperties.availableProcessors()),
                            0,
                            0,
                            12, null
                    )
            );
}
