/*
 * Shows the detail screen for one weekly chart, either workout time or caloric expenditure, as
 * three child SingleTrackFragment charts stacked in containers, with tabs to switch between them
 * and a list of detail rows below. onCreate reads the arguments and builds the managers and
 * dialogs. onCreateView inflates the layout and requests the customer's products. That request's
 * callback runs initFragments, which adds the children and tabs and then calls onResume to apply
 * the selected subtype and load the list. The fields mCurrentSelectedSubtype, mStartDate, mEndDate
 * and mDetailList are shared between retrieveList, switchItem and setAdapter, so the list always
 * reflects the last requested subtype and date range.
 */
package com.quabenex.ui.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.dashboard.ChartsDetailAdapter;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.dashboard.BaseDetailWeekChart;
import com.quabenex.entity.dashboard.BaseWeekChart;
import com.quabenex.entity.dashboard.WeekCaloricTrack;
import com.quabenex.entity.dashboard.WeekTimeTrack;
import com.quabenex.helper.BasicMetabolicRateDialogHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.dashboard.BasicMetabolicRateListener;
import com.quabenex.manager.CustomerProductsManager;
import com.quabenex.manager.dashboard.DetailChartManager;
import com.quabenex.ui.custom.BTProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives three kinds of callback: BMR clicks from the children, page date changes from the
 * children, and tab selection from the tab layout.
 */
public class ChartDetailFragment extends Fragment implements BasicMetabolicRateListener, SingleTrackFragment.OnLoadPageListener, TabLayout.OnTabSelectedListener {
    private static final String TAG = ChartDetailFragment.class.getSimpleName();

    public static final String CHART_EXTRA = "CHART_EXTRA";
    public static final String POSITION_EXTRA = "POSITION_EXTRA";
    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    public static final String REQUEST_DATE_EXTRA = "REQUEST_DATE_EXTRA";

    /**
     * Holds "group_classes", "personal_trainer" or "training_program". It decides which child
     * onResume shows and which subtype index retrieveList sends.
     */
    private String mCurrentSelectedSubtype;

    private int pagerPosition;

    private ScrollView mScrollView;
    /**
     * Holds three children, indexes 0 to 2. It stays null until the customer products request
     * answers and initFragments runs, which onResume checks before doing anything.
     */
    private List<SingleTrackFragment> mFragmentList;
    private SingleTrackFragment.OnPersonalBannerListener mOnPersonalBannerListener;

    /**
     * The runtime class of this object, WeekCaloricTrack or WeekTimeTrack, picks mType and the
     * analytics screen name in initFragments.
     */
    private Parcelable mWeekObject;
    private String mType;
    private BasicMetabolicRateDialogHelper mDialogHelper;
    private boolean isTablet;

    private ChartsDetailAdapter mDetailAdapter;
    /**
     * One list instance is cleared and refilled on each response and handed to every new adapter.
     */
    private List<BaseDetailWeekChart> mDetailList;
    private BTProgressDialog mDetailLoading;
    private BTProgressDialog mLoadingDialog;

    private DetailChartManager mDetailChartManager;
    private CustomerProductsManager mProductsManager;

    /**
     * Date range of the last detail request, passed to the adapter so rows match it.
     */
    private String mStartDate;
    private String mEndDate;
    private String mRequestDate;

    private View mView;
    private TabLayout mTabLayout;
    private String[] tabNames;
    private Context mContext;
    private boolean mIsPremium = false;

    private CustomerProduct mCustomerProduct;
    private ListView mListView;

