/*
 * Hosts a ViewPager of five HistoryFragment pages, one per TimeRange, kept in step with a
 * BTSelectionTabView. Tab touches move the pager, and page swipes select the tab and then run the
 * same onTabTouched path, which gives the current page this fragment as its ChartCallback and the
 * stored ChartSource. animateChart plays a Y animation once per position id, and only until a tab
 * past the first is selected. onCreateView must run before onTabTouched or refreshSelected,
 * because it creates rangeFragments, and onResume re-applies the current tab.
 */
package com.quabenex.legacy.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.animation.Easing;

import com.quabenex.R;
import com.quabenex.legacy.ui.dashboard.HistoryFragment.TimeRange;
import com.quabenex.legacy.ui.dashboard.custom.BTSelectionTabView;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.listener.ChartCallback;
import app.listener.ChartSource;

public class RangeTabsFragment extends Fragment implements BTSelectionTabView.TabTouchListener, ChartCallback {

    /**
     * Position ids whose chart has already been animated; ints are autoboxed into this raw Set.
     */
    private final Set shownChartIds = new HashSet();
    private List rangeFragments;
    private View rootView;
    private ViewPager pager;
    private BTSelectionTabView tabView;
    private ChartSource dataSource;

    /**
     * Becomes true the first time an index above 0 is selected and is never reset here, so it
     * suppresses animations from then on.
     */
    private boolean userScrolled = false;

    private void bindViews() {
        tabView = (BTSelectionTabView) rootView.findViewById(R.id.time_range_tabs);
        pager = (ViewPager) rootView.findViewById(R.id.chart_history_range_pager);
    }

    private void setupPager() {
        rangeFragments = new ArrayList<>();
        // Page order must match the tab order, because one index is used both for the tab and for
        // the page.
        rangeFragments.add(HistoryFragment.newInstance(TimeRange.MONTH_1));
        rangeFragments.add(HistoryFragment.newInstance(TimeRange.MONTHS_3));
        rangeFragments.add(HistoryFragment.newInstance(TimeRange.MONTHS_6));
        rangeFragments.add(HistoryFragment.newInstance(TimeRange.YEAR_1));
        rangeFragments.add(HistoryFragment.newInstance(TimeRange.YEARS_2));

        // Uses the child fragment manager so the pages belong to this fragment.
        RangePagerAdapter adapter = new RangePagerAdapter(getContext(), getChildFragmentManager());
        adapter.setFragments(rangeFragments);
        pager.setAdapter(adapter);
    }

    private void setupTabs() {
        tabView.setOnTabTouchedListener(this);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
            	// Syncs the tab to the swiped page, then reuses onTabTouched to move listeners to
            	// the new page.
            	tabView.setSelectedPosition(position);
                onTabTouched(tabView.getSelectedPosition());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void animateChart(int positionId, LineChart lineChart) {
        // Example: the first call for position 0 animates for 1500 ms and records 0; a second call
        // for 0 is skipped; after tab 2 is selected no position animates.
        if ((shownChartIds==null || !shownChartIds.contains(positionId)) && !userScrolled) {
            lineChart.animateY(1500, Easing.EasingOption.EaseInCubic);
            shownChartIds.add(positionId);
        }
    }

    @Override
    public void onTabTouched(int index) {
        // Ignores indices at or beyond the page count and slots that hold null.
        if(index >= rangeFragments.size() || rangeFragments.get(index) == null) return;
        // Points the pager at the page, then makes it report chart events here and read data from
        // dataSource.
        pager.setCurrentItem(index);
        ((HistoryFragment) rangeFragments.get(index)).setItemClickListener(this);
        ((HistoryFragment) rangeFragments.get(index)).setParentListener(dataSource);
        // Selecting index 0 leaves the flag unchanged, so going back to the first tab does not
        // re-enable animations.
        if (index>0) {
            this.userScrolled = true;
        }
    }

    public void setDataSource(ChartSource dataSource) {
        this.dataSource = dataSource;
    }

    public void refreshSelected() {
        // Asks the currently selected page to run loadHistory, with the same bounds and null
        // checks as onTabTouched.
        if(tabView.getSelectedPosition() >= rangeFragments.size() || rangeFragments.get(tabView.getSelectedPosition()) == null) return;
        ((HistoryFragment) rangeFragments.get(tabView.getSelectedPosition())).loadHistory();
    }


    // region LifeCycle

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_range_tabs, container, false);
        bindViews();
        setupTabs();
        setupPager();
		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Binds the current page's listeners again when the fragment becomes visible.
        onTabTouched(tabView.getSelectedPosition());
    }
	// endregion

    // region Pager Adapter

    static class RangePagerAdapter extends FragmentPagerAdapter {

        /**
         * setFragments appends, so calling it twice would double the page list.
         */
        private final List fragments = new ArrayList<>();
        private final Context context;

        public RangePagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        public void setFragments(List fragmentList) {
            this.fragments.addAll(fragmentList);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances instead of creating new pages.
            return (Fragment) fragments.get(position);
        }
    }

	// endregion
}
