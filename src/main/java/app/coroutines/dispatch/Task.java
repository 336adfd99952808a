/*
 * Base Runnable for scheduled work with a mutable submission time and task context; the
 * no-argument form uses zero and TaskConstants.defaultTaskContext.
 */
package app.coroutines.dispatch;

public abstract class Task implements Runnable {

    public long submissionTime;

    public TaskContext taskContext;

    public Task(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    public Task() {
        this(0L, TaskConstants.defaultTaskContext);
    }
}
