/*
 * Derives a BodyMetrics summary from the last recorded height, weight, waist and hip values.
 * computeStats asks a BodyMeasurementsManager for the YEARS_2 range of measurements. An anonymous
 * LoadCallback forwards progress, errors and cancellation to the caller, and on success casts the
 * result to a map and computes the metrics from it. loadStats instead returns the stored profile
 * synchronously, and refresh cancels this service's own tasks.
 */
package manager;

import android.content.Context;

import app.coordinator.ProfileCoordinator;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.presenter.BaseAsyncService;
import app.tracking.BodyMeasurement;
import app.tracking.BodyMetrics;
import app.tracking.DatedValue;

import com.quabenex.legacy.ui.dashboard.HistoryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BodyStatsManager extends BaseAsyncService {
    private final ProfileCoordinator statsStore;
    private final BodyMeasurementsManager measurementsService;

    public BodyStatsManager(Context context) {
        super(context);
        this.statsStore = new ProfileCoordinator(context);
        this.measurementsService = new BodyMeasurementsManager(context);
    }

    /**
     * Absent keys yield a new BodyMeasurement of the requested type, so callers always get a
     * non-null measurement to inspect.
     */
    private BodyMeasurement getOrCreateMeasurement(BodyMeasurement.MeasurementType type, Map<String, BodyMeasurement> measureMap) {
        return measureMap.containsKey(type.getKey()) ? measureMap.get(type.getKey()) : new BodyMeasurement(type);
    }

    /**
     * cancelAll is called on this service, not on measurementsService, which is where computeStats
     * queues its load.
     */
    public void refresh() {
        cancelAll();
    }

    public BodyMetrics loadStats() {
        return this.statsStore.getProfile();
    }

    public void computeStats(LoadCallback callback) {
        this.measurementsService.loadBodyMeasurements(HistoryFragment.TimeRange.YEARS_2.getDays(), new LoadCallback() {
            @Override
            public void onError(ErrorResponse errorResponse) {
                // A null response is dropped, so the caller hears nothing for that failure.
                if (callback != null && errorResponse != null) {
                    callback.onError(errorResponse);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            // Not a LoadCallback method; only onSuccess calls it. A null map produces no call on
            // callback. Each type with no values adds its index to partialData (0 height, 1
            // weight, 2 waist, 3 hip) and leaves its value at 0.
            public void computeMetrics(Map<String, BodyMeasurement> measureMap) {
                if (measureMap != null) {
                    double height = 0.0d;
                    double weight = 0.0d;
                    double waist = 0.0d;
                    double hip = 0.0d;
                    List partialData = new ArrayList();

                    BodyMeasurement heightMeasurement = BodyStatsManager.this.getOrCreateMeasurement(BodyMeasurement.MeasurementType.HEIGHT, measureMap);
                    if (heightMeasurement.getValues().size() == 0) {
                        partialData.add(0);
                    } else {
                        // The last element of the values list supplies the value used.
                        height = ((DatedValue) heightMeasurement.getValues().get(heightMeasurement.getValues().size() - 1)).getValue();
                    }

                    BodyMeasurement weightMeasurement = BodyStatsManager.this.getOrCreateMeasurement(BodyMeasurement.MeasurementType.WEIGHT, measureMap);
                    if (weightMeasurement.getValues().size() == 0) {
                        partialData.add(1);
                    } else {
                        weight = ((DatedValue) weightMeasurement.getValues().get(weightMeasurement.getValues().size() - 1)).getValue();
                    }

                    BodyMeasurement waistMeasurement = BodyStatsManager.this.getOrCreateMeasurement(BodyMeasurement.MeasurementType.WAIST, measureMap);
                    if (waistMeasurement.getValues().size() == 0) {
                        partialData.add(2);
                    } else {
                        waist = ((DatedValue) waistMeasurement.getValues().get(waistMeasurement.getValues().size() - 1)).getValue();
                    }

                    BodyMeasurement hipMeasurement = BodyStatsManager.this.getOrCreateMeasurement(BodyMeasurement.MeasurementType.HIP, measureMap);
                    if (hipMeasurement.getValues().size() == 0) {
                        partialData.add(3);
                    } else {
                        hip = ((DatedValue) hipMeasurement.getValues().get(hipMeasurement.getValues().size() - 1)).getValue();
                    }

                    // Waist-to-hip ratio stays 0 when no hip value is present; for example, waist
                    // 80 and hip 100 give 0.8.
                    double whr = 0.0d;
                    if (hip > 0.0d) {
                        whr = waist / hip;
                    }
                    double bmi = 0.0d;
                    // Height is read as centimetres: height 180 and weight 81 give heightM 1.8 and
                    // a BMI of 81 / 3.24 = 25.0. A missing height or weight leaves the BMI at 0.
                    if (height > 0.0d && weight > 0.0d) {
                        double heightM = height / 100.0d;
                        bmi = weight / (heightM * heightM);
                    }

                    BodyMetrics metrics = new BodyMetrics(0.0d, height, weight, waist, hip, whr, bmi, partialData);
                    if (callback != null) {
                        callback.onSuccess(metrics);
                    }
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object object) {
                // A success value that is not a Map throws ClassCastException here. A map with the
                // wrong value types fails later, when its entries are read.
                computeMetrics((Map<String, BodyMeasurement>) object);
            }
        });
    }
}
