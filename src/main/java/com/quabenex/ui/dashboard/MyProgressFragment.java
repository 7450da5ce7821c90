/*
 * Builds the progress dashboard from child fragments inside a scroll view. It always adds a
 * workout-time chart and a caloric-expenditure chart, and adds a personal-trainer fragment only
 * for premium or trial users. Premium status comes from stored user info. Non-premium users first
 * fetch their customer products behind a loading dialog, and the fragments are built after success
 * or error. A scroll listener animates each chart the first time it becomes visible. onDestroyView
 * clears the animation flags and saves each chart's page, and that page is handed to the new child
 * fragments when the view is rebuilt. onAttach must run first, because it supplies the context and
 * the banner listener that onCreateView uses.
 */
package com.quabenex.ui.dashboard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.quabenex.R;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.infrastructure.dashboard.DashboardChartDatasetController;
import com.quabenex.listener.dashboard.DashboardScrollListener;
import com.quabenex.manager.CustomerProductsManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.github.mikephil.charting.charts.BarChart;

import java.util.List;

public class MyProgressFragment extends Fragment{

    private View mView;
    private ScrollView mScrollView;
    /**
     * Set in onAttach and used for the products manager, the dialog and the coupon lookup, so none
     * of these work before the fragment is attached.
     */
    private Context mContext;
    private DashboardCaloricExpenditureFragment mCaloricFragment;
    /**
     * Each flag records that its chart has already animated, which keeps every animation to once
     * per view lifetime.
     */
    private boolean mPersonalAnimated = false;
    private boolean mCaloricAnimated = false;
    private boolean mTrainingAnimated = false;
    /**
     * These hold each chart's page across view rebuilds. They are read from the child in
     * onDestroyView and handed to the new child in initFragments, and stay 0 until the first save.
     */
    private int mCaloricCurrentPage = 0;
    private int mTrainingCurrentPage = 0;

    private DashboardWorkoutTimeFragment mTrainingFragment;
    private DashboardPersonalTrainerFragment mPersonalTrainerFragment;
    /**
     * Set by onAttach when the host is MyProgressActivity, or by setOnPersonalBannerListener;
     * otherwise it stays null.
     */
    private SingleTrackFragment.OnPersonalBannerListener mBannerListener;

    private BTProgressDialog mLoadingDialog;
    private CustomerProduct mCustomerProduct;
    private CustomerProductsManager mProductsManager;

    private boolean mIsPremium = false;
    /**
     * Together with mIsPremium, this decides whether the personal-trainer fragment is added.
     */
    private boolean mIsTrial = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        // Only a MyProgressActivity host becomes the banner listener here. Any other host has to
        // call setOnPersonalBannerListener before initFragments runs, or its listener is not
        // applied.
        if (context instanceof MyProgressActivity) {
            mBannerListener = (MyProgressActivity)context;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_my_progress, container, false);

        mProductsManager = new CustomerProductsManager(mContext);
        mLoadingDialog = new BTProgressDialog(mContext);
        // Keeps the dialog up until initFragments dismisses it.
        mLoadingDialog.setCanceledOnTouchOutside(false);

        // The stored flag is text. parseBoolean is true only for "true" in any case, so any other
        // value, null included, counts as non-premium.
        mIsPremium = Boolean.parseBoolean(Utilities.BTUserUtils.getStoredUserInfo(getActivity()).isPremium);

        loadUIControls();
        initListener();

        if (!mIsPremium) {
            // Non-premium users wait for the product lookup, while premium users get their
            // fragments at once.
            getTrialStatusAndInitFragments();
        }
        else {
            initFragments();
        }

