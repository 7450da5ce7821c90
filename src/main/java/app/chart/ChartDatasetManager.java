package app.chart;

import android.content.Context;

import app.tracking.WeekCounts;
import app.tracking.WeekStats;

import java.util.ArrayList;
import java.util.List;

/**
 * The weeks the progress charts show, shared by My progress, its chart pages and the chart detail:
 * the workout counts and the caloric stats. Each list is in the chart pages' order (StatsChartFragment,
 * the pager reversing its reversed copy back): index 0 the page that loads the week before (a loading
 * ProgressBar), then the weeks, oldest first.
 */
public class ChartDatasetManager {

    private static ChartDatasetManager instance;

    private final List<Object> workoutDatasets = new ArrayList<>();
    private final List<Object> caloricDatasets = new ArrayList<>();

    private ChartDatasetManager() {
    }

    public static synchronized ChartDatasetManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChartDatasetManager();
        }
        return instance;
    }

    public List<Object> getWorkoutDatasets() {
        return workoutDatasets;
    }

    public List<Object> getCaloricDatasets() {
        return caloricDatasets;
    }

    /** Puts a week loaded again in place of the one at position; a null week leaves its list as it is. */
    public void replaceDatasets(WeekStats stats, WeekCounts counts, int position) {
        if (stats != null && position >= 0 && position < caloricDatasets.size()) {
            caloricDatasets.set(position, stats);
        }
        if (counts != null && position >= 0 && position < workoutDatasets.size()) {
            workoutDatasets.set(position, counts);
        }
    }

    /** The chart pages hand their taps to their own listeners; none is kept here to let go of. */
    public void clearListeners() {
    }

    /** Forgets every week, so the next screen loads its own. */
    public void reset() {
        workoutDatasets.clear();
        caloricDatasets.clear();
    }
}
