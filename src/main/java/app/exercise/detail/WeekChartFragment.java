package app.exercise.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quabenex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.chart.ChartDatasetManager;
import app.listener.ChartDatasetListener;
import app.log.DateUtils2;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.tracking.DailyTrack;
import app.tracking.TitledItem;
import manager.DashboardChartManager;

/**
 * One week of the progress charts as a bar per day (the day's three counts stacked). The week is
 * loaded through DashboardChartManager when the chart first shows (refreshChart), kept in
 * ChartDatasetManager as its newest (last) week, and the selected bar survives a view rebuild.
 */
abstract class WeekChartFragment<W> extends Fragment {

    private BarChart barChart;
    private int selectedIndex;
    private DashboardChartManager dataFetcher;

    /** The shared list this chart's weeks live in: the loading page, then the weeks, newest last. */
    protected abstract List<Object> getDatasets(Context context);

    /** Builds this chart's week from the days loaded. */
    protected abstract W createWeek(Context context, String startDate, String endDate, List<DailyTrack> days);

    /** The three counts of one day (0 = the week's first day) of a week. */
    protected abstract int[] countsOf(W week, int day);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_week_chart, container, false);
        barChart = rootView.findViewById(R.id.week_bar_chart);
        barChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                selectedIndex = e.getXIndex();
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // a tap on the chart hands the week shown to the host (My progress), which opens its detail
        barChart.setOnClickListener(v -> {
            List<Object> datasets = getDatasets(getActivity());
            if (getActivity() instanceof ChartDatasetListener && !datasets.isEmpty()) {
                ((ChartDatasetListener) getActivity()).onChartItemClick(datasets.get(datasets.size() - 1));
            }
        });
        dataFetcher = new DashboardChartManager(getActivity());
        showWeek();
        return rootView;
    }

    public View getBarChart() {
        return barChart;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /** Loads the current week and shows it; a failed load leaves the week that is shown. */
    public void refreshChart() {
        final Context context = getActivity();
        if (context == null || dataFetcher == null) return;
        final String startDate = DateUtils2.getWeekStart(new Date());
        final String endDate = DateUtils2.getWeekEnd(DateUtils2.parseDateOrNow(startDate));
        dataFetcher.loadDashboardChart(startDate, endDate, new LoadCallback<List>() {
            @Override
            public void onSuccess(List result) {
                if (result == null || result.size() < 7) return;
                List<Object> datasets = getDatasets(context);
                W week = createWeek(context, startDate, endDate, (List<DailyTrack>) result.subList(0, 7));
                if (datasets.isEmpty()) {
                    // the detail's page 0, which loads the week before (StatsChartFragment)
                    datasets.add(new ProgressBar(context.getApplicationContext()));
                    datasets.add(week);
                } else {
                    datasets.set(datasets.size() - 1, week);
                }
                if (isAdded()) showWeek();
            }

            @Override
            public void onError(ErrorResponse error) {
            }

            @Override
            public void onProgress(int percentage) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** Draws the newest week in the shared list, if any, and highlights the selected bar. */
    private void showWeek() {
        List<Object> datasets = getDatasets(getActivity());
        if (barChart == null || datasets.isEmpty()) return;
        W week = (W) datasets.get(datasets.size() - 1);
        List<String> xVals = new ArrayList<>();
        List<BarEntry> entries = new ArrayList<>();
        // the week starts on Monday (DateUtils2.getWeekStart): each bar is named by its day
        Calendar date = Calendar.getInstance();
        date.setTime(DateUtils2.parseDateOrNow(((TitledItem) week).getTitle()));
        for (int day = 0; day < 7; day++) {
            int[] counts = countsOf(week, day);
            float[] vals = new float[counts.length];
            for (int i = 0; i < counts.length; i++) vals[i] = counts[i];
            xVals.add(new SimpleDateFormat("EEEEE", Locale.getDefault()).format(date.getTime()));
            date.add(Calendar.DAY_OF_YEAR, 1);
            entries.add(new BarEntry(vals, day));
        }
        barChart.setData(new BarData(xVals, new BarDataSet(entries, "")));
        barChart.highlightValue(selectedIndex, 0);
        barChart.notifyDataSetChanged();
    }
}
