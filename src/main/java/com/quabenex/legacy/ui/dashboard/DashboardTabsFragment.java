/*
 * Shows a dashboard with a tab strip, three StatsChartFragment child pages and a list of detail
 * rows below them, all inside one scroll view. onCreate reads the chart argument and builds the
 * loaders and dialogs. onCreateView binds the views and starts loadMembers. Whether that load
 * succeeds or fails, its callback runs initChartFragments, which creates and attaches the charts,
 * builds the tabs and applies the first selection. Tab selection, chart page swipes and the first
 * selection all lead to loadChartData, which refills the shared items list and rebuilds the list
 * adapter through populateList. The category field set by selectTab decides which class type is
 * requested.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;
import com.quabenex.ui.dashboard.BasicMetabolicRateActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.chart.pager.WeekAdapter;
import app.legacy.util.SummaryDialog;
import app.log.DateUtils2;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.Subscription;
import app.presenter.LocalDataPresenter;
import app.tracking.ActivityEntry;
import app.tracking.TitledItem;
import app.tracking.WeekCounts;
import app.tracking.WeekStats;
import app.ui.LoadingDialog;
import manager.DetailChartManager;
import app.listener.CaloricDataListener;

/**
 * Serves as the data source and page-change callback for each of its chart pages, and as the
 * listener for its own tab strip.
 */
