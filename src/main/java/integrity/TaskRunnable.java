/*
 * Runnable base that runs the subclass's execute and routes any Exception it throws to onError.
 * onError fails the ResultSink given at construction, or drops the error when there is none.
 */
package integrity;

import tasks.ResultSink;

public abstract class TaskRunnable implements Runnable {
   private final ResultSink taskSource;

   TaskRunnable() {
      // With no sink, errors reaching onError are silently discarded.
      this.taskSource = null;
   }

   public void onError(Exception e) {
      ResultSink sink = this.taskSource;
      if (sink != null) {
         sink.fail(e);
      }

   }

   final ResultSink getTaskSource() {
      return this.taskSource;
   }

   @Override
   public final void run() {
      try {
         this.execute();
      } catch (Exception e) {
         this.onError(e);
      }

   }

   protected abstract void execute();

   public TaskRunnable(ResultSink taskSource) {
      this.taskSource = taskSource;
   }
}
