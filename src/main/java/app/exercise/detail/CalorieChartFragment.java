/*
 * Supplies WeekChartFragment with the caloric week. The shared list is ChartDatasetManager's
 * caloric datasets, and each loaded week becomes a WeekStats carrying the stored BMR. The base
 * class then reads one day's counts per bar through countsOf.
 */
package app.exercise.detail;

import android.content.Context;

import java.util.List;

import app.chart.ChartDatasetManager;
import app.tracking.BodyMetrics;
import app.tracking.DailyTrack;
import app.tracking.WeekStats;
import manager.BodyStatsManager;

/** My progress: the calories spent in the week, a bar a day, with the user's basal rate as factor. */
public class CalorieChartFragment extends WeekChartFragment<WeekStats> {

    @Override
    protected List<Object> getDatasets(Context context) {
        return ChartDatasetManager.getInstance(context).getCaloricDatasets();
    }

    @Override
    protected WeekStats createWeek(Context context, String startDate, String endDate, List<DailyTrack> days) {
        BodyMetrics bodyMetrics = new BodyStatsManager(context).loadStats();
        // With no stored body metrics, the week is built with a BMR of 0 instead of failing.
        return new WeekStats(startDate, endDate, days, bodyMetrics != null ? bodyMetrics.getBmr() : 0);
    }

    /**
     * Days 0 to 5 map to slots one to six; any other value, 6 included, falls through to slot
     * seven.
     */
    @Override
    protected int[] countsOf(WeekStats week, int day) {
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
