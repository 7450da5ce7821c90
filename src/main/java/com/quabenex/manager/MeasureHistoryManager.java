package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.MeasureHistoryCoordinator;
import com.quabenex.entity.MeasureHistory;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;

import java.util.List;

/**
 * Wraps each coordinator call in an AsyncTask so the call runs off the main thread and the
 * listener is called back on the main thread. Every task is registered with the base task list
 * before it starts and unregistered when it finishes or is cancelled.
 */
public class MeasureHistoryManager extends BaseManager
{
    /**
     * This object will be responsible for call the coordinator to
     * all the business functionalities of getting measure reports info.
     */
    private final MeasureHistoryCoordinator mMeasureHistoryCoordinator;

    /**
     * Initialize a new instance of the MeasureHistoryManager class
     *
     * @param context The caller context.
     */
    public MeasureHistoryManager(Context context) {
        super(context);
        mMeasureHistoryCoordinator = new MeasureHistoryCoordinator(context);
    }

    /**
     * Begins the asynchronous task to get measurement reports
     * @param range range of the measure reports to be retrieved
     * @param measureType type of the measure reports to be retrieved
     * @param listener listener to receive upcoming success and error cases.
     */
    public void getMeasureHistoryFromServer(final String range, final String measureType, final OperationListener<List<MeasureHistory>> listener){
        // The range and measureType strings are passed to the coordinator exactly as given. No
        // check is made here for null or empty values.
        AsyncTask<Void, Integer, OperationResult<List<MeasureHistory>>> getMeasureHistoryTask = new AsyncTask<Void, Integer, OperationResult<List<MeasureHistory>>>(){
            @Override
            protected OperationResult<List<MeasureHistory>> doInBackground(Void... params) {
                return mMeasureHistoryCoordinator.getMeasureHistoryFromServer(range, measureType);
            }

            @Override
            protected void onPostExecute(OperationResult<List<MeasureHistory>> operationResult) {
                // The task unregisters itself first, so it leaves the task list even if the
                // listener throws.
                removeFromTaskList(this);

                OperationError operationError = operationResult.getOperationError();
                // The shared error handling runs even when no listener was supplied.
                handleGenericErrors(operationError);

                if (listener != null){
                    // A null result with no error still goes to onError, so the listener may
                    // receive a null error.
                    if (operationError == null && operationResult.getResult() != null){
                        listener.onSuccess(operationResult.getResult());
                    }
                    else{
                        listener.onError(operationError);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                // Cancelled tasks never reach onPostExecute, so the task must unregister itself
                // here as well.
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        // The task is registered before execution so that it can already be tracked while it is
        // running.
        addToTaskList(getMeasureHistoryTask);
        // The thread pool executor lets this task run in parallel with other manager tasks instead
        // of waiting in the serial queue.
        getMeasureHistoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Begins an asynchronous task to get the MeasureHistory items from local database.
     * @param listener listener to receive upcoming success and error cases.
     */
    public void getMeasureHistoryFromDatabase(final OperationListener<List<MeasureHistory>> listener) {
        AsyncTask<Void, Integer, OperationResult<List<MeasureHistory>>> getMeasureHistoryTask = new AsyncTask<Void, Integer, OperationResult<List<MeasureHistory>>>() {

            @Override
            protected OperationResult<List<MeasureHistory>> doInBackground(Void... params) {
                List<MeasureHistory> measureList = mMeasureHistoryCoordinator.getMeasureHistoryFromDatabase();
                // The database path never sets an error, so the only failure it can report is a
                // null list. That case is reported as onError(null).
                OperationResult<List<MeasureHistory>> result = new OperationResult<>();
                result.setResult(measureList);
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<List<MeasureHistory>> result) {
                removeFromTaskList(this);

                // Unlike the server path, this path skips handleGenericErrors entirely.
                if (listener != null) {
                    OperationError operationError = result.getOperationError();
                    if (operationError == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    }
                    else{
                        listener.onError(operationError);
                    }
                }
            }
        };

        addToTaskList(getMeasureHistoryTask);
        getMeasureHistoryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
