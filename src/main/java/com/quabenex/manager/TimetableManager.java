/*
 * Supplies the timetable list to a listener, reading the local database first and contacting the
 * server only when nothing is stored. getTimetable runs both steps in doInBackground of an
 * AsyncTask on the thread pool. The main-thread callbacks unregister the task from the inherited
 * task list and report success, error or cancellation.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.TimetableCoordinator;
import com.quabenex.entity.TimetableItem;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

public class TimetableManager extends BaseManager {

    /**
     * Created from the constructor's context and used by the timetable task.
     */
    private final TimetableCoordinator mTimetableCoordinator;

    public TimetableManager(Context context) {
        super(context);
        mTimetableCoordinator = new TimetableCoordinator(context);
    }

    public void getTimetable(final OperationListener<List<TimetableItem>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<TimetableItem>>> asyncTask =
                new AsyncTask<Void, Integer, OperationResult<List<TimetableItem>>>() {
                    @Override
                    protected OperationResult<List<TimetableItem>> doInBackground(final Void... params) {
                        // Prefer the local database; only hit the server when it is empty
                        List<TimetableItem> timetableItems = mTimetableCoordinator.getTimetableItemsFromDatabase();
                        OperationResult<List<TimetableItem>> operationResult = null;
                        // Null and empty lists are treated alike; a non-empty database list is
                        // returned as success and the server is not called, so stored items are
                        // not refreshed by this method.
                        if (timetableItems == null || timetableItems.isEmpty()) {
                            // The server result is returned as it is, including its error, with no
                            // second database check.
                            operationResult = mTimetableCoordinator.getTimetableItemsFromServer();
                        } else {
                            operationResult = new OperationResult<>();
                            operationResult.setResult(timetableItems);
                        }
                        return operationResult;
                    }

                    @Override
                    protected void onPostExecute(final OperationResult<List<TimetableItem>> result) {
                        removeFromTaskList(this);
                        // handleGenericErrors runs only when a listener is given.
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

                    // Runs instead of onPostExecute after cancellation, so the listener hears
                    // onCancel and the task still leaves the list.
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
