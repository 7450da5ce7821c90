/*
 * Fetches detail chart series for a date range, time range index and muscle group. loadDetailChart
 * picks one of two private loaders by chartType, and each loader runs an OperationTask that
 * returns stored data when the coordinator has any and otherwise syncs from the server. The
 * caller's callback is wrapped so that a successful result arrives as a new ArrayList copy, while
 * errors, progress and cancellation pass straight through.
 */
package manager;

import android.content.Context;
import android.os.AsyncTask;

import app.coordinator.DetailChartCoordinator;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.Result;
import app.presenter.BaseAsyncService;

import java.util.ArrayList;
import java.util.List;

public class DetailChartManager extends BaseAsyncService {
    private final DetailChartCoordinator detailStore;

    public DetailChartManager(Context context) {
        super(context);
        this.detailStore = new DetailChartCoordinator(context);
    }

    /**
     * Reads and syncs through the coordinator's week-based methods, whereas loadWorkoutTimeWeek
     * uses the day-based ones.
     */
    private void loadCaloricWeek(String startDate, String endDate, Integer timeRangeIndex, Integer muscleGroupId, LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, params -> {
            List chartData = detailStore.loadDetailWeeksRange(startDate, endDate, timeRangeIndex, muscleGroupId);
            // A null or empty list counts as no stored data, so syncDetailWeeks runs.
            if (chartData != null && chartData.size() > 0) {
                Logger.log("DetailChartManager", "Found detailCaloricWeek in database...");
                Result result = new Result();
                result.setData(chartData);
                return result;
            } else {
                return detailStore.syncDetailWeeks(startDate, endDate, timeRangeIndex, muscleGroupId);
            }
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadWorkoutTimeWeek(String startDate, String endDate, Integer timeRangeIndex, Integer muscleGroupId, LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, params -> {
            List chartData = detailStore.loadDetailDaysRange(startDate, endDate, timeRangeIndex, muscleGroupId);
            if (chartData != null && chartData.size() > 0) {
                Logger.log("DetailChartManager", "Found DetailTimeWeek in database...");
                Result result = new Result();
                result.setData(chartData);
                return result;
            } else {
                return detailStore.syncDetailDays(startDate, endDate, timeRangeIndex, muscleGroupId);
            }
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancelRequests() {
        cancelAll();
    }

    /**
     * Only "caloric_expenditure" and "workout_time" start a load; any other chartType, null
     * included, starts nothing and leaves callback uncalled. callback must be non-null, because
     * every wrapper calls it without a check.
     */
    public void loadDetailChart(String startDate, String endDate, String chartType, Integer timeRangeIndex, Integer muscleGroupId, LoadCallback callback) {
        if ("caloric_expenditure".equals(chartType)) {
            loadCaloricWeek(startDate, endDate, timeRangeIndex, muscleGroupId, new LoadCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The success value must be a List, or the cast throws ClassCastException. The
                    // copy hands the caller a new list object rather than the one the store
                    // returned.
                    callback.onSuccess(new ArrayList<>((List) data));
                }

                @Override
                public void onError(ErrorResponse error) {
                    callback.onError(error);
                }

                @Override
                public void onProgress(int progress) {
                    callback.onProgress(progress);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        } else if ("workout_time".equals(chartType)) {
            loadWorkoutTimeWeek(startDate, endDate, timeRangeIndex, muscleGroupId, new LoadCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Same List cast and copy as the caloric branch.
                    callback.onSuccess(new ArrayList<>((List) data));
                }

                @Override
                public void onError(ErrorResponse error) {
                    callback.onError(error);
                }

                @Override
                public void onProgress(int progress) {
                    callback.onProgress(progress);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        }
    }
}
