/*
 * Loads, adds, deletes and batch-updates body measurement series, each on its own AsyncTask on the
 * thread pool executor. Every task is added to the base manager's task list before it starts and
 * is removed in onPostExecute, and the write tasks are also removed in onCancelled. Errors pass
 * through handleGenericErrors before the listener is told. The map load tries the local database
 * for the requested number of days and goes to the server only when that yields nothing, while
 * writes go straight to the server through the coordinator. A successful single insert also
 * updates the user's Localytics profile.
 */
package com.quabenex.manager.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.dashboard.BodyMeasurementsCoordinator;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.manager.BaseManager;

import java.util.Map;

public class BodyMeasurementsManager extends BaseManager {

    private static final String TAG = "BodyMeasurementsManager";

    private final BodyMeasurementsCoordinator mBodyMeasurementsCoordinator;

    public BodyMeasurementsManager(Context context) {
        super(context);

        mBodyMeasurementsCoordinator = new BodyMeasurementsCoordinator(context);
    }

    /**
     * Database-first load of the measure map for the given span of days.
     */
    public void retrieveMeasuresMap(final int days, final OperationListener<Map<String, ChartMeasure>> listener) {
        AsyncTask<Void, Void, OperationResult<Map<String, ChartMeasure>>> task = new AsyncTask<Void, Void, OperationResult<Map<String, ChartMeasure>>>() {
            @Override
            protected OperationResult<Map<String, ChartMeasure>> doInBackground(Void... nothing) {
                Map<String, ChartMeasure> bodyMeasurementsMap = mBodyMeasurementsCoordinator.getMapFromDatabase(days, true);
                OperationResult<Map<String, ChartMeasure>> operationResult;
                // An empty map counts as a miss just like null, so a span with no stored rows
                // always triggers a server request.
                if (bodyMeasurementsMap != null && bodyMeasurementsMap.size() > 0) {

                    BTLiveLog.debug(TAG, "Found bodyMeasurementsMap in database.");

                    operationResult = new OperationResult<>();
                    operationResult.setResult(bodyMeasurementsMap);
                } else {

                    BTLiveLog.debug(TAG, "Getting bodyMeasurementsMap from server...");

                    operationResult = mBodyMeasurementsCoordinator.getMapFromServer(days);
                }

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<Map<String, ChartMeasure>> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    // A result with no error but no map goes to onError with a null error.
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
     * Synchronous database read of one chart type on the caller's thread, with no server fallback.
     */
    public ChartMeasure getMeasureFromDataBase(int days, ChartMeasure.ChartType type) {
        return mBodyMeasurementsCoordinator.getChartMeasureFromDatabase(days, type);
    }

    /**
     * Server-only delete: nothing is read from or written to the local database here.
     */
    public void deleteMeasure(final ChartPointMeasure chartPointMeasure, final ChartMeasure.ChartType chartType, final OperationListener<String> listener) {
        AsyncTask<Void, Integer, OperationResult<String>> asyncTask = new AsyncTask<Void, Integer, OperationResult<String>>() {

            @Override
            protected OperationResult<String> doInBackground(Void... params) {
                return mBodyMeasurementsCoordinator.deleteChartMeasureInServer(chartPointMeasure, chartType);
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
                        // Unlike retrieveMeasuresMap, success is reported whenever there is no
                        // error, even if the result string is null.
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

    public void insertMeasure(final ChartPointMeasure chartPointMeasure, final ChartMeasure.ChartType chartType, final OperationListener<String> listener) {
        AsyncTask<Void, Integer, OperationResult<String>> asyncTask = new AsyncTask<Void, Integer, OperationResult<String>>() {

            @Override
            protected OperationResult<String> doInBackground(Void... params) {
                OperationResult<String> operationResult = mBodyMeasurementsCoordinator.insertChartMeasureInServer(chartPointMeasure, chartType);

                if (operationResult.getOperationError() == null) {
                    // Runs on the background thread, and only after the server accepted the
                    // insert, so a failed insert leaves the Localytics profile untouched.
                    LocalyticsHelper.updateUserProfileMeasure(chartPointMeasure, chartType);
                }

                return operationResult;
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

    public void cancelRequests() {
        cancelOperations();
    }

    /**
     * Sends every entry of the type-to-point map in one server call. Unlike insertMeasure, it
     * makes no Localytics update.
     */
    public void updateMeasures(final Map<ChartMeasure.ChartType, ChartPointMeasure> mapMeasure, final OperationListener<String> operationListener) {
        AsyncTask<Void, Integer, OperationResult<String>> asyncTask = new AsyncTask<Void, Integer, OperationResult<String>>() {
            @Override
            protected OperationResult<String> doInBackground(Void... params) {
                return mBodyMeasurementsCoordinator.insertChartMapMeasureInServer(mapMeasure);
            }

            @Override
            protected void onPostExecute(OperationResult<String> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                // Same reporting rule as insertMeasure: no error means success, whatever the
                // result string.
                if (operationListener != null) {
                    if (error != null) {
                        operationListener.onError(error);
                    } else {
                        operationListener.onSuccess(result.getResult());
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                if (operationListener != null) {
                    operationListener.onCancel();
                }
            }
        };
        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
