/*
 * Builds one CoroutineScheduler in its constructor from the stored pool sizes, keep-alive and
 * name, and sends all work to it. dispatch and dispatchYield differ only in the tail-dispatch
 * flag, while dispatchTask passes a caller's task context and flag straight through.
 */
package app.coroutines.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class SchedulerDispatcher extends ExecutorCoroutineDispatcher {

    private final int corePoolSize;
    private final int maxPoolSize;
    private final long idleKeepAlive;
    private final String schedulerName;
    private CoroutineScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleKeepAlive, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAlive = idleKeepAlive;
        this.schedulerName = schedulerName;
        // Runs after all four fields are assigned, since createScheduler reads them.
        this.scheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(corePoolSize, maxPoolSize, idleKeepAlive, schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Mask 6 sets bits 1 and 2 under Kotlin's default-argument convention, so the task context
        // and tail flag take their defaults; the mask 2 call below defaults only the context and
        // keeps true.
        CoroutineScheduler.dispatch$default(scheduler, block, null, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        CoroutineScheduler.dispatch$default(scheduler, block, null, true, 2, null);
    }

    public final void dispatchTask(Runnable block, app.coroutines.dispatch.TaskContext taskContext, boolean tailDispatch) {
        scheduler.dispatch(block, taskContext, tailDispatch);
    }
}
