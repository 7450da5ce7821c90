/*
 * Builds anthropometric indicators for the dashboard in two ways: a stored-or-server lookup of a
 * saved indicator, and a local computation from the latest body measurements. The lookup runs on
 * an AsyncTask. Its background step reads the database and calls the coordinator's server method
 * only when nothing is stored or a refresh is requested, then it reports on the main thread. The
 * computation asks BodyMeasurementsManager for the measure map and takes the last point of the
 * height, weight, waist and hip series. From these it derives the waist-to-hip ratio and BMI and
 * writes both to Localytics profile attributes.
 */
package com.quabenex.manager.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.dashboard.AnthropometricIndicatorCoordinator;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.manager.BaseManager;
import com.quabenex.ui.dashboard.MeasureChartFragment;
import com.localytics.android.Localytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AnthropometricIndicatorManager extends BaseManager {

    private static final String TAG = "AnthropometricManager";

    private final AnthropometricIndicatorCoordinator mAnthropometricIndicatorCoordinator;
    /**
     * Used only by retrieveAnthropometricIndicator, to load the measurement series it computes
     * from.
     */
    private BodyMeasurementsManager mBodyMeasurementsManager;

    public AnthropometricIndicatorManager(Context context) {
        super(context);
        mAnthropometricIndicatorCoordinator = new AnthropometricIndicatorCoordinator(context);
        mBodyMeasurementsManager = new BodyMeasurementsManager(context);
    }

    /**
     * Reads the stored indicator first, but refresh=true ignores a stored copy and returns
     * whatever the server call yields.
     */
    public void retrieveDataForPersonalTrainerOnDashboard(final boolean refresh, final OperationListener<AnthropometricIndicator> listener) {
        AsyncTask<Void, Void, OperationResult<AnthropometricIndicator>> task = new AsyncTask<Void, Void, OperationResult<AnthropometricIndicator>>() {
            @Override
            protected OperationResult<AnthropometricIndicator> doInBackground(Void... nothing) {
                AnthropometricIndicator anthropometricIndicator = mAnthropometricIndicatorCoordinator.getAnthropometricIndicatorFromDatabase();

                OperationResult<AnthropometricIndicator> operationResult;
                // Both conditions are needed to skip the server: a stored indicator with
                // refresh=true still goes to the server, as does refresh=false with nothing
                // stored.
                if (anthropometricIndicator != null && !refresh) {

                    BTLiveLog.debug(TAG, "Found anthropometricIndicator in database.");

                    operationResult = new OperationResult<>();
                    operationResult.setResult(anthropometricIndicator);
                } else {
                    operationResult = mAnthropometricIndicatorCoordinator.retrieveFromServer();
                }

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<AnthropometricIndicator> result) {
                // The finished task leaves the base manager's list before error handling and any
                // listener callback run.
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    // Success needs both no error and a non-null result, so a server result with
                    // no error but no data reaches onError with a null error.
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };
        // The task is registered before it starts. The thread pool executor lets it run alongside
        // other AsyncTasks instead of waiting in the serial queue.
        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Synchronous read on the caller's thread, with no server fallback.
     */
    public AnthropometricIndicator getAnthropometricIndicatorFromDatabase() {
        return mAnthropometricIndicatorCoordinator.getAnthropometricIndicatorFromDatabase();
    }

    /**
     * Loads the measure map for the day count of the YEARS_2 range and builds a new indicator from
     * it. Nothing is stored, and the listener is called from inside BodyMeasurementsManager's
     * callbacks.
     */
    public void retrieveAnthropometricIndicator(final OperationListener<AnthropometricIndicator> listener) {

        mBodyMeasurementsManager.retrieveMeasuresMap(MeasureChartFragment.Range.YEARS_2.getDays(),
                new OperationListener<Map<String, ChartMeasure>>() {
                    @Override
                    public void onSuccess(Map<String, ChartMeasure> result) {
                        // A null map ends here without calling the listener.
                        if (result != null) {

                            // Collects codes for series that have no points, in checking order: 0
                            // height, 1 weight, 2 waist, 3 hip. Each missing value stays 0.
                            List<Integer> missingMeasure = new ArrayList<>();
                            double height = 0, weight = 0, waist = 0, hip = 0;

                            ChartMeasure heightChartMeasure = getMapItem(ChartMeasure.ChartType.HEIGHT, result);
                            if (heightChartMeasure.getPoints().size() == 0) {
                                missingMeasure.add(new Integer(0));
                            } else {
                                // The last point in the series list is taken as the current value.
                                height = heightChartMeasure.getPoints().get(heightChartMeasure.getPoints().size() - 1).getValue();
                            }

                            ChartMeasure weightChartMeasure = getMapItem(ChartMeasure.ChartType.WEIGHT, result);
                            if (weightChartMeasure.getPoints().size() == 0) {
                                missingMeasure.add(new Integer(1));
                            } else {
                                weight = weightChartMeasure.getPoints().get(weightChartMeasure.getPoints().size() - 1).getValue();
                            }

                            ChartMeasure waistChartMeasure = getMapItem(ChartMeasure.ChartType.WAIST, result);
                            if (waistChartMeasure.getPoints().size() == 0) {
                                missingMeasure.add(new Integer(2));
                            } else {
                                waist = waistChartMeasure.getPoints().get(waistChartMeasure.getPoints().size() - 1).getValue();
                            }

                            ChartMeasure hipChartMeasure = getMapItem(ChartMeasure.ChartType.HIP, result);
                            if (hipChartMeasure.getPoints().size() == 0) {
                                missingMeasure.add(new Integer(3));
                            } else {
                                hip = hipChartMeasure.getPoints().get(hipChartMeasure.getPoints().size() - 1).getValue();
                            }

                            double bmi = 0;
                            double rcq = 0;

                            // The ratio is computed only when hip is positive, which avoids
                            // dividing by zero. For example, waist 80 and hip 100 give 0.80, sent
                            // as "0.80". Locale.US keeps a dot as the decimal separator whatever
                            // the device locale is.
                            if (hip > 0) {
                                rcq = waist / hip;

                                Localytics.setProfileAttribute("Current WHR",
                                        String.format(Locale.US, "%.2f", rcq),
                                        Localytics.ProfileScope.APPLICATION);
                            }

                            if (height > 0 && weight > 0) {
                                // Height is divided by 100 before squaring. For example, height
                                // 180 and weight 81 give 81 / (1.8 × 1.8) = 25.00. If either value
                                // is 0, BMI stays 0 and no attribute is sent.
                                bmi = weight / ((height / 100) * (height / 100));
                                Localytics.setProfileAttribute("Current BMI (kg/m2)",
                                        String.format(Locale.US, "%.2f", bmi),
                                        Localytics.ProfileScope.APPLICATION);
                            }

                            // Zeros for missing series are passed together with the missingMeasure
                            // codes that mark them.
                            AnthropometricIndicator newAnthropometricIndicator =
                                    new AnthropometricIndicator(0, height, weight, waist, hip, rcq, bmi, missingMeasure);

                            if (listener != null) {
                                listener.onSuccess(newAnthropometricIndicator);
                            }
                        }
                    }

                    @Override
                    public void onError(OperationError error) {
                        // Only non-null errors are forwarded, so a failure reported with a null
                        // error produces no callback.
                        if (listener != null && error != null) {
                            listener.onError(error);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onProgressUpdate(int progress) {
                        if (listener != null) {
                            listener.onProgressUpdate(progress);
                        }
                    }
                });
    }

    /**
     * Returns the map's entry under the type's key. When the key is absent, it returns a
     * ChartMeasure built from the type alone, so callers are not handed null for an absent key.
     */
    private ChartMeasure getMapItem(ChartMeasure.ChartType chartType, Map<String, ChartMeasure> map) {
        ChartMeasure output;
        if (map.containsKey(chartType.getKey())) {
            output = map.get(chartType.getKey());
        } else {
            output = new ChartMeasure(chartType);
        }
        return output;
    }

    public void cancelRequests() {
        cancelOperations();
    }
}