public class DashboardTabsFragment extends Fragment implements CaloricDataListener,
        StatsChartFragment.OnChartPageChangeListener, TabLayout.OnTabSelectedListener {

    private ListView classList;
    private String category;
    private TabLayout tabLayout;
    private String[] tabTitles;
    private View rootView;
    private WeekAdapter listAdapter;
    /**
     * Shared with the list adapter. loadChartData replaces its contents in place, and populateList
     * passes it to a new WeekAdapter each time.
     */
    private List items;
    private LoadingDialog cancelableDialog;
    /**
     * Null until initChartFragments runs. Indices 0, 1 and 2 hold the chart pages attached to
     * tab1content, tab2content and tab3content.
     */
    private List fragments;
    private StatsChartFragment.OnEmptyClickListener listener;
    private DetailChartManager dataLoader;
    /**
     * Read in onCreate from the stored user data. When it is false, selecting tab 1 or 2 hides the
     * detail list.
     */
    private boolean hasAccess = false;
    private String startDate;
    private String endDate;
    private LoadingDialog loadingDialog;
    private LocalDataPresenter memberRepository;
    private Subscription selectedMember;
    private String chartType;
    private Parcelable chartExtra;
    private int position;
    private String requestDate;
    private boolean isCompact;
    private Context appContext;
    private SummaryDialog navigator;
    ScrollView scrollView;

    /**
     * Hides the other charts, shows the one for the tab and sets category, then reloads the detail
     * list for that chart's current selection if it has one. chartOrder starts at 2, so tabs 1 and
     * 2 both show the chart at index 2. Tab 0 or any other position shows index 0.
     */
    private void selectTab(int tabsPosition) {
        int chartOrder = 2;

        // fragments must already be built by initChartFragments, because every branch indexes into
        // it.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        switch (tabsPosition) {
            case 0:
                category = "group_classes";
                ft.hide((Fragment) fragments.get(1));
                ft.hide((Fragment) fragments.get(2));
                classList.setVisibility(View.VISIBLE);
                chartOrder = 0;
                break;
            case 1:
                category = "personal_trainer";
                ft.hide((Fragment) fragments.get(1));
                ft.hide((Fragment) fragments.get(0));
                if (!hasAccess) {
                    classList.setVisibility(View.GONE);
                }
                break;
            case 2:
                category = "personal_trainer";
                ft.hide((Fragment) fragments.get(1));
                ft.hide((Fragment) fragments.get(0));
                if (!hasAccess) {
                    classList.setVisibility(View.GONE);
                }
                break;
            default:
                chartOrder = 0;
                break;
        }

        StatsChartFragment currentChart = (StatsChartFragment) fragments.get(chartOrder);
        String chartTitle = currentChart.getSelectedType();
        String chartSubtitle = currentChart.getSelectedSubtype();

        ft.show((Fragment) fragments.get(chartOrder));
        ft.commit();

        // A chart with no selected type or subtype leaves the list as it is.
        if (chartTitle != null && chartSubtitle != null) {
            loadChartData(chartTitle, chartSubtitle);
        }
    }

    /**
     * Returns a chart height in pixels. In portrait (rotation 0 or 180) it uses the chart_height
     * dimension. In landscape it uses the scroll view height, unless the scroll view is narrower
     * than it is tall; then it uses the width minus chartSize, bottomPadding and the tab strip
     * height. Example: width 800, height 1000, chartSize 100, bottomPadding 50 and tabs 80 give
     * 570.
     */
    private int computeChartHeight(int chartSize, int bottomPadding) {
        int orientation = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getRotation();

        if (orientation != Surface.ROTATION_0 && orientation != Surface.ROTATION_180) {
            if (scrollView.getWidth() < scrollView.getHeight()) {
                return scrollView.getWidth() - chartSize - bottomPadding - tabLayout.getHeight();
            }

            return scrollView.getHeight();
        }

        return getResources().getDimensionPixelSize(R.dimen.chart_height);
    }

    // Sizes the list to the full height of its rows so it can sit inside the scroll view.
    private void fitListHeight(ListView list) {
        int totalHeight = 0;
        Adapter listAdapter = list.getAdapter();

        if (listAdapter == null) {
            return;
        }

        // Each row is inflated fresh and measured with no constraint so that its natural height
        // can be added up.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, list);
            if (listItem instanceof ViewGroup) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Dividers sit between rows, so there is one fewer divider than rows. For example, 3 rows
        // of 40 px with a 2 px divider give a height of 124.
        params.height = totalHeight + (list.getDividerHeight() * (listAdapter.getCount() - 1));
        list.setLayoutParams(params);
    }

    /**
     * Shows the non-cancelable dialog and loads the subscription list. On success it picks the
     * member whose productId matches the stored coupon's product id. On success or error it
     * dismisses the dialog and builds the chart fragments.
     */
    private void loadMembers() {
        loadingDialog.show();

        memberRepository.loadList(new LoadCallback<List<Subscription>>() {
            @Override
            public void onSuccess(List<Subscription> result) {
                onLoaded(result);
            }

            @Override
            public void onError(ErrorResponse error) {
                loadingDialog.dismiss();
                initChartFragments();
            }

            @Override
            public void onProgress(int progress) {
            }

            public void onLoaded(List<Subscription> subscription) {
                loadingDialog.dismiss();

                for (Subscription member: subscription) {
                    // The coupon is read again for each member. member.productId is a string, and
                    // Integer.parseInt converts it before the comparison.
                    int couponProductId = AppUtils.CouponStorage.loadCoupon(appContext).productId;
                    if (couponProductId == Integer.parseInt(member.productId)) {
                        selectedMember = member;
                        break;
                    }
                }

                initChartFragments();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Derives chartType and a capture time from the chart argument, creates the three chart pages
     * wired back to this fragment and attaches them. It then builds the tabs and applies the first
     * selection. Any argument other than WeekStats or WeekCounts leaves chartType unchanged and
     * uses a capture time of 0.
     */
    private void initChartFragments() {
        long captureTime;

        if (chartExtra instanceof WeekStats) {
            chartType = "caloric_expenditure";
            // The request date from the arguments becomes the capture time in epoch milliseconds.
            captureTime = DateUtils2.parseDateOrNow(requestDate).getTime();
        } else if (chartExtra instanceof WeekCounts) {
            captureTime = DateUtils2.parseDateOrNow(requestDate).getTime();
            chartType = "workout_time";
        } else {
            captureTime = 0;
        }

        fragments = new ArrayList();
        fragments.add(
                StatsChartFragment.newInstance(chartType, 0, position, captureTime)
                        .setDataSource(this).setPageChangeCallback(this).setEmptyClickListener(listener)
        );
        fragments.add(
                StatsChartFragment.newInstance(chartType, 1, position, captureTime)
                        .setDataSource(this).setPageChangeCallback(this).setEmptyClickListener(listener)
        );
        fragments.add(
                StatsChartFragment.newInstance(chartType, 2, position, captureTime)
                        .setDataSource(this).setPageChangeCallback(this).setEmptyClickListener(listener)
        );

        // The list is built even when this returns, so refreshCharts and resizeCharts still have
        // charts to iterate. Attaching is skipped when the activity is finishing or this fragment
        // is detached, since the loadMembers callback can arrive after either.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.tab3content, (Fragment) fragments.get(2));
        ft.add(R.id.tab2content, (Fragment) fragments.get(1));
        ft.add(R.id.tab1content, (Fragment) fragments.get(0));
        // commitAllowingStateLoss lets the commit through after the host has saved its state,
        // where a plain commit would throw.
        ft.commitAllowingStateLoss();

        setupTabViews();
        onResume();
        applyChartSelection();
    }

    /**
     * Runs only when there is a chart argument and the charts exist. It queues one list rebuild
     * for the next layout pass, selects the tab that matches category, and requests detail data
     * for the argument's title and subtitle. When the argument is not a TitledItem, it passes
     * empty strings instead.
     */
    private void applyChartSelection() {
        if (chartExtra != null && fragments != null) {
            classList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so the list is rebuilt once rather than on
                    // every later layout.
                    classList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    populateList();
                }
            });

            // category is still group_classes from onCreate, so the first call selects tab 0.
            if ("group_classes".equals(category)) {
                selectTab(0);
            } else if ("personal_trainer".equals(category)) {
                selectTab(2);
            } else if ("training_program".equals(category)) {
                selectTab(2);
            }

            String sectionTitle = "";
            String sectionSubtitle = "";

            if (chartExtra instanceof TitledItem) {
                sectionTitle = ((TitledItem) chartExtra).getTitle();
                sectionSubtitle = ((TitledItem) chartExtra).getSubtitle();
            }

            loadChartData(sectionTitle, sectionSubtitle);
        }
    }

    /**
     * Adds two tabs that use the custom tab_layout_bt view, labelled from the first two tab_items
     * strings, then dims the last label to the unselected colour. tabTitles must hold at least two
     * entries.
     */
    private void setupTabViews() {
        TextView tabViewItem = null;

        for (int s = 0; s < 2; s++) {
            TabLayout.Tab enableTab = tabLayout.newTab();

            View tabView = LayoutInflater.from(getContext())
                    .inflate(R.layout.tab_layout_bt, tabLayout, false);
            tabViewItem = tabView.findViewById(R.id.tabText);
            tabViewItem.setText(tabTitles[s]);

            enableTab.setCustomView(tabView);
            tabLayout.addTab(enableTab);
        }

        tabViewItem.setTextColor(getResources().getColor(R.color.white20));
    }

    /**
     * The tab listener is attached only when the layout contains a tabs view.
     */
    private void bindViews() {
        classList = rootView.findViewById(R.id.class_list);
        scrollView = rootView.findViewById(R.id.scrollView);

        tabLayout = rootView.findViewById(R.id.tabs);

        if (tabLayout != null) {
            tabLayout.setOnTabSelectedListener(this);
        }

    }

    /**
     * Packs the arguments that onCreate reads back. chartData is stored only when it is a
     * WeekCounts or WeekStats. Any other object leaves CHART_EXTRA absent, and then
     * applyChartSelection does nothing. localDate is stored under TITLE_EXTRA.
     */
    public static DashboardTabsFragment newInstance(Object chartData, String localDate, int chartPosition, String chartDate) {
        DashboardTabsFragment tabsFragment = new DashboardTabsFragment();
        Bundle tabsBundle = new Bundle();

        if (chartData instanceof WeekCounts) {
            tabsBundle.putParcelable("CHART_EXTRA", (WeekCounts) chartData);
        } else if (chartData instanceof WeekStats) {
            tabsBundle.putParcelable("CHART_EXTRA", (WeekStats) chartData);
        }

        tabsBundle.putInt("POSITION_EXTRA", chartPosition);
        tabsBundle.putString("REQUEST_DATE_EXTRA", chartDate);
        tabsBundle.putString("TITLE_EXTRA", localDate);
        tabsFragment.setArguments(tabsBundle);

        return tabsFragment;
    }

    /**
     * Stores the two strings as startDate and endDate for the adapter, shows the cancelable
     * dialog, and requests detail rows for chartType and the class type set by category. Success
     * replaces items and failure empties it; both then rebuild the list and close the dialog.
     * Cancelling the dialog cancels the loader's requests.
     */
    private void loadChartData(String title, String chartTitle) {
        startDate = title;
        endDate = chartTitle;

        int chartClassType = 0;
        int chartClassId = 0;

        cancelableDialog.show();

        // group_classes sends GROUP_CLASS with TRAINING_PROGRAM as the second index,
        // personal_trainer sends PERSONAL_TRAINER for both, and any other category sends 0 and 0.
        if (category.equals("group_classes")) {
            chartClassType = ActivityEntry.ClassType.GROUP_CLASS.getIndex();
            chartClassId = ActivityEntry.ClassType.TRAINING_PROGRAM.getIndex();
        } else if (category.equals("personal_trainer")) {
            chartClassType = ActivityEntry.ClassType.PERSONAL_TRAINER.getIndex();
            chartClassId = ActivityEntry.ClassType.PERSONAL_TRAINER.getIndex();
        }

        dataLoader.loadDetailChart(startDate, endDate, chartType,
                chartClassType, chartClassId, new LoadCallback<List>() {
            @Override
            public void onSuccess(List result) {
                onLoaded(result);
            }

            @Override
            public void onError(ErrorResponse error) {
                items.clear();
                populateList();
                cancelableDialog.dismiss();
            }

            @Override
            public void onProgress(int progress) {
            }

            public void onLoaded(List items) {
                // The outer list is named explicitly because the parameter called items shadows
                // it.
                DashboardTabsFragment.this.items.clear();
                DashboardTabsFragment.this.items.addAll(items);
                populateList();
                cancelableDialog.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Returns early when the fragment has no context, as after detaching while a request was
     * running. Otherwise it builds a new adapter from the current dates, chart argument and items,
     * and resizes the list to show every row.
     */
    private void populateList() {
        if (getContext() == null) {
            return;
        }

        listAdapter = new WeekAdapter(getContext(), startDate, endDate, chartExtra, items);
        classList.setAdapter(listAdapter);
        fitListHeight(classList);
    }

    public void setListener(StatsChartFragment.OnEmptyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gives every chart the height from computeChartHeight, then scrolls back to the top after the
     * next layout. fragments must already be built.
     */
    public void resizeCharts(int i, int j) {
        for (StatsChartFragment graphicsFragment: (List<StatsChartFragment>) fragments) {
            graphicsFragment.setContainerHeight(computeChartHeight(i, j));
        }

        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ScrollToTopListener(this)
        );
    }

    /**
     * When the isPhone resource is true it opens the summary dialog; otherwise it starts
     * BasicMetabolicRateActivity.
     */
    @Override
    public void onMetabolicRateClicked() {
        Intent intent;

        if (isCompact) {
            navigator.show();
        } else {
            intent = new Intent(getActivity(), BasicMetabolicRateActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Does nothing until the charts exist, and skips null entries.
     */
    @Override
    public void refreshCharts() {
        StatsChartFragment fragmentAt;

        if (fragments != null) {
            for (int i3 = 0; i3 < fragments.size(); i3++) {
                fragmentAt = (StatsChartFragment) fragments.get(i3);
                if (fragmentAt != null) {
                    fragmentAt.refreshAdapter();
                }
            }
        }
    }

    /**
     * Arguments must have been set, as newInstance does, because they are read without a null
     * check.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        tabTitles = getResources().getStringArray(R.array.tab_items);

        items = new ArrayList();

        dataLoader = new DetailChartManager(getActivity());

        cancelableDialog = new LoadingDialog(getActivity());
        cancelableDialog.setOnCancelListener((dialog) -> {
            dataLoader.cancelRequests();
        });

        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);

        Bundle args = getArguments();

        chartExtra = args.getParcelable("CHART_EXTRA");
        position = args.getInt("POSITION_EXTRA", 0);
        requestDate = args.getString("REQUEST_DATE_EXTRA");
        args.getString("TITLE_EXTRA", "");

        appContext = getActivity().getApplicationContext();

        memberRepository = new LocalDataPresenter(getActivity());
        isCompact = appContext.getResources().getBoolean(R.bool.isPhone);

        // hasAccess is true only when the stored street value parses as true, ignoring case.
        hasAccess = Boolean.parseBoolean(AppUtils.UserDataStore.loadUserData(getActivity()).street);
        category = "group_classes";

        navigator = new SummaryDialog(getActivity(), this);
    }

    /**
     * The member load starts here, so the charts are built only after its callback returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        rootView = inflater.inflate(R.layout.physical_activity_fragment, container, false);

        bindViews();
        loadMembers();

        return rootView;
    }

    /**
     * Each chart page change reloads the detail list for the new pair of strings.
     */
    @Override
    public void onChartPageChanged(String startDate, String endDate) {
        loadChartData(startDate, endDate);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Switches the visible chart and brightens the selected label. onTabUnselected dims the
     * previous label back to white20.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectTab(tab.getPosition());

        TextView tabLabel = tab.getCustomView().findViewById(R.id.tabText);
        if (tabLabel != null) {
            tabLabel.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tabLabel = tab.getCustomView().findViewById(R.id.tabText);
        if (tabLabel != null) {
            tabLabel.setTextColor(getResources().getColor(R.color.white20));
        }
    }
}
