/*
 * Shows a swipeable pager of weekly charts, either workout counts or caloric stats depending on
 * the "TYPE_KEY" argument. The page list starts as a reversed copy of the cached datasets from
 * ChartDatasetManager. Settling on page 0 fetches the week before currentDate and inserts it.
 * Tapping an empty placeholder fetches that week while a ProgressBar holds its slot. The loading
 * flag lets only one fetch run at a time. The lifecycle order matters: onAttach injects the
 * providers, onCreate reads the arguments, onCreateView inflates the views and starts the avatar
 * load, and onActivityCreated builds the adapter on top of those views.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import app.flow.DetachTask;
import app.flow.DisposeTask;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quabenex.domain.model.Gender;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.dashboard.custom.EnableDisableViewPager;

import app.chart.pager.AbstractChartPager;
import app.chart.pager.SummaryChartPager;
import app.chart.pager.WeeklyChartPager;

import app.chart.ChartDatasetManager;

import app.log.DateUtils2;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.PicassoHelper;

import app.tracking.BodyMetrics;
import app.tracking.EmptyWeekCounts;
import app.tracking.EmptyWeekStats;
import app.tracking.TitledItem;
import app.tracking.WeekCounts;
import app.tracking.WeekStats;

import app.listener.CaloricDataListener;
import app.listener.ChartDatasetListener;

import manager.BodyStatsManager;
import manager.DashboardChartManager;

import io.reactivex.disposables.Disposable;

import profile.GenderProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StatsChartFragment extends Fragment implements ChartDatasetListener {

    private View rootView;

    private EnableDisableViewPager viewPager;

    private LinearLayout chartContainer;

    private RelativeLayout emptyView;
    private TextView labelView;
    private TextView valueView;
    private TextView subtitleView;
    private TextView captionView;

    private ImageView avatarView;

    /**
     * Acts only when a scroll settles on a page other than currentPosition, so a drag that snaps
     * back to the same page does nothing. Example: with currentPosition 1, settling on page 0 sets
     * currentPosition to 0 and calls loadPreviousPeriod. Settling on page 3 reports item 3's title
     * and subtitle to pageChangeCallback.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position) {}

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && (currentPosition != viewPager.getCurrentItem())) {
                currentPosition = viewPager.getCurrentItem();
                if (currentPosition == 0) {
                    loadPreviousPeriod();
                }
                else if(pageChangeCallback != null && currentPosition > 0 && currentPosition < items.size()) {
                    String type = ((TitledItem) items.get(currentPosition)).getTitle();
                    String subtype = ((TitledItem) items.get(currentPosition)).getSubtitle();
                    pageChangeCallback.onChartPageChanged(type,subtype);
                }
            }
        }

    };


    /**
     * Host activity; on tablet layouts it comes from the parent fragment (see onCreate).
     */
    private Activity activity;

    /**
     * Pager height in pixels; it defaults to a dimension resource and is reapplied in onResume.
     */
    private int containerHeight;

    private CaloricDataListener dataSource;

    private AbstractChartPager pagerAdapter;

    /**
     * Index of the page the pager last settled on. loadPreviousPeriod also moves it, and
     * getSelectedType and getSelectedSubtype read it.
     */
    private int currentPosition;

    /**
     * Raw mixed list handed to the pager adapter at construction and later mutated in place. It
     * holds TitledItem week entries, EmptyWeekStats or EmptyWeekCounts placeholders, or a
     * ProgressBar while a slot loads; casts to TitledItem rely on that.
     */
    private List items;

    /**
     * Starts one week before the argument date (see onCreate), and each previous-period load steps
     * it back one more week.
     */
    private Date currentDate;

    private DashboardChartManager dataFetcher;
    private BodyStatsManager profileSource;

    /**
     * True from the start of loadChart or loadPreviousPeriod until its onSuccess or onError runs;
     * while it is set, new loads and placeholder taps return early.
     */
    private boolean loading;
    private boolean itemSelected;

    private OnEmptyClickListener emptyClickListener;

    private Disposable loadDisposable;
    /**
     * Package-private so StatsChartFragmentInjector can assign these fields; they are needed
     * before subscribeToEnvironment runs.
     */
    DisposeTask environmentProvider;
    GenderProvider genderProvider;

    private OnChartPageChangeListener pageChangeCallback;
    private int[] chartColors;

    DetachTask adapterHelper;

    /**
     * Needs rootView already inflated, so it runs only from onCreateView.
     */
    private void initViews() {
        viewPager = rootView.findViewById(R.id.t_fragment_stats_chart_vp);
        chartContainer = rootView.findViewById(R.id.t_fragment_stats_chart_rl);

        emptyView = rootView.findViewById(R.id.empty_view);
        labelView = rootView.findViewById(R.id.label_tip);
        valueView = rootView.findViewById(R.id.value_tip);
        subtitleView = rootView.findViewById(R.id.subtitle_tip);
        captionView = rootView.findViewById(R.id.caption_tip);
        avatarView = rootView.findViewById(R.id.avatar_tip);

        emptyView.setOnClickListener(v->{
                    if (emptyClickListener != null) {
                        emptyClickListener.onEmptyClick();;
                    }
                });
    }

    /**
     * The arguments are read in onCreate, onActivityCreated and onResume. Only the types
     * "workout_time" and "caloric_expenditure" build an adapter, subtype indexes the chart_colors
     * array, and date is epoch milliseconds for new Date(long).
     */
    public static StatsChartFragment newInstance(String type, int subtype, int position, long date) {
        Bundle args = new Bundle();
        args.putString("TYPE_KEY",type);
        args.putInt("SUBTYPE_KEY",subtype);
        args.putInt("CURRENT_POSITION_KEY",position);
        args.putLong("CURRENT_DATE_KEY",date);
        StatsChartFragment fragment = new StatsChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetches one week for the slot at position and replaces that slot's ProgressBar with the
     * result. The caller passes a placeholder's title and subtitle as startDate and endDate.
     */
    private void loadChart(int position, final String startDate, final String endDate) {
        if (loading) return;
        loading = true;
        if (pageChangeCallback != null) pageChangeCallback.onChartPageChanged(startDate, endDate);
        dataFetcher.loadDashboardChart(startDate, endDate, new LoadCallback<List>() {
            @Override
            public void onProgress(int percentage) {

            }

            @Override
            public void onSuccess(List result) {
                List<WeekStats> newStatsItems = new ArrayList<>();
                List<WeekCounts> newCountsItems = new ArrayList<>();

                BodyMetrics bodyMetrics = profileSource.loadStats();
                // A missing body-metrics record gives a BMR of 0 for the week stats.
                double BMR = bodyMetrics != null ? bodyMetrics.getBmr() : 0;
                if(result != null) {
                    // One week entry for every seven days in the result
                    for (int i = 0; i < result.size() / 7; i++) {
                        newStatsItems.add(new WeekStats(startDate, endDate, result.subList(i, i + 7), BMR));
                        newCountsItems.add(new WeekCounts(startDate, endDate, result.subList(i, i + 7)));
                    }
                }
                // A missing type defaults to "", which matches neither branch, so items is left
                // untouched.
                String type = getArguments().getString("TYPE_KEY","");

                // Only the first week of each kind goes to the dataset cache; the value is null
                // when the result held fewer than seven entries.
                WeekStats newStats = newStatsItems.size() > 0 ? newStatsItems.get(0) : null;
                WeekCounts newCounts = newCountsItems.size() > 0 ? newCountsItems.get(0) : null;
                if(type.equals("caloric_expenditure")) {
                    // The slot at position was set to a ProgressBar by onChartItemClick; it is
                    // replaced by the data, or by an empty placeholder when no week arrived.
                    if(items.size() > position) items.set(position, newStatsItems.size() > 0 ? newStatsItems.get(0) : new EmptyWeekStats(startDate, endDate));
                } else if(type.equals("workout_time")) {
                    if(items.size() > position) items.set(position, newCountsItems.size() > 0 ? newCountsItems.get(0) : new EmptyWeekCounts(startDate, endDate));
                }
                // Updates the shared cache at the same index, so a later fragment built from
                // ChartDatasetManager sees the loaded week.
                ChartDatasetManager.getInstance(activity).replaceDatasets(newStats, newCounts, position);

                // Undoes the paging lock set in onChartItemClick and redraws the page the user was
                // on.
                viewPager.setPagingEnabled(true);
                pagerAdapter.setCurrentPage(currentPosition);
                loading = false;
            }

        @Override
        public void onError(ErrorResponse error) {
            String type = getArguments().getString("TYPE_KEY","");
            if(type.equals("workout_time")) {
                if(items.size() > position) {
                    items.set(position, new EmptyWeekCounts(startDate, endDate));
                }
            }
            else  if(type.equals("caloric_expenditure")) {
                if(items.size() > position) {
                    // Each type puts its own empty placeholder in the slot on error.
                    items.set(position, new EmptyWeekStats(startDate, endDate));
                }
            }
            viewPager.setPagingEnabled(true);
            pagerAdapter.setCurrentPage(currentPosition);
            loading = false;
        }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Fetches the week containing currentDate. The end date is computed from the parsed week
     * start, so both bounds describe the same week.
     */
    private void loadPreviousPeriod() {
        if (loading) return;
        loading = true;
        final String startDate = DateUtils2.getWeekStart(currentDate);
        final String endDate = DateUtils2.getWeekEnd(DateUtils2.parseDateOrNow(startDate));
        if (pageChangeCallback != null)
            pageChangeCallback.onChartPageChanged(DateUtils2.getWeekStart(currentDate),endDate);
        dataFetcher.loadDashboardChart(startDate, endDate, new LoadCallback<List>() {
            @Override
            public void onProgress(int percentage) {

            }

            @Override
            public void onSuccess(List result) {
                List<WeekStats> newStatsItems = new ArrayList<>();
                List<WeekCounts> newCountsItems = new ArrayList<>();

                BodyMetrics bodyMetrics = profileSource.loadStats();
                double BMR = bodyMetrics != null ? bodyMetrics.getBmr() : 0;
                if(result != null) {
                    // One week entry for every seven days in the result
                    for (int i = 0; i < result.size() / 7; i++) {
                        newStatsItems.add(new WeekStats(startDate, endDate, result.subList(i, i + 7), BMR));
                        newCountsItems.add(new WeekCounts(startDate, endDate, result.subList(i, i + 7)));
                    }
                }
                String type = getArguments().getString("TYPE_KEY","");
                if(type.equals("workout_time")) {
                    items.addAll(newCountsItems.size(),newCountsItems);
                    // Example: one week returned, so it is inserted at index 1 and currentPosition
                    // becomes 1. With no week returned, nothing is added and currentPosition still
                    // moves to 1, off the trigger page.
                    currentPosition = newCountsItems.size() > 0 ? newCountsItems.size() : 1;
                }
                else if(type.equals("caloric_expenditure")) {
                    items.addAll(newStatsItems.size(),newStatsItems);
                    currentPosition = newStatsItems.size() > 0 ? newStatsItems.size() : 1;
                }

                pagerAdapter.setCurrentPage(currentPosition);
                // Steps back a week so the next swipe to page 0 asks for the week before this one.
                currentDate = DateUtils2.getPreviousWeek(currentDate);
                loading = false;
            }

        @Override
        public void onError(ErrorResponse error) {
            String type = getArguments().getString("TYPE_KEY","");
            if(type.equals("workout_time")) {
                // On failure the placeholder goes in right after page 0. Because the load started
                // from page 0, currentPosition 0 becomes 1, pointing at the new placeholder.
                items.add(1,new EmptyWeekCounts(startDate,endDate));
            }
            else if(type.equals("caloric_expenditure")) {
                items.add(1,new EmptyWeekStats(startDate, endDate));
            }

            currentPosition += 1;
            pagerAdapter.setCurrentPage(currentPosition);
            currentDate = DateUtils2.getPreviousWeek(currentDate);
            loading = false;
        }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Needs the injected genderProvider and environmentProvider and an inflated avatarView. The
     * resulting Disposable is kept so onDestroy can dispose it.
     */
    protected void subscribeToEnvironment() {

            // Avatar for the user's gender and environment; the gym avatar when the environment fails to load
            loadDisposable = genderProvider.execute(null).flatMap(g -> environmentProvider.execute(null).map(t -> AppUtils.AvatarHelper.getAvatarType(t, g)).onErrorReturn(t -> {
                return g == Gender.MALE ? AppUtils.AvatarHelper.AvatarType.MALE_GYM : AppUtils.AvatarHelper.AvatarType.FEMALE_GYM;
            })).subscribe(t -> {
                // Rounds the avatar to the settings circle size; the dimension is truncated to
                // whole pixels.
                AppUtils.RoundedBitmapTransform transformation = new AppUtils.RoundedBitmapTransform((int) getResources().getDimension(R.dimen.settings_circle_image_size), 0);
                PicassoHelper.fromResource(AppUtils.AvatarHelper.getAvatarResource(t))
                        .transform(transformation)
                        .fit()
                        .centerCrop()
                        .into(avatarView);
            });

    }

    /**
     * Reattaches dataSource to the caloric pager; it does nothing before onActivityCreated or for
     * the workout pager.
     */
    public void refreshAdapter() {
        if(viewPager != null  && viewPager.getAdapter() instanceof WeeklyChartPager) {
            ((WeeklyChartPager) pagerAdapter).setDetailListener(dataSource);
        }
    }

    /**
     * The setters return this so a caller can chain them after newInstance.
     */
    public StatsChartFragment setDataSource(CaloricDataListener dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public StatsChartFragment setPageChangeCallback(OnChartPageChangeListener pageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback;
        return this;
    }

    public StatsChartFragment setEmptyClickListener(OnEmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
        return this;
    }

    /**
     * The height is stored so onResume reapplies it, and it is applied at once when the view
     * already exists.
     */
    public void setContainerHeight(int height) {
        this.containerHeight = height;
        if (viewPager != null) {
            viewPager.getLayoutParams().height = containerHeight;
        }
    }

    @Override
    public void onChartItemClick(Object item) {
        // Only empty placeholders react to a click; a tap on a loaded week or a ProgressBar is
        // ignored, as is any tap while a load runs.
        if(!(item instanceof EmptyWeekStats) && !(item instanceof EmptyWeekCounts)) return;
        if (loading) return;
        itemSelected = true;
        // Paging stays locked until loadChart's callback re-enables it, so the user cannot leave
        // the page whose slot is loading.
        viewPager.setPagingEnabled(false);
        int position = items.indexOf(item);
        loadChart(position,((TitledItem)item).getTitle(),((TitledItem)item).getSubtitle());
        // The slot shows a spinner until the callback swaps in the week or an empty placeholder.
        items.set(position, new ProgressBar(activity));
        pagerAdapter.setCurrentPage(position);
    }

    @Override
    public void onFilterChanged(HashMap filterValues) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both branches copy and reverse the cached datasets and tie the chosen adapter to this
        // fragment for clicks. subtype must be a valid chartColors index. Any other type leaves
        // pagerAdapter null.
        String type = getArguments().getString("TYPE_KEY","");
        int subtype = getArguments().getInt("SUBTYPE_KEY",0);
        if(type.equals("workout_time")) {
            items =  new ArrayList<>(ChartDatasetManager.getInstance(activity).getWorkoutDatasets());
            Collections.reverse(items);
            pagerAdapter = new SummaryChartPager(activity, R.id.t_fragment_chart_summary, items, viewPager, chartColors[subtype], subtype);
            ((SummaryChartPager) pagerAdapter).setListener(this);
        }
        else if(type.equals("caloric_expenditure")) {
            items =  new ArrayList<>(ChartDatasetManager.getInstance(activity).getCaloricDatasets());
            Collections.reverse(items);
            pagerAdapter = new WeeklyChartPager(activity, R.id.t_fragment_chart_summary, items, viewPager, chartColors[subtype], subtype);
            ((WeeklyChartPager) pagerAdapter).setDetailListener(dataSource);
            ((WeeklyChartPager) pagerAdapter).setItemListener(this);
        }

        viewPager.setAdapter(pagerAdapter);
        // Opens on the page given by the "CURRENT_POSITION_KEY" argument.
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOnPageChangeListener(pageChangeListener);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BTLiveApplication) getActivity().getApplication()).getComponent().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getResources().getBoolean(R.bool.tablet_ui_layout)) {
            activity = getParentFragment().getActivity();
        }
        else {
            activity = getActivity();
        }
        // Both managers and the chart colours are created once here and used by later lifecycle
        // steps.
        dataFetcher = new DashboardChartManager(activity);
        profileSource = new BodyStatsManager(activity);
        chartColors = getResources().getIntArray(R.array.chart_colors);

        // A missing date argument defaults to 0 milliseconds.
        currentDate = new Date(getArguments().getLong("CURRENT_DATE_KEY",0));
        currentDate = DateUtils2.getPreviousWeek(currentDate);

        currentPosition = getArguments().getInt("CURRENT_POSITION_KEY",0);

        containerHeight = getResources().getDimensionPixelSize(R.dimen.stats_indicator_height);

        String type = getArguments().getString("TYPE_KEY", "");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.t_fragment_stats_chart, container, false);
        initViews();
        subscribeToEnvironment();
        return rootView;
    }

    @Override
    public void onDestroy() {

        loadDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(viewPager.getAdapter() instanceof WeeklyChartPager) ((WeeklyChartPager) pagerAdapter).setDetailListener(dataSource);
        // Reapplies any height set through setContainerHeight while the view did not exist.
        if(viewPager != null) viewPager.getLayoutParams().height = containerHeight;

        int subtype = getArguments().getInt("SUBTYPE_KEY",0);

        // Resets to the visible-chart state first, so a previous resume's empty view does not stay
        // on screen.
        chartContainer.setBackgroundColor(getResources().getColor(R.color.white));
        viewPager.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Subtype 2 shows the empty view unless the premium flag, stored as a string, parses to true.
        if(subtype == 2 && !Boolean.parseBoolean(AppUtils.UserDataStore.loadUserData(activity).street)) {
            viewPager.setVisibility(View.GONE);
            chartContainer.setBackgroundColor(getResources().getColor(R.color.dashboard_row_item));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null on page 0 or when currentPosition is out of range, matching the guard in the
     * page-change listener.
     */
    public String getSelectedSubtype() {
        if(currentPosition > 0 && currentPosition < items.size()) {
            return ((TitledItem)items.get(currentPosition)).getSubtitle();
        }
        return null;
    }

    public String getSelectedType() {
        if(currentPosition > 0 && currentPosition < items.size()) {
            return ((TitledItem)items.get(currentPosition)).getTitle();
        }
        return null;
    }

    /**
     * Called when the user taps the empty view shown by onResume.
     */
    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    /**
     * Receives a page's title and subtitle after a settled swipe, or a start and end date when a
     * load begins.
     */
    public interface OnChartPageChangeListener {
        void onChartPageChanged(String type, String subtype);
    }


}
