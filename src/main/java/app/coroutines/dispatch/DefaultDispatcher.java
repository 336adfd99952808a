/*
 * Sends coroutine blocks to the shared DefaultScheduler under the non-blocking task context, with
 * dispatchYield setting the tail-dispatch flag that dispatch leaves false. One private instance is
 * exposed, and limitedParallelism hands back that instance itself once the limit reaches
 * TaskConstants.maxParallelism.
 */
package app.coroutines.dispatch;

import app.coroutines.internal.DispatcherChecks;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

final class DefaultDispatcher extends CoroutineDispatcher {

    public static final DefaultDispatcher instance = new DefaultDispatcher();

    private DefaultDispatcher() {
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        DispatcherChecks.checkParallelism(parallelism);
        // Any limit at or above the maximum gives no narrower view, so this dispatcher is returned
        // as is.
        return parallelism >= TaskConstants.maxParallelism ?
                this :
                super.limitedParallelism(parallelism);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        DefaultScheduler.instance.dispatchTask(block, TaskConstants.nonBlockingTaskContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        DefaultScheduler.instance.dispatchTask(block, TaskConstants.nonBlockingTaskContext, true);
    }
}
