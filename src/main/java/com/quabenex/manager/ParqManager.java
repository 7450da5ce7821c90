package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.ParqCoordinator;
import com.quabenex.entity.Parq;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

/**
 * Sends a parq to the backend on a thread-pool AsyncTask tracked in the task list.
 */
public class ParqManager extends BaseManager {

    /**
     * This object will be responsible for call the coordinator to
     * all the business functionalities of the entity.
     */
    private final ParqCoordinator mParqCoordinator;


    /**
     * Initialize a new instance of the ParqManager class
     * @param context - the context to be passed to the coordinator.
     */
    public ParqManager(Context context) {
        super(context);
        mParqCoordinator = new ParqCoordinator(context);
    }

    /**
     * Send the user parq to the backend.
     * @param parq - the parq to be send.
     * @param listener operation listener.
     */
    public void sendParq(final Parq parq, final OperationListener<String> listener) {
        AsyncTask<Void, Integer, OperationResult<String>> sendParqTask = new AsyncTask<Void, Integer, OperationResult<String>>(){
            @Override
            protected OperationResult<String> doInBackground(Void... params) {
                return mParqCoordinator.sendParq(parq);
            }

            @Override
            protected void onPostExecute(OperationResult<String> result) {
                removeFromTaskList(this);

                OperationError operationError = result.getOperationError();
                // Generic errors are handled before the listener is notified, and are handled even
                // when there is no listener.
                handleGenericErrors(operationError);

                if (listener != null) {
                    if (operationError != null) {
                        listener.onError(operationError);
                    } else {
                        // The result string is forwarded unchecked, so it may be null.
                        listener.onSuccess(result.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                // A cancelled task skips onPostExecute, so it must also remove itself from the
                // task list here.
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(sendParqTask);
        sendParqTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
