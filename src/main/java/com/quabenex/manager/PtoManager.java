/*
 * Loads Pto disclosure lists for a product on a background thread and delivers them to an
 * OperationListener on the main thread. Both public methods build an AsyncTask that calls
 * PtoCoordinator in doInBackground. In onPostExecute each task leaves the inherited task list,
 * passes any error to handleGenericErrors and then picks onSuccess or onError. Tasks are added to
 * that list before they run; only getPtoDisclosures also leaves the list and reports onCancel when
 * cancelled, and only it falls back to the local database when the server gives a null result or
 * an error.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.PtoCoordinator;
import com.quabenex.entity.PtoDisclosure;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class PtoManager extends BaseManager {

    /**
     * Built once per manager from the inherited context and shared by every task this manager
     * starts.
     */
    private final PtoCoordinator mPtoCoordinator;

    public PtoManager(Context context) {
        super(context);
        mPtoCoordinator = new PtoCoordinator(mContext);
    }

    /**
     * Server-only fetch with no database fallback, so a server error reaches the listener's
     * onError unchanged.
     */
    public void getPtoDisclosuresFromServer(final int productId, final OperationListener<List<PtoDisclosure>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<PtoDisclosure>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<PtoDisclosure>>>() {
            @Override
            protected OperationResult<List<PtoDisclosure>> doInBackground(Void... params) {
                return mPtoCoordinator.getPtoDisclosuresFromServer(productId);
            }

            @Override
            protected void onPostExecute(OperationResult<List<PtoDisclosure>> result) {
                removeFromTaskList(this);
                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    // Success needs both no error and a non-null list; an errorless reply with a
                    // null list goes to onError with a null error.
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };

        // Registered before execution so the task is already tracked when its callback removes it;
        // the thread pool executor lets it run in parallel with other tasks instead of waiting in
        // the serial queue.
        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public void getPtoDisclosures(final int productId, final OperationListener<List<PtoDisclosure>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<PtoDisclosure>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<PtoDisclosure>>>() {
            @Override
            protected OperationResult<List<PtoDisclosure>> doInBackground(Void... params) {
                OperationResult<List<PtoDisclosure>> result = mPtoCoordinator.getPtoDisclosuresFromServer(productId);

                // Fall back to the local database when the server call fails
                if (result == null || result.getOperationError() != null) {
                    // A null or empty database list becomes error 7002 rather than an empty
                    // success, so a success from this path always carries at least one item.
                    List<PtoDisclosure> ptoDisclosures = mPtoCoordinator.getPtoDisclosuresFromDatabase(productId);
                    // A fresh result replaces the server one, which drops the server's original
                    // error.
                    result = new OperationResult<>();

                    if (ptoDisclosures == null || ptoDisclosures.isEmpty()) {
                        result.setError(new OperationError(7002));
                    } else {
                        result.setResult(ptoDisclosures);
                    }
                }

                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<List<PtoDisclosure>> result) {
                removeFromTaskList(this);

                // Here handleGenericErrors runs only when a listener is given.
                if (listener != null) {
                    OperationError error = result.getOperationError();
                    handleGenericErrors(error);

                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }

            // Called instead of onPostExecute when the task is cancelled, so the task still leaves
            // the list and the listener hears onCancel.
            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };
        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


}
