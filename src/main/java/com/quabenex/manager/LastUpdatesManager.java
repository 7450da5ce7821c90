/*
 * Starts backend-update syncing and beta-information fetches through the last-updates coordinator
 * on AsyncTasks using the thread-pool executor. The sync runs fire-and-forget, with no result and
 * no listener. The beta fetch reports to a listener on the main thread.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.LastUpdatesCoordinator;
import com.quabenex.entity.BetaInformation;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

public class LastUpdatesManager extends BaseManager {

    private final LastUpdatesCoordinator mLastUpdatesCoordinator;

    public LastUpdatesManager(Context context) {
        super(context);
        mLastUpdatesCoordinator = new LastUpdatesCoordinator(mContext);
    }

    /**
     * The coordinator decides whether a sync is needed. This task is not added to the task list,
     * and onPostExecute does nothing, so callers get no signal when it finishes.
     */
    public void syncLastUpdatesIfNeeded() {
        AsyncTask<Void, Integer, Void> asyncTask = new AsyncTask<Void, Integer, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                mLastUpdatesCoordinator.syncLastBackendUpdatesIfNeeded();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                //nothing to be done
            }
        };

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Errors from this fetch reach only the listener; handleGenericErrors is not called. The
     * listener is called without a null check, so callers must pass one.
     */
    public void getBetaInformation(final OperationListener<BetaInformation> listener) {

        AsyncTask<Void, Void, OperationResult<BetaInformation>> asyncTask = new AsyncTask<Void, Void, OperationResult<BetaInformation>>() {
            @Override
            protected OperationResult<BetaInformation> doInBackground(Void... params) {
                return mLastUpdatesCoordinator.getBetaInformationFromServer();
            }

            // A failed fetch calls onError with the coordinator's error; otherwise onSuccess gets
            // the result, possibly null.
            @Override
            protected void onPostExecute(OperationResult<BetaInformation> result) {
                if (result.getOperationError() != null) {
                    listener.onError(result.getOperationError());
                } else {
                    listener.onSuccess(result.getResult());
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