        return mView;
    }

    @Override
    public void onDestroyView() {
        // Saves each chart's page before the view goes, so a rebuilt view opens each chart where
        // it was.
        if (mCaloricFragment != null) {
            mCaloricCurrentPage = mCaloricFragment.getCurrentPage();
        }
        if (mTrainingFragment != null) {
            mTrainingCurrentPage = mTrainingFragment.getCurrentPage();
        }

        // Clearing the flags lets the charts animate again when the view is rebuilt.
        mPersonalAnimated = false;
        mCaloricAnimated = false;
        mTrainingAnimated = false;

        DashboardChartDatasetController.getInstance(getActivity()).resetListeners();

        super.onDestroyView();
    }

    private void loadUIControls() {
        mScrollView = (ScrollView)mView.findViewById(R.id.my_progress_scrollView);
    }

    private void initListener() {
        // Animate each chart once, the first time it becomes visible while scrolling
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // One rect is reused for all three checks. getLocalVisibleRect fills it and
                // returns true when any part of the view is on screen.
                Rect scrollBounds = new Rect();

                if (mTrainingFragment != null) {

                    BarChart trainingChart = mTrainingFragment.getBarChart();
                    // The chart is null until the child's view exists, so scroll events that come
                    // early are skipped.
                    if (trainingChart != null && trainingChart.getLocalVisibleRect(scrollBounds)) {
                        if (!mTrainingAnimated) {
                            mTrainingAnimated = true;
                            // The child is driven through DashboardScrollListener, so each child
                            // fragment class has to implement it.
                            DashboardScrollListener trainingScrollListener = mTrainingFragment;
                            trainingScrollListener.animate();
                        }
                    }
                }

                if (mCaloricFragment != null) {

                    BarChart caloricChart = mCaloricFragment.getBarChart();
                    if (caloricChart != null && caloricChart.getLocalVisibleRect(scrollBounds)) {
                        if (!mCaloricAnimated) {
                            mCaloricAnimated = true;
                            DashboardScrollListener caloricScrollListener = mCaloricFragment;
                            caloricScrollListener.animate();
                        }
                    }
                }

                if (mPersonalTrainerFragment != null) {

                    RelativeLayout personalProgressLayout = mPersonalTrainerFragment.getCircularProgressBarLayout();
                    if (personalProgressLayout != null && personalProgressLayout.getLocalVisibleRect(scrollBounds)) {
                        if (!mPersonalAnimated) {
                            mPersonalAnimated = true;
                            DashboardScrollListener personalScrollListener = mPersonalTrainerFragment;
                            personalScrollListener.animate();
                        }
                    }
                }
            }
        });
    }

    private void initFragments() {
        // The product callback can arrive after the fragment is detached, and
        // getChildFragmentManager would throw on a detached fragment.
        if (isAdded()) {
            mLoadingDialog.dismiss();

            mTrainingFragment = new DashboardWorkoutTimeFragment();
            mTrainingFragment.setCurrentPage(mTrainingCurrentPage);

            mCaloricFragment = new DashboardCaloricExpenditureFragment();
            mCaloricFragment.setCurrentPage(mCaloricCurrentPage);

            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // replace swaps out any child fragment left in that container from an earlier view.
            transaction.replace(R.id.my_progress_training_fragment, mTrainingFragment);
            transaction.replace(R.id.my_progress_caloric_fragment, mCaloricFragment);

            if (mIsPremium || mIsTrial) {
                mPersonalTrainerFragment = new DashboardPersonalTrainerFragment();
                if (mBannerListener != null) {
                    mPersonalTrainerFragment.setOnPersonalBannerListener(mBannerListener);
                }
                transaction.replace(R.id.my_progress_personal_trainer_fragment, mPersonalTrainerFragment);
            }

            // Allowing state loss lets this commit go through even when the async callback lands
            // after state was saved. In that case the change is not restored later.
            transaction.commitAllowingStateLoss();
        }
    }

    public void setOnPersonalBannerListener(SingleTrackFragment.OnPersonalBannerListener onPersonalBannerListener) {
        // This must be called before initFragments, because the listener is only handed to the
        // personal-trainer fragment at the moment it is created.
        mBannerListener = onPersonalBannerListener;
    }

    private void getTrialStatusAndInitFragments() {
        mLoadingDialog.show();

        mProductsManager.getCustomerProducts(new OperationListener<List<CustomerProduct>>() {
            @Override
            public void onSuccess(List<CustomerProduct> customerProducts) {
                // The first product whose parsed productId matches the stored coupon's productId
                // is kept. With no match, or an empty list, mCustomerProduct stays as it was.
                for (CustomerProduct cp : customerProducts) {
                    if (Utilities.CouponUtils.getCoupon(mContext).productId == Integer.parseInt(cp.productId)) {
                        mCustomerProduct = cp;
                        break;
                    }
                }
                initFragments();
            }

            @Override
            public void onError(OperationError error) {
                // The fragments are still built after an error, so the charts show even without
                // product data.
                initFragments();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgressUpdate(int progress) {

            }
        });
    }
}
