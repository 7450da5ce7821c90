/*
 * Supplies WeekChartFragment with the workout week. The shared list is ChartDatasetManager's
 * workout datasets, and a loaded week becomes a WeekCounts built from the start date, end date and
 * days. Each bar's stacked values come from countsOf.
 */
package app.exercise.detail;

import android.content.Context;

import java.util.List;

import app.chart.ChartDatasetManager;
import app.tracking.DailyTrack;
import app.tracking.WeekCounts;

/** My progress: the workouts of the week, a bar a day. */
public class WorkoutChartFragment extends WeekChartFragment<WeekCounts> {

    @Override
    protected List<Object> getDatasets(Context context) {
        return ChartDatasetManager.getInstance(context).getWorkoutDatasets();
    }

    @Override
    protected WeekCounts createWeek(Context context, String startDate, String endDate, List<DailyTrack> days) {
        return new WeekCounts(startDate, endDate, days);
    }

    /**
     * Day 0 gives slot one through day 5 giving slot six; every other index, 6 included, returns
     * slot seven.
     */
    @Override
    protected int[] countsOf(WeekCounts week, int day) {
        switch (day) {
            case 0: return week.getSlotOneCounts();
            case 1: return week.getSlotTwoCounts();
            case 2: return week.getSlotThreeCounts();
            case 3: return week.getSlotFourCounts();
            case 4: return week.getSlotFiveCounts();
            case 5: return week.getSlotSixCounts();
            default: return week.getSlotSevenCounts();
        }
    }
}
