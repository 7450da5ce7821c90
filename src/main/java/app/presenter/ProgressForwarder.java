package app.presenter;

import app.log.RequestExecutor;

// Forwards request progress to the task that runs the request.
public final class ProgressForwarder implements RequestExecutor.ProgressListener {
   /**
    * The task whose progress listeners receive the updates.
    */
   public final BaseAsyncService.OperationTask task;

   public ProgressForwarder(BaseAsyncService.OperationTask task) {
       this.task = task;
   }

   @Override
   public final void onProgress(int percent) {
       // Goes through publishProgress, so callback.onProgress runs on the main thread.
       BaseAsyncService.OperationTask.publish(task, percent);
   }
}
