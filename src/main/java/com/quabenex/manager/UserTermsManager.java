/*
 * Loads contract terms and records their acceptance through the user-terms coordinator. Each call
 * runs as an AsyncTask on the shared thread pool and answers on the main thread through an
 * OperationListener. Tasks are added to the inherited task list before they start and removed in
 * onPostExecute or onCancelled. The two getTerm overloads give the result value to onSuccess
 * without reading its error, while acceptTermsOfContract checks the error, passes it to
 * handleGenericErrors and then chooses between onError and onSuccess.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.UserTermsCoordinator;
import com.quabenex.entity.Terms;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

public class UserTermsManager extends BaseManager {

    /**
     * Does the actual work for every method; built from the constructor's context parameter.
     */
    private final UserTermsCoordinator mUserTermsCoordinator;

    public UserTermsManager(Context context) {
        super(context);
        mUserTermsCoordinator = new UserTermsCoordinator(context);
    }

    /**
     * Same flow as the productId overload below, with only the term type sent to the coordinator.
     */
    public void getTerm(final int type, final OperationListener<Terms> listener) {
        final AsyncTask<Void,Integer,OperationResult<Terms>> asyncTask = new AsyncTask<Void, Integer, OperationResult<Terms>>() {

            @Override
            protected OperationResult<Terms> doInBackground(Void... voids) {
                return mUserTermsCoordinator.getTerm(type);
            }

            @Override
            protected void onPostExecute(OperationResult<Terms> termsOperationResult) {
                removeFromTaskList(this);
                if (listener != null) {
                    // The error in the result is not read: when a listener is given it gets
                    // onSuccess with the result value, and onError is never called from this
                    // method.
                    listener.onSuccess(termsOperationResult.getResult());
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

    /**
     * Narrows the request by productId as well; result and cancellation are handled as in the
     * overload above.
     */
    public void getTerm(final int type, final String productId, final OperationListener<Terms> listener) {
        final AsyncTask<Void,Integer,OperationResult<Terms>> asyncTask = new AsyncTask<Void, Integer, OperationResult<Terms>>() {

            @Override
            protected OperationResult<Terms> doInBackground(Void... voids) {
                return mUserTermsCoordinator.getTerm(type, productId);
            }

            @Override
            protected void onPostExecute(OperationResult<Terms> termsOperationResult) {
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onSuccess(termsOperationResult.getResult());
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

    public void acceptTermsOfContract(final String contractId, final OperationListener<Void> listener) {
        final AsyncTask<Void,Integer,OperationResult<Void>> asyncTask = new AsyncTask<Void, Integer, OperationResult<Void>>() {

            @Override
            protected OperationResult<Void> doInBackground(Void... voids) {
                return mUserTermsCoordinator.acceptTermsOfContract(contractId);
            }

            @Override
            protected void onPostExecute(OperationResult<Void> voidOperationResult) {
                removeFromTaskList(this);

                final OperationError operationError = voidOperationResult.getOperationError();
                // Runs before the listener check, so the error is handled even with no listener.
                handleGenericErrors(operationError);

                if (listener != null) {
                    if (operationError != null) {
                        listener.onError(operationError);
                    } else {
                        // With no error onSuccess receives the result, which, being of type Void,
                        // can only be null.
                        listener.onSuccess(voidOperationResult.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                // Cancellation skips onPostExecute, so the task is removed from the task list here
                // instead.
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