    /**
     * Only a WeekTimeTrack or WeekCaloricTrack is stored. Any other object leaves CHART_EXTRA
     * unset, so mWeekObject is null in onCreate and onResume returns early.
     */
    public static ChartDetailFragment newInstance(Object weekObject, String title, int pagerPosition, String requestDate) {
        ChartDetailFragment fragment = new ChartDetailFragment();
        Bundle bundle = new Bundle();
        if (weekObject instanceof WeekTimeTrack) {
            bundle.putParcelable(CHART_EXTRA, (WeekTimeTrack) weekObject);
        } else if (weekObject instanceof WeekCaloricTrack) {
            bundle.putParcelable(CHART_EXTRA, (WeekCaloricTrack) weekObject);
        }
        bundle.putInt(POSITION_EXTRA, pagerPosition);
        bundle.putString(REQUEST_DATE_EXTRA, requestDate);
        bundle.putString(TITLE_EXTRA, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tab labels come from this array, and loadTabs reads only its first two entries.
        tabNames = getResources().getStringArray(R.array.group_classes_personal_trainer);
        mDetailList = new ArrayList<>();
        mDetailChartManager = new DetailChartManager(getActivity());
        mDetailLoading = new BTProgressDialog(getActivity());
        // Cancelling this dialog cancels pending detail requests. The success and error callbacks
        // in retrieveList dismiss it themselves.
        mDetailLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mDetailChartManager.cancelRequests();

            }
        });

        mLoadingDialog = new BTProgressDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);

        Bundle extras = getArguments();
        mWeekObject = extras.getParcelable(CHART_EXTRA);
        pagerPosition = extras.getInt(POSITION_EXTRA, 0);
        mRequestDate = extras.getString(REQUEST_DATE_EXTRA);
        extras.getString(TITLE_EXTRA, "");
        mContext = getActivity().getApplicationContext();
        mProductsManager = new CustomerProductsManager(getActivity());
        isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);

        // The premium flag is stored as a string. Boolean.parseBoolean gives true only for "true",
        // ignoring case, so null or any other value counts as non-premium.
        mIsPremium = Boolean.parseBoolean(Utilities.BTUserUtils.getStoredUserInfo(getActivity()).isPremium);
        mCurrentSelectedSubtype = "group_classes";
        mDialogHelper = new BasicMetabolicRateDialogHelper(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_charts_detail, container, false);
        loadUI();

        // The children are created only after the products request answers, so the views loaded
        // above must exist before its callbacks run.
        getTrialStatusAndInitFragments();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first full pass happens when initFragments calls this method directly, once the
        // children exist.
        if (mWeekObject == null || mFragmentList == null) {
            return;
        }

        // The adapter is set after the next layout pass. The listener removes itself on its first
        // call, so it runs once per resume.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setAdapter();
            }

        });

        // The personal_trainer and training_program subtypes both show child 2.
        if ("group_classes".equals(mCurrentSelectedSubtype)) {
            switchItem(0);
        } else if("personal_trainer".equals(mCurrentSelectedSubtype)) {
            switchItem(2);
        } else if("training_program".equals(mCurrentSelectedSubtype)){
            switchItem(2);
        }

        String startDate = "";
        String endDate = "";
        // Falls back to empty strings when the week object is not a BaseWeekChart. The switchItem
        // call above may already have requested the child's own range.
        if(mWeekObject instanceof BaseWeekChart) {
            startDate = (((BaseWeekChart) mWeekObject).getStartDate());
            endDate = (((BaseWeekChart) mWeekObject).getEndDate());
        }
        retrieveList(startDate, endDate);
    }

    private void loadUI() {
        mListView = (ListView) mView.findViewById(R.id.chart_detail_list_view);
        mScrollView = (ScrollView) mView.findViewById(R.id.scroll_view);
        mTabLayout = (TabLayout) mView.findViewById(R.id.tab_layout);

        // The tab listener is attached only when the layout contains a tab layout.
        if (mTabLayout != null) {
            mTabLayout.setOnTabSelectedListener(this);
        }
    }

    /**
     * When the tab layout is empty, TabLayout selects the first tab added, which fires
     * onTabSelected and colors that tab white. After the loop, tabName refers to the second tab,
     * so only that one is set to inactive gray.
     */
    private void loadTabs() {
        TextView tabName = null;

        Typeface exoTwoSemiBold = BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBold.ttf");

        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, mTabLayout, false);

            tabName = (TextView) v.findViewById(R.id.tab_name);
            tabName.setText(tabNames[i]);
            tabName.setTypeface(exoTwoSemiBold);
            tab.setCustomView(v);
            mTabLayout.addTab(tab);
        }

        tabName.setTextColor(getResources().getColor(R.color.inactive_gray));
    }

    /**
     * A new adapter is built with the current range and the shared list. The list is then resized
     * so the scroll view shows every row.
     */
    private void setAdapter() {
        mDetailAdapter = new ChartsDetailAdapter(getActivity(), mStartDate, mEndDate, mWeekObject, mDetailList);
        mListView.setAdapter(mDetailAdapter);
        getListViewSize(mListView);
    }

    private void initFragments() {
        // The date stays 0 unless the week object is one of the two known types. Otherwise it is
        // the millisecond time parsed from the request date.
        long date = 0;
        if(mWeekObject instanceof WeekCaloricTrack) {
            mType = "caloric_expenditure";
            date = MyDateUtils.dateFromDashboardStringDate(mRequestDate).getTime();
            Utilities.GAUtils.sendScreenAnalyticsData(getActivity(), "Weekly Caloric Expenditure Screen");
        } else if(mWeekObject instanceof WeekTimeTrack) {
            date = MyDateUtils.dateFromDashboardStringDate(mRequestDate).getTime();
            mType = "workout_time";
            Utilities.GAUtils.sendScreenAnalyticsData(getActivity(), "Weekly Training Time Screen");
        }

        mFragmentList = new ArrayList<>();
        // Child indexes match the containers below: 0 is group classes, 1 is training program and
        // 2 is personal trainer.
        mFragmentList.add(SingleTrackFragment.newInstance(mType, 0, pagerPosition, date).setBmrListener(this).setOnPageLoadListener(this).setOnPersonalBannerListener(mOnPersonalBannerListener));
        mFragmentList.add(SingleTrackFragment.newInstance(mType, 1, pagerPosition, date).setBmrListener(this).setOnPageLoadListener(this).setOnPersonalBannerListener(mOnPersonalBannerListener));
        mFragmentList.add(SingleTrackFragment.newInstance(mType, 2, pagerPosition, date).setBmrListener(this).setOnPageLoadListener(this).setOnPersonalBannerListener(mOnPersonalBannerListener));

        // This runs from an asynchronous callback, so the fragment may already be detached or its
        // activity finishing. commitAllowingStateLoss also lets the commit proceed after the state
        // has been saved.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            transaction.add(R.id.personal_trainer_fragment, mFragmentList.get(2));
            transaction.add(R.id.training_program_fragment, mFragmentList.get(1));
            transaction.add(R.id.group_class_fragment, mFragmentList.get(0));
            transaction.commitAllowingStateLoss();
            loadTabs();
            // Now that mFragmentList is set, onResume passes its guard, applies the selection and
            // loads the list.
            onResume();
        }
    }

    /**
     * Tab positions 1 and 2 both show child 2 and set "personal_trainer", and child 1 is hidden in
     * both. For example, position 1 for a non-premium user shows child 2 and hides the list. Any
     * other position leaves auxPosition at 0 and shows child 0 without hiding anything.
     */
    private void switchItem(int position) {
        FragmentManager fragmentManager = ChartDetailFragment.this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int auxPosition = 0;

        switch (position) {
            case 0:
                mCurrentSelectedSubtype = "group_classes";
                transaction.hide(mFragmentList.get(1));
                transaction.hide(mFragmentList.get(2));
                // The list is shown again here because the other cases may have hidden it.
                mListView.setVisibility(View.VISIBLE);
                break;
            case 1:
                auxPosition = 2;
                mCurrentSelectedSubtype = "personal_trainer";
                transaction.hide(mFragmentList.get(1));
                transaction.hide(mFragmentList.get(0));
                // For premium users the list keeps its current visibility.
                if(!mIsPremium) mListView.setVisibility(View.GONE);
                break;
            case 2:
                auxPosition = 2;
                mCurrentSelectedSubtype = "personal_trainer";
                transaction.hide(mFragmentList.get(1));
                transaction.hide(mFragmentList.get(0));
                if(!mIsPremium) mListView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The shown child's own date range is reused so the list matches the chart page on screen.
        // If either date is null, no request is made.
        SingleTrackFragment fragmentCurrentDate = mFragmentList.get(auxPosition);
        String startDate = fragmentCurrentDate.getShowingStartDate();
        String endDate = fragmentCurrentDate.getShowingEndDate();
        transaction.show(mFragmentList.get(auxPosition));
        transaction.commit();

        if (startDate != null && endDate != null) {
            retrieveList(startDate, endDate);
        }
    }

    // Sizes the list to the full height of its items so it can sit inside the scroll view.
    private void getListViewSize(ListView myListView) {
        // Each item is measured with unspecified bounds, and the heights are added together with
        // the dividers between items. For example, 3 items of 100px with 2px dividers give 300 +
        // 2×2 = 304. With an empty adapter the item sum is 0 and the divider term is negative.
        ListAdapter myListAdapter = myListView.getAdapter();
        if (myListAdapter != null) {
            int totalHeight = 0;

            for (int size = 0; size < myListAdapter.getCount(); size++) {
                View listItem = myListAdapter.getView(size, null, myListView);

                // Gives layout params to ViewGroup items that have none, so measure(0, 0) has
                // params to read.
                if (listItem instanceof ViewGroup) {
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = myListView.getLayoutParams();
            params.height = totalHeight + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
            myListView.setLayoutParams(params);

        }
    }

    @Override
    public void onBmrClicked() {
        // Tablets show the BMR dialog in place, while phones open a separate activity.
        if (isTablet) {
            mDialogHelper.showDialog();
        } else {
            Intent bmrIntent = new Intent(getActivity(), com.quabenex.ui.dashboard.BasicMetabolicRateActivity.class);
            getActivity().startActivity(bmrIntent);
        }
    }

    @Override
    public void onDialogDismiss() {
        // After the dialog closes, each non-null child rebinds its adapter's BMR listener.
        if (mFragmentList != null) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (mFragmentList.get(i) != null) {
                    mFragmentList.get(i).setAdapterBmrListener();
                }
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The child switch happens before the tab text is colored.
        switchItem(tab.getPosition());

        TextView tabName = ((TextView) tab.getCustomView().findViewById(R.id.tab_name));

        if (tabName != null) {
            tabName.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TextView tabName = ((TextView) tab.getCustomView().findViewById(R.id.tab_name));
        if (tabName != null) {
            tabName.setTextColor(getResources().getColor(R.color.inactive_gray));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onLoadPageOnDate(String startDate, String endDate) {
        retrieveList(startDate, endDate);
    }

    /**
     * This must be set before initFragments runs, because each child gets the listener only when
     * it is created.
     */
    public void setOnPersonalBannerListener(SingleTrackFragment.OnPersonalBannerListener onPersonalBannerListener) {
        mOnPersonalBannerListener = onPersonalBannerListener;
    }

    private void retrieveList(String startDate, String endDate) {
        mStartDate = startDate;
        mEndDate = endDate;
        mDetailLoading.show();

        // Stays 0 if the subtype matches none of the three strings. training_program sends the
        // personal trainer index.
        int subType = 0;

        if (mCurrentSelectedSubtype.equals("group_classes")) {
            subType = BaseDetailWeekChart.Type.GROUP_CLASS.getIndex();
        } else if (mCurrentSelectedSubtype.equals("personal_trainer")) {
            subType = BaseDetailWeekChart.Type.PERSONAL_TRAINER.getIndex();
        } else if (mCurrentSelectedSubtype.equals("training_program")) {
            subType = BaseDetailWeekChart.Type.PERSONAL_TRAINER.getIndex();
        }

        mDetailChartManager.retrieveList(mStartDate, mEndDate, mType, subType, new OperationListener<List>() {
            @Override
            public void onSuccess(List result) {
                // On success the rows are replaced, and on error they are emptied. Both paths
                // rebuild the adapter and dismiss the dialog.
                mDetailList.clear();
                mDetailList.addAll(result);
                setAdapter();
                mDetailLoading.dismiss();
            }

            @Override
            public void onError(OperationError error) {
                mDetailList.clear();
                setAdapter();
                mDetailLoading.dismiss();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onProgressUpdate(int progress) {
            }
        });
    }

    /**
     * This needs mFragmentList, so it works only after initFragments has run. Every child gets the
     * same height, computed in getChartHeight.
     */
    public void setViewPagersHeight(final int statusBarHeight, final int actionBarHeight) {
        for (SingleTrackFragment fragment : mFragmentList) {
            fragment.setViewPagerHeight(getChartHeight(statusBarHeight, actionBarHeight));
        }

        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Posting runs the scroll after the current layout pass, so the view returns to
                // the top after the chart heights change.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(View.FOCUS_UP);
                    }
                });

            }
        });
    }

    /**
     * Portrait rotations use a fixed dimension. In landscape, a scroll view that is still narrower
     * than it is tall gets its width minus the status bar, action bar and tab heights: for
     * example, 1080 − 60 − 160 − 120 = 740. Otherwise it gets the full scroll view height.
     */
    private int getChartHeight(int statusBarHeight, int actionBarHeight) {
        int rotation = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                return getResources().getDimensionPixelSize(R.dimen.custom_chart_height);
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
            default:
                if (mScrollView.getWidth() < mScrollView.getHeight())
                    return mScrollView.getWidth() - statusBarHeight - actionBarHeight - mTabLayout.getHeight();
                else return mScrollView.getHeight();
        }
    }

    /**
     * The blocking dialog stays up until the products answer. Both success and error call
     * initFragments, so the children are created either way.
     */
    private void getTrialStatusAndInitFragments() {
        mLoadingDialog.show();
        mProductsManager.getCustomerProducts(new OperationListener<List<CustomerProduct>>() {
            @Override
            public void onSuccess(List<CustomerProduct> customerProducts) {
                mLoadingDialog.dismiss();
                for (CustomerProduct customerProduct : customerProducts) {
                    // Keeps the first product whose id, parsed as an int, equals the stored
                    // coupon's product id. Integer.parseInt throws NumberFormatException if an id
                    // is not numeric.
                    if (Utilities.CouponUtils.getCoupon(mContext).productId == Integer.parseInt(customerProduct.productId)) {
                        mCustomerProduct = customerProduct;
                        break;
                    }
                }

                initFragments();
            }

            @Override
            public void onError(OperationError error) {
                mLoadingDialog.dismiss();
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
