/*
 * Builds the progress page in order. onAttach keeps the context and, when the host is
 * MyProgressActivity, its empty-click listener. onCreateView reads the personal-trainer flag and,
 * when it is false, loads subscriptions before showCharts puts new chart fragments into the
 * layout's holders. Scroll and layout callbacks then refresh each chart once, guarded by the shown
 * flags. onDestroyView saves each chart's selected index and clears the flags, so a rebuilt view
 * restores the selection and refreshes again.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quabenex.legacy.infrastructure.AppUtils.CouponStorage;
import com.quabenex.legacy.infrastructure.AppUtils.UserDataStore;

import java.util.List;

import app.chart.ChartDatasetManager;
import app.exercise.detail.CalorieChartFragment;
import app.exercise.detail.WorkoutChartFragment;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.Subscription;
import app.presenter.LocalDataPresenter;
import app.ui.LoadingDialog;

/**
 * Stacks the workout and calorie charts, plus the waist/hip panel for personal-trainer users, and
 * refreshes each chart only the first time it shows (laid out or scrolled into view).
 */
public class MyProgressFragment extends Fragment {

    /**
     * Holds the workout chart placed in weight_chart_holder; heightChartFragment holds the calorie
     * chart.
     */
    private WorkoutChartFragment weightChartFragment;
    private CalorieChartFragment heightChartFragment;
    private PersonalTrainerDashboardFragment waistHipFragment;

    private Context context;

    private LoadingDialog progressDialog;
    private Subscription selectedProfile;
    private LocalDataPresenter profileLoader;

    private StatsChartFragment.OnEmptyClickListener listener;
    private final boolean pending = false;
    private View rootView;

    /**
     * Set once a chart has been refreshed, so later scrolling does not refresh it again.
     * onDestroyView clears them.
     */
    private boolean weightShown = false;
    private boolean heightShown = false;
    private boolean waistHipShown = false;

    private ScrollView scrollView;

    /**
     * Selected indices saved in onDestroyView and passed to the new charts in showCharts. Both are
     * 0 on first creation.
     */
    private int heightPosition = 0;
    private int weightPosition = 0;

    private boolean hasWaistHip = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

        if(context instanceof MyProgressActivity) {
            listener = (MyProgressActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_progress, container, false);

        profileLoader = new LocalDataPresenter(context);
        progressDialog = new LoadingDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);

        // The personal trainer comes with the premium flag; a value other than "true" (case-insensitive) reads as false.
        hasWaistHip = Boolean.parseBoolean(UserDataStore.loadUserData(getActivity()).street);

        // The scroll view must be found before the listeners are added to it.
        findScrollView();
        setupScrollListener();

        if(!hasWaistHip) {
            loadProfile();
        } else {
            showCharts();
        }

        return rootView;
    }

    /**
     * Shows the progress dialog while subscriptions load. An error still shows the charts, with no
     * subscription picked.
     */
    private void loadProfile() {

        progressDialog.show();
        profileLoader.loadList(new LoadCallback<List<Subscription>>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onProgress(int percentage) {

            }

            @Override
            public void onError(ErrorResponse error) {
                showCharts();
            }

            @Override
            public void onSuccess(List<Subscription> data) {

                // pick the subscription matching the stored coupon's product
                for (Subscription s : data) {
                    // The first match wins, and with no match selectedProfile stays null. The
                    // subscription's productId string is parsed as an integer for the comparison.
                    if (CouponStorage.loadCoupon(context).productId == Integer.parseInt(s.productId)) {
                        selectedProfile = s;
                        break;
                    }
                }
                showCharts();
            }
        });
    }

    /**
     * Returns early when the fragment is no longer added, because this can run from a load
     * callback after detach. Each call creates new chart fragments seeded with the saved indices.
     * They go through the activity's fragment manager into holders in this fragment's layout.
     * commitAllowingStateLoss lets the commit go through after state has been saved.
     */
    private void showCharts() {
        if(!isAdded())
            return;

        progressDialog.dismiss();

        weightChartFragment = new WorkoutChartFragment();
        weightChartFragment.setSelectedIndex(weightPosition);

        heightChartFragment = new CalorieChartFragment();
        heightChartFragment.setSelectedIndex(heightPosition);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.weight_chart_holder, weightChartFragment);
        transaction.replace(R.id.height_chart_holder, heightChartFragment);


        // The waist/hip panel is added only for personal-trainer users. It gets the host's
        // empty-click listener when there is one.
        if(hasWaistHip) {
            waistHipFragment = new PersonalTrainerDashboardFragment();
            if(listener != null) {
                waistHipFragment.setListener(listener);
            }
            transaction.replace(R.id.waist_hip_holder, waistHipFragment);
        }


        transaction.commitAllowingStateLoss();
    }

    private void setupScrollListener() {
        // getLocalVisibleRect is true when any part of a view is on screen. One Rect serves all
        // three checks, and a chart that is not yet created or has no view is skipped.
        ViewTreeObserver.OnScrollChangedListener showVisibleCharts = () -> {

            Rect scrollBounds = new Rect();

            if (weightChartFragment != null) {
                View barChart = weightChartFragment.getBarChart();

                if (barChart != null && barChart.getLocalVisibleRect(scrollBounds)) {
                    if (!weightShown) {
                        weightShown = true;
                        weightChartFragment.refreshChart();
                    }
                }
            }

            if (heightChartFragment != null) {
                View barChart = heightChartFragment.getBarChart();

                if (barChart != null && barChart.getLocalVisibleRect(scrollBounds)) {
                    if (!heightShown) {
                        heightShown = true;
                        heightChartFragment.refreshChart();
                    }
                }
            }

            if (waistHipFragment != null) {
                View rowOne = waistHipFragment.getRowOne();

                if (rowOne != null && rowOne.getLocalVisibleRect(scrollBounds)) {
                    if (!waistHipShown) {
                        waistHipShown = true;
                        waistHipFragment.onVisibleOnScreen();
                    }
                }
            }
        };
        scrollView.getViewTreeObserver().addOnScrollChangedListener(showVisibleCharts);
        // A page shorter than the window never scrolls: the charts shown once it is laid out refresh then.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(showVisibleCharts::onScrollChanged);
    }

    private void findScrollView() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
    }

    /**
     * Indices are read before super, while the chart fragments still exist. Clearing the shown
     * flags makes the next view refresh its charts, and the shared dataset manager drops its
     * listeners.
     */
    @Override
    public void onDestroyView() {
        if(heightChartFragment != null) {
            heightPosition = heightChartFragment.getSelectedIndex();
        }
        if(weightChartFragment != null) {
            weightPosition = weightChartFragment.getSelectedIndex();
        }
        weightShown = false;
        heightShown = false;
        waistHipShown = false;
        ChartDatasetManager.getInstance(getActivity()).clearListeners();
        super.onDestroyView();
    }
}
