/*
 * Loads dashboard chart data for a date range. It answers from stored data when the range holds
 * any, and otherwise syncs from the server. The work runs as an OperationTask on AsyncTask's
 * thread pool.
 */
package manager;

import android.content.Context;
import android.os.AsyncTask;

import app.coordinator.ChartCoordinator;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.Result;
import app.presenter.BaseAsyncService;

import java.util.List;

public class DashboardChartManager extends BaseAsyncService {
    private final ChartCoordinator dashboardStore;

    public DashboardChartManager(Context context) {
        super(context);
        this.dashboardStore = new ChartCoordinator(context);
    }

    public void loadDashboardChart(String startDate, String endDate, LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, params -> {
            // The suffix extends the stored-data query to the last millisecond of endDate's day,
            // while syncChart receives endDate unchanged.
            List chartData = dashboardStore.loadRange(startDate, endDate + "T23:59:59.999");
            if (chartData == null || chartData.size() == 0) {
                Logger.log("DashboardChartManager", "getting data from server");
                return dashboardStore.syncChart(startDate, endDate);
            } else {
                Result result = new Result();
                result.setData(chartData);
                return result;
            }
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
