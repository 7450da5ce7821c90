/*
 * Wraps a BodyMeasurementsCoordinator so that measurement writes and loads run as OperationTasks
 * on AsyncTask's parallel thread pool, each reporting through the caller's LoadCallback, while
 * getMeasurement reads on the calling thread. Loads first try the stored measurement map and fall
 * back to a server sync only when nothing is stored. A static semaphore makes loads from every
 * instance run one at a time.
 */
package manager;

import android.content.Context;
import android.os.AsyncTask;

import app.coordinator.BodyMeasurementsCoordinator;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.Result;
import app.presenter.BaseAsyncService;
import app.tracking.BodyMeasurement;
import app.tracking.DatedValue;

import java.util.Map;
import java.util.concurrent.Semaphore;

public class BodyMeasurementsManager extends BaseAsyncService {
    /**
     * Static with one permit, so loadBodyMeasurements tasks from all instances of this class run
     * one after another, even though THREAD_POOL_EXECUTOR would otherwise run them in parallel.
     */
    private static final Semaphore fetchLock = new Semaphore(1);
    
    private final BodyMeasurementsCoordinator measurementStore;

    public BodyMeasurementsManager(Context context) {
        super(context);
        this.measurementStore = new BodyMeasurementsCoordinator(context);
    }

    public void cancelRequests() {
        cancelAll();
    }

    public void saveMeasurement(DatedValue dateValue, BodyMeasurement.MeasurementType measureType, LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, params -> {
            return measurementStore.deleteMeasure(dateValue, measureType);
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * No task is created, so this read blocks the caller's thread until the coordinator returns.
     */
    public BodyMeasurement getMeasurement(int timeRangeDays, BodyMeasurement.MeasurementType measureType) {
        return measurementStore.loadMeasureList(timeRangeDays, measureType);
    }

    public void updateMeasurement(DatedValue dateValue, BodyMeasurement.MeasurementType measureType, LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, params -> measurementStore.addMeasure(dateValue, measureType));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadBodyMeasurements(int timeRangeDays, LoadCallback callback) {
        OperationTask task = new OperationTask(this, callback, params -> {
            try {
                // If interrupted while waiting, no permit is taken and the task yields null.
                fetchLock.acquire();
            } catch (InterruptedException e) {
                return null;
            }
            try {
                Map<String, BodyMeasurement> measurements = measurementStore.loadMeasureMap(timeRangeDays, true);
                // A null map and an empty map both count as nothing stored, so either one leads to
                // syncMeasures.
                if (measurements != null && !measurements.isEmpty()) {
                    Logger.log("BodyMeasurementsManager", "Found bodyMeasurementsMap in database.");
                    Result result = new Result();
                    result.setData(measurements);
                    return result;
                } else {
                    Logger.log("BodyMeasurementsManager", "Getting bodyMeasurementsMap from server...");
                    return measurementStore.syncMeasures(timeRangeDays);
                }
            } finally {
                // Released in finally, so a throwing store call or an early return still frees the
                // permit for the next waiting load.
                fetchLock.release();
            }
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
