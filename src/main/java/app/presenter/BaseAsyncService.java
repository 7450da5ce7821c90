/*
 * Runs request work on AsyncTask background threads and returns each outcome to a LoadCallback on
 * the main thread. A subclass wraps a RequestExecutor in an OperationTask, registers it with
 * addTask and starts it. The work reports progress through a ProgressForwarder, and then finish or
 * onCancelled drops the task from the owner's list and calls the callback. Failed results pass
 * through the owner's handleError before onError.
 */
package app.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.RequestExecutor;
import app.log.Result;

import com.quabenex.legacy.ui.UpgradeRequiredAlertActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for the services that run requests as background tasks.
 * Keeps track of the started tasks and handles common errors.
 */
public abstract class BaseAsyncService {
    /**
     * Tasks started through addTask that have not yet finished or been cancelled; cancelAll
     * empties it.
     */
    private final List tasks;
    protected final Context context;

    protected BaseAsyncService(Context context) {
        this.context = context;
        tasks = new ArrayList();
    }

    protected void addTask(AsyncTask task) {
        tasks.add(task);
    }

    /**
     * Cancel all the tasks started by this service.
     */
    public void cancelAll() {
        for (Iterator inter = tasks.iterator(); inter.hasNext(); ) {
            AsyncTask element = (AsyncTask) inter.next();
            // cancel(false) lets running work go on, but makes AsyncTask call onCancelled instead
            // of onPostExecute, so the callback hears onCancel rather than a result.
            element.cancel(false);
        }
        tasks.clear();
    }

    protected boolean handleError(ErrorResponse error) {
        if (error == null) {
            Logger.logWarning("AsyncOperation received result null and error null. If result null is expected, use OperationResult.VoidResult instead of OperationResult<Void>");
            return false;
        }

        // HTTP 426 asks for a newer client, so the upgrade-required alert is shown and true is
        // returned; any other code is left to the callback's onError.
        if (error.getCode() == 426) {
            Intent intent = new Intent(context.getApplicationContext(), UpgradeRequiredAlertActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    protected void removeTask(AsyncTask task) {
        tasks.remove(task);
    }

    /**
     * Background task that runs a request and reports its result to a callback.
     */
    public static class OperationTask extends AsyncTask {
        final LoadCallback callback;
        final RequestExecutor finalizer;
        final BaseAsyncService owner;
        final RequestExecutor work;

        public OperationTask(BaseAsyncService service, LoadCallback callback, RequestExecutor work) {
            this.owner = service;
            this.work = work;
            this.callback = callback;
            // A no-op finalizer, so finish can run it on success without a null check.
            finalizer = arg0 -> null;
        }

        public OperationTask(BaseAsyncService service, LoadCallback callback, RequestExecutor work, RequestExecutor finalizer) {
            this.owner = service;
            this.work = work;
            this.callback = callback;
            this.finalizer = finalizer;
        }

        /**
         * publishProgress is protected in AsyncTask, so ProgressForwarder, which lies outside this
         * class, reports progress through this static helper.
         */
        public static void publish(OperationTask task, Integer percent) {
            task.publishProgress(new Integer[]{percent});
        }

        protected Result runWork(Void... params) {
            return this.work.execute(new ProgressForwarder(this));
        }

        protected void finish(Result result) {
            owner.removeTask(OperationTask.this);
            if (callback == null) {
                return;
            }

            ErrorResponse error = result.getError();
            boolean voidResult = result instanceof Result.Default;
            // A failure is either an error or a missing payload on a result that is not
            // Result.Default. For example, a plain Result with null data and a null error makes
            // handleError log its warning, and onError receives null.
            if (error != null || (!voidResult && result.getData() == null)) {
                // The return value is not used: even after the upgrade alert opens, the callback
                // still gets onError.
                owner.handleError(error);
                callback.onError(error);
                return;
            }
            // The finalizer runs on the main thread, only on success, and before onSuccess.
            finalizer.execute(null);
            callback.onSuccess(result.getData());
        }

        protected void reportProgress(Integer... progress) {
            if (callback != null) {
                callback.onProgress(progress[0]);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runWork();
        }

        @Override
        protected void onCancelled() {
            owner.removeTask(OperationTask.this);
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            finish((Result) result);
        }

        @Override
        protected void onProgressUpdate(Object[] progress) {
            reportProgress((Integer[]) progress);
        }
    }
}
