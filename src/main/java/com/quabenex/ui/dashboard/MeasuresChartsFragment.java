/*
 * Shows one MeasureChartFragment per time range under a BTSelectionTabView and swaps the child
 * fragment when a tab is touched. Five range fragments are created each time the view is created,
 * in tab order, so a tab index selects the list entry directly. onResume re-applies the current
 * tab, which also hands that fragment the animation and chart listeners. animate runs a chart's Y
 * animation at most once per position, and only while the first tab is the only one touched so
 * far.
 */
package com.quabenex.ui.dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quabenex.R;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.dashboard.ChartMeasureAnimationListener;
import com.quabenex.listener.dashboard.ChartMeasureListener;
import com.quabenex.ui.dashboard.custom.BTSelectionTabView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MeasuresChartsFragment extends Fragment implements BTSelectionTabView.OnTabTouchedListener, ChartMeasureAnimationListener{
    private BTSelectionTabView mTabView;
    private ChartMeasureListener mChartMeasureListener;
    private MeasureChartsDetailFragment.OnDatasetChangedListener mOnDatasetChangedListener;
    private List<MeasureChartFragment> mFragmentList;
    private View mView;
    /**
     * Positions whose chart has already animated; the set lives with the fragment instance, not
     * its view.
     */
    private Set<Integer> mChartAnimatedState = new HashSet<>();
    /**
     * Becomes true once any tab other than the first is touched and is never reset, so from then
     * on no chart animates.
     */
    private boolean mTabChanged = false;
    public MeasuresChartsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView =inflater.inflate(R.layout.fragment_measures_charts, container, false);
        loadUI();
        initListeners();
        initFragments();
        Utilities.GAUtils.sendScreenAnalyticsData(getActivity(), "Measurements Chart Screen");
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the selected tab so the child fragment is attached and its listeners are set
        // again after each resume.
        onItemTouched(mTabView.getSelectedPosition());
    }

    private void loadUI() {
        mTabView = (BTSelectionTabView) mView.findViewById(R.id.tab_view);
    }

    private void initListeners() {
        mTabView.setOnTabTouchedListener(this);
    }

    private void initFragments() {
        mFragmentList = new ArrayList<>();
        // Insertion order must match the tab order, because onItemTouched uses the tab index as
        // the list index.
        mFragmentList.add(MeasureChartFragment.newInstance(MeasureChartFragment.Range.MONTH_1));
        mFragmentList.add(MeasureChartFragment.newInstance(MeasureChartFragment.Range.MONTHS_3));
        mFragmentList.add(MeasureChartFragment.newInstance(MeasureChartFragment.Range.MONTHS_6));
        mFragmentList.add(MeasureChartFragment.newInstance(MeasureChartFragment.Range.YEAR_1));
        mFragmentList.add(MeasureChartFragment.newInstance(MeasureChartFragment.Range.YEARS_2));
    }

    @Override
    public void animate(int pos, LineChart chart) {
        if ((mChartAnimatedState == null || !mChartAnimatedState.contains(pos)) && !mTabChanged) {
            // Animates the chart's Y axis over 1500 ms with a cubic ease-in.
            chart.animateY(1500, Easing.EasingOption.EaseInCubic);
            mChartAnimatedState.add(pos);
        }
    }

    @Override
    public void onItemTouched(int position) {
        // Ignores indexes past the end of the list.
        if (position < mFragmentList.size() && mFragmentList.get(position) != null) {
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, mFragmentList.get(position));
            // Each tab switch is recorded on the child fragment manager's back stack.
            transaction.addToBackStack(null);
            transaction.commit();
            // Listeners are set after commit, which only schedules the transaction, so they are in
            // place before the fragment's view is built.
            mFragmentList.get(position).setAnimationListener(this);
            mFragmentList.get(position).setChartMeasureListener(mChartMeasureListener);
            if(position > 0)
                mTabChanged = true;
        }
    }

    public void updateContent() {
        // Reloads only the fragment for the selected tab.
        if (mTabView.getSelectedPosition() < mFragmentList.size() && mFragmentList.get(mTabView.getSelectedPosition()) != null) {
            final MeasureChartFragment currentFragment = mFragmentList.get(mTabView.getSelectedPosition());
            currentFragment.loadMeasures();
        }
    }

    public void setChartMeasureListener(ChartMeasureListener chartMeasureListener) {
        mChartMeasureListener = chartMeasureListener;
    }

    public void setOnDatasetChangedListener(MeasureChartsDetailFragment.OnDatasetChangedListener onDatasetChangedListener) {
        mOnDatasetChangedListener = onDatasetChangedListener;
    }
}
