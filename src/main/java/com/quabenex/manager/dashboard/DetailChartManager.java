/*
 * Loads weekly detail data for a chart, either caloric expenditure or workout time, chosen by a
 * type string. retrieveList dispatches to one of two private loaders and adapts their typed
 * listeners to a single raw List listener. Each loader runs an AsyncTask on the thread pool
 * executor that reads the coordinator's database for the date range and subtype. It falls back to
 * the server when the list is null or empty, then reports on the main thread after
 * handleGenericErrors.
 */
package com.quabenex.manager.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.dashboard.DetailChartCoordinator;
import com.quabenex.entity.dashboard.DetailCaloricWeek;
import com.quabenex.entity.dashboard.DetailTimeWeek;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.manager.BaseManager;

import java.util.List;

public class DetailChartManager extends BaseManager {

    private static final String TAG = "DetailChartManager";

    private final DetailChartCoordinator mDetailChartCoordinator;

    public DetailChartManager(Context context) {
        super(context);

        mDetailChartCoordinator = new DetailChartCoordinator(context);
    }

    /**
     * The subtype Integer reaches the coordinator unchanged, both as the database filter and as
     * the server parameter.
     */
    private void retrieveCaloricList(final String initialDate, final String endDate, final Integer type, final OperationListener<List<DetailCaloricWeek>> listener) {
        AsyncTask<Void, Void, OperationResult<List<DetailCaloricWeek>>> task = new AsyncTask<Void, Void, OperationResult<List<DetailCaloricWeek>>>() {
            @Override
            protected OperationResult<List<DetailCaloricWeek>> doInBackground(Void... nothing) {
                List<DetailCaloricWeek> detailCaloricWeekList = mDetailChartCoordinator.getDetailCaloricWeekFromDatabase(initialDate, endDate, type);
                OperationResult<List<DetailCaloricWeek>> operationResult;
                // Null and empty both count as a miss, so a range with no stored weeks always goes
                // to the server.
                if (detailCaloricWeekList != null && detailCaloricWeekList.size() > 0) {

                    BTLiveLog.debug(TAG, "Found detailCaloricWeek in database...");

                    operationResult = new OperationResult<>();
                    operationResult.setResult(detailCaloricWeekList);
                } else {
                    operationResult = mDetailChartCoordinator.retrieveCaloricFromServer(initialDate, endDate, type);
                }
                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<DetailCaloricWeek>> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    // A result with no error but no list goes to onError with a null error.
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };
        // The task is registered with the base manager before it starts, and removed again in
        // onPostExecute.
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same database-then-server flow as retrieveCaloricList, but for DetailTimeWeek entries.
     */
    private void retrieveTimeList(final String initialDate, final String endDate, final Integer type, final OperationListener<List<DetailTimeWeek>> listener) {
        AsyncTask<Void, Void, OperationResult<List<DetailTimeWeek>>> task = new AsyncTask<Void, Void, OperationResult<List<DetailTimeWeek>>>() {
            @Override
            protected OperationResult<List<DetailTimeWeek>> doInBackground(Void... nothing) {
                List<DetailTimeWeek> detailTimeWeekList = mDetailChartCoordinator.getDetailTimeWeekFromDatabase(initialDate, endDate, type);
                OperationResult<List<DetailTimeWeek>> operationResult;
                if (detailTimeWeekList != null && detailTimeWeekList.size() > 0) {

                    BTLiveLog.debug(TAG, "Found DetailTimeWeek in database...");

                    operationResult = new OperationResult<>();
                    operationResult.setResult(detailTimeWeekList);
                } else {
                    operationResult = mDetailChartCoordinator.retrieveTimeFromServer(initialDate, endDate, type);
                }
                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<DetailTimeWeek>> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Only "caloric_expenditure" and "workout_time" start a request. Any other type, including
     * null, returns without calling the listener. The listener must be non-null once a request
     * starts, because the wrappers below call it without checking.
     */
    public void retrieveList(final String initialDate,
                             final String endDate,
                             final String type,
                             final Integer subType,
                             final OperationListener<List> listener) {

        if ("caloric_expenditure".equals(type)) {
            // Forwards each callback unchanged, widening List<DetailCaloricWeek> to the raw List
            // the caller expects.
            retrieveCaloricList(initialDate, endDate, subType, new OperationListener<List<DetailCaloricWeek>>() {
                @Override
                public void onSuccess(List<DetailCaloricWeek> result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onError(OperationError error) {
                    listener.onError(error);
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                }

                @Override
                public void onProgressUpdate(int progress) {
                    listener.onProgressUpdate(progress);
                }
            });
        } else if ("workout_time".equals(type)) {
            // Same forwarding as the caloric branch, for List<DetailTimeWeek>.
            retrieveTimeList(initialDate, endDate, subType, new OperationListener<List<DetailTimeWeek>>() {
                @Override
                public void onSuccess(List<DetailTimeWeek> result) {
                    listener.onSuccess(result);
                }

                @Override
                public void onError(OperationError error) {
                    listener.onError(error);
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                }

                @Override
                public void onProgressUpdate(int progress) {
                    listener.onProgressUpdate(progress);
                }
            });
        }
    }

    /**
     * Passes on to the base class's cancelOperations.
     */
    public void cancelRequests() {
        cancelOperations();
    }
}
