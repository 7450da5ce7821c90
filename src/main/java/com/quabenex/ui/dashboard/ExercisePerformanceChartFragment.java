/*
 * Shows a set of chart pages in a ViewPager with a dot indicator and answers taps on a page's
 * information control. A caller stores the chart list and modes through
 * fragmentAdapterConfiguration. onCreateView then finds the pager and indicator, builds a
 * PerformanceChartAdapter from those stored values and registers this fragment as its listener.
 * When the adapter reports an information tap, onInformationClicked picks the text set from the
 * current page and shows it as a dialog on tablets or as a separate activity on phones.
 */
package com.quabenex.ui.dashboard;

import com.quabenex.legacy.ui.dashboard.ExerciseChartInfoActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabenex.R;
import com.quabenex.adapter.dashboard.PerformanceChartAdapter;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.helper.ExerciseChartInfoDialogHelper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.dashboard.ChartExercisePerformanceListener;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Pages through performance charts; fragmentAdapterConfiguration must be called before the
 * fragment's view is created, because onCreateView uses the data it stores.
 */
public class ExercisePerformanceChartFragment extends Fragment implements ChartExercisePerformanceListener {

    private static final String TAG = "ExercisePerformanceChartFragment";
    private View mView;

    private Activity mContext;
    private CirclePageIndicator mIndicator;
    private ViewPager mViewPager;
    private PerformanceChartAdapter mViewPagerAdapter;
    /**
     * The chart data and the three int settings below are only stored and passed unchanged to
     * PerformanceChartAdapter; they stay null or 0 if fragmentAdapterConfiguration was never
     * called.
     */
    private ArrayList<ChartMeasure> mCharts;
    private int mCardioType;
    private int mHasOverload;
    private int mIdMode;
    /**
     * Read from the is_tablet resource in onCreateView and used only to choose between the dialog
     * and the activity.
     */
    private boolean mIsTablet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mContext is the activity the fragment is attached to, also when the system recreates it
        // without fragmentAdapterConfiguration.
        mView = inflater.inflate(R.layout.fragment_dashboard_performance_charts, container, false);
        mContext = getActivity();

        // Must run before setViewPagerAdapter, which uses the pager and indicator fields that it
        // fills.
        this.loadUIControls();
        this.setViewPagerAdapter(mContext);
        mIsTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
        return mView;
    }

    private void loadUIControls() {

        mViewPager = (ViewPager) mView.findViewById(R.id.chart_view_pager);
        mIndicator = (CirclePageIndicator) mView.findViewById(R.id.indicator);
    }

    /**
     * Returns this so the call can be chained on a freshly created fragment before the fragment is
     * added.
     */
    public ExercisePerformanceChartFragment fragmentAdapterConfiguration(ArrayList<ChartMeasure> charts, int cardioType, int hasOverload, int idMode, Activity context) {

        mCharts = charts;
        mCardioType = cardioType;
        mHasOverload = hasOverload;
        mIdMode = idMode;
        mContext = context;
        return this;
    }

    private void setViewPagerAdapter(Activity context) {

        mViewPagerAdapter = new PerformanceChartAdapter(context, mCharts, mCardioType, mHasOverload, mIdMode);
        mViewPagerAdapter.setChartExercisePerformanceListener(this);
        // The adapter is set on the pager before the indicator is bound, because
        // CirclePageIndicator.setViewPager throws when the pager has no adapter.
        mViewPager.setAdapter(mViewPagerAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    /**
     * Reached through ChartExercisePerformanceListener from the adapter. Page index 1 shows the
     * relative strength texts and page 2 the volume overload texts; any other page, such as page
     * 0, does nothing.
     */
    @Override
    public void onInformationClicked() {

        if (mViewPager.getCurrentItem() == 1) {

            if(mIsTablet) {

                // The tablet path puts the title, description and formula under the same three
                // keys that the phone path puts into its intent, so both screens receive identical
                // content.
                Bundle extras = new Bundle();
                extras.putString("EXTRA_EXERCISE_CHART_TITLE", getResources().getString(R.string.relative_strength_title));
                extras.putString("EXTRA_EXERCISE_CHART_DESCRIPTION", getResources().getString(R.string.relative_strength_description));
                extras.putString("EXTRA_EXERCISE_CHART_FORMULA", getResources().getString(R.string.relative_strength_calculation));

                Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Relative Strength Disclaimer Screen");

                ExerciseChartInfoDialogHelper dialog = new ExerciseChartInfoDialogHelper(this.getActivity());
                dialog.showDialog(extras);
            }
            else {

                Intent volumeInfoIntent = new Intent(getActivity(), ExerciseChartInfoActivity.class);
                volumeInfoIntent.putExtra("EXTRA_EXERCISE_CHART_TITLE", getResources().getString(R.string.relative_strength_title));
                volumeInfoIntent.putExtra("EXTRA_EXERCISE_CHART_DESCRIPTION", getResources().getString(R.string.relative_strength_description));
                volumeInfoIntent.putExtra("EXTRA_EXERCISE_CHART_FORMULA", getResources().getString(R.string.relative_strength_calculation));
                Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Relative Strength Disclaimer Screen");
                startActivity(volumeInfoIntent);
            }

        } else if (mViewPager.getCurrentItem() == 2){

            if(mIsTablet) {

                Bundle extras = new Bundle();
                extras.putString("EXTRA_EXERCISE_CHART_TITLE", getResources().getString(R.string.volume_overload_title));
                extras.putString("EXTRA_EXERCISE_CHART_DESCRIPTION", getResources().getString(R.string.volume_overload_description));
                extras.putString("EXTRA_EXERCISE_CHART_FORMULA", getResources().getString(R.string.volume_overload_calculation));

                Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Overload Disclaimer Screen");

                ExerciseChartInfoDialogHelper dialog = new ExerciseChartInfoDialogHelper(this.getActivity());
                dialog.showDialog(extras);
            }
            else {

                // On phones the same texts open ExerciseChartInfoActivity as a full screen, and
                // the analytics screen name is sent before it starts, as in the relative strength
                // branch.
                Intent volumeInfoIntent = new Intent(getActivity(), ExerciseChartInfoActivity.class);
                volumeInfoIntent.putExtra("EXTRA_EXERCISE_CHART_TITLE", getResources().getString(R.string.volume_overload_title));
                volumeInfoIntent.putExtra("EXTRA_EXERCISE_CHART_DESCRIPTION", getResources().getString(R.string.volume_overload_description));
                volumeInfoIntent.putExtra("EXTRA_EXERCISE_CHART_FORMULA", getResources().getString(R.string.volume_overload_calculation));
                Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Overload Disclaimer Screen");
                startActivity(volumeInfoIntent);
            }
        }
    }
}
