/*
 * Adapts a Runnable into a Task that carries its submission time and task context, running the
 * block and then calling afterTask on that context. toString lists the block's simple class name
 * and hex address, then the time and context.
 */
package app.coroutines.dispatch;

import app.debug.DebugStrings;

public final class RunnableTask extends Task {

    public final Runnable block;

    @Override
    public void run() {
        // Always signal the task context, even if the block throws
        try {
            block.run();
        } finally {
            taskContext.afterTask();
        }
    }

    public String toString() {
        return "Task[" + DebugStrings.classSimpleName(block) + '@' + DebugStrings.hexAddress(block) + ", " + submissionTime + ", " + taskContext + ']';
    }

    public RunnableTask(Runnable runnable, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }

}
