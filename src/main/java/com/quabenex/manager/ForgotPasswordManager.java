/*
 * Sends a password-recovery request for an email on a background thread and reports the
 * coordinator's outcome to a listener on the main thread. The task is added to the base manager's
 * task list before it runs and removed when it finishes or is cancelled.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.ForgotPasswordCoordinator;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

public class ForgotPasswordManager extends BaseManager {

    private final ForgotPasswordCoordinator mForgotPasswordCoordinator;

    public ForgotPasswordManager(Context context) {
        super(context);
        mForgotPasswordCoordinator = new ForgotPasswordCoordinator(context);
    }

    /**
     * handleGenericErrors runs on every completion, even when listener is null. With a listener,
     * an error goes to onError; otherwise onSuccess gets the coordinator's String result, which
     * may be null.
     */
    public void recoverPassword(final String email, final OperationListener<String> listener) {
        AsyncTask<Void, Integer, OperationResult<String>> asyncTask = new AsyncTask<Void, Integer, OperationResult<String>>() {
            @Override
            protected OperationResult<String> doInBackground(Void... params) {
                return mForgotPasswordCoordinator.recoverPassword(email);
            }

            @Override
            protected void onPostExecute(OperationResult<String> result) {
                removeFromTaskList(this);
                OperationError error = result.getOperationError();
                handleGenericErrors(error);
                if (listener != null) {
                    if (error != null) {
                        listener.onError(error);
                    } else {
                        listener.onSuccess(result.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
