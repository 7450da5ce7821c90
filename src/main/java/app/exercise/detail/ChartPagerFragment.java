/*
 * Shows the charts for one time window in a swipeable pager with a page indicator, and opens an
 * explanation of a chart's formula on request. The entries and three int settings come in through
 * configure before the fragment is attached. onCreateView inflates the layout, binds the pager and
 * indicator, and builds a ChartPagerAdapter from those fields. The adapter gets this fragment as
 * its DetailCallback, so showFormulaInfo runs when the adapter asks. It reads the pager's current
 * page to pick the texts, then opens a dialog on tablets or a separate activity otherwise.
 */
package app.exercise.detail;

import com.quabenex.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quabenex.legacy.ui.custom.carousel.CirclePageIndicator;
import com.quabenex.legacy.ui.dashboard.ExerciseChartInfoActivity;

import app.chart.pager.ChartPagerAdapter;

import app.exercise.detail.callback.DetailCallback;

import com.quabenex.helper.ExerciseChartInfoDialogHelper;
import app.legacy.util.UnitConverter;

import app.tracking.BodyMeasurement;

import java.util.ArrayList;

/**
 * Chart pager fragment.
 */
public class ChartPagerFragment extends Fragment implements DetailCallback {

    private View rootView;
    /**
     * Passed unchanged to the adapter. The field keeps the caller's list by reference, so later
     * changes to that list are seen here too.
     */
    private ArrayList chartEntries;
    private ChartPagerAdapter chartAdapter;
    private ViewPager chartPager;
    private CirclePageIndicator pageIndicator;
    /**
     * The three ints below are only forwarded to the adapter's constructor; this class never reads
     * them itself.
     */
    private int chartType;
    private int unitSystem;
    private int periodType;
    /**
     * Holds the activity given to configure until onCreateView replaces it with the attached one;
     * showFormulaInfo reads it for the unit name.
     */
    private Activity hostActivity;
    /**
     * Comes from the isTablet boolean resource and stays false until onCreateView has run; it
     * picks a dialog or an activity in showFormulaInfo.
     */
    private boolean isTablet;

    /**
     * Must be called before the fragment is attached, because onCreateView reads these fields
     * directly. They are not saved to arguments, so a fragment recreated by the system comes back
     * with them null and zero (the host activity is taken again when its view is created). Returns
     * this so the call can be chained onto the constructor.
     */
    public ChartPagerFragment configure(
            ArrayList entries,
            int type,
            int metricSystem,
            int mode,
            Activity parentActivity
    ) {
        this.chartEntries = entries;
        this.chartType = type;
        this.unitSystem = metricSystem;
        this.periodType = mode;
        this.hostActivity = parentActivity;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chart_pager, container, false);
        // Replaces the activity given to configure with the one the fragment is attached to now,
        // so the adapter and the resource lookups use the current host.
        hostActivity = getActivity();
        // bindViews must run first, because setupPager uses chartPager and pageIndicator and would
        // hit null fields otherwise.
        bindViews();
        setupPager(hostActivity);
        // Read after setupPager; showFormulaInfo relies on this flag, so it is only meaningful
        // once the view exists.
        isTablet = hostActivity.getResources().getBoolean(R.bool.isTablet);
        return rootView;
    }

    private void bindViews() {
        chartPager = rootView.findViewById(R.id.pager);
        pageIndicator = rootView.findViewById(R.id.indicator);
    }

    private void setupPager(Activity context) {
        chartAdapter = new ChartPagerAdapter(context, chartEntries, chartType, unitSystem, periodType);
        // Registers this fragment as the adapter's DetailCallback, which is how showFormulaInfo
        // gets called.
        chartAdapter.setListener(this);
        chartPager.setAdapter(chartAdapter);
        // The adapter is set before the indicator is linked, because the indicator follows the
        // pager's pages.
        pageIndicator.setViewPager(chartPager);
    }

    @Override
    public void showFormulaInfo() {
        // The weight unit name fills the formula placeholders: both placeholders of the weight
        // formula, and the single placeholder of the distance formula.
        String unitLabel = UnitConverter.getUnitName(hostActivity, BodyMeasurement.MeasurementType.WEIGHT.getKey());
        // Page 1 explains the execution weight chart and page 2 the distances chart. Page 0 or any
        // other index shows nothing.
        if (chartPager.getCurrentItem() == 1) {
            // Tablets get a dialog built from a Bundle. Phones start ExerciseChartInfoActivity
            // with the same three keys passed as intent extras.
            if (isTablet) {
                Bundle detailArgs = new Bundle();
                detailArgs.putString("EXTRA_EXERCISE_CHART_TITLE",
                        getResources().getString(R.string.exercise_details_execution_weight_chart_title));
                detailArgs.putString("EXTRA_EXERCISE_CHART_DESCRIPTION",
                        getResources().getString(R.string.exercise_details_execution_weight_chart_body));
                detailArgs.putString("EXTRA_EXERCISE_CHART_FORMULA",
                        getResources().getString(R.string.exercise_details_execution_weight_chart_formula,
                                unitLabel, unitLabel));
                new ExerciseChartInfoDialogHelper(getActivity()).showDialog(detailArgs);
            } else {
                Intent detailIntent = new Intent(getActivity(), ExerciseChartInfoActivity.class);
                detailIntent.putExtra("EXTRA_EXERCISE_CHART_TITLE",
                        getResources().getString(R.string.exercise_details_execution_weight_chart_title));
                detailIntent.putExtra("EXTRA_EXERCISE_CHART_DESCRIPTION",
                        getResources().getString(R.string.exercise_details_execution_weight_chart_body));
                detailIntent.putExtra("EXTRA_EXERCISE_CHART_FORMULA",
                        getResources().getString(R.string.exercise_details_execution_weight_chart_formula,
                                unitLabel, unitLabel));
                startActivity(detailIntent);
            }
        } else if (chartPager.getCurrentItem() == 2) {
            if (isTablet) {
                Bundle speedArgs = new Bundle();
                speedArgs.putString("EXTRA_EXERCISE_CHART_TITLE",
                        getResources().getString(R.string.exercise_details_execution_distances_chart_title));
                speedArgs.putString("EXTRA_EXERCISE_CHART_DESCRIPTION",
                        getResources().getString(R.string.exercise_details_execution_distances_chart_body));
                speedArgs.putString("EXTRA_EXERCISE_CHART_FORMULA",
                        getResources().getString(R.string.exercise_details_cardio_distances_chart_formula, unitLabel));
                new ExerciseChartInfoDialogHelper(getActivity()).showDialog(speedArgs);
            } else {
                Intent speedIntent = new Intent(getActivity(), ExerciseChartInfoActivity.class);
                speedIntent.putExtra("EXTRA_EXERCISE_CHART_TITLE",
                        getResources().getString(R.string.exercise_details_execution_distances_chart_title));
                speedIntent.putExtra("EXTRA_EXERCISE_CHART_DESCRIPTION",
                        getResources().getString(R.string.exercise_details_execution_distances_chart_body));
                speedIntent.putExtra("EXTRA_EXERCISE_CHART_FORMULA",
                        getResources().getString(R.string.exercise_details_cardio_distances_chart_formula, unitLabel));
                startActivity(speedIntent);
            }
        }
    }
}
