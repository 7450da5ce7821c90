/*
 * Shows one swipeable pager of weekly charts, either workout time or caloric expenditure depending
 * on the type argument, and lets the user load further weeks and retry weeks that failed. The
 * lifecycle order matters: onCreate reads the arguments and builds the managers, onCreateView
 * finds the views, onActivityCreated copies and reverses the shared dataset into mList and builds
 * the matching adapter, and onResume sizes the pager and chooses between chart and banner.
 * Settling on page 0 calls retrieveData, and touching an error placeholder calls reloadPage for
 * that week. The isRunning flag lets only one of these fetches run at a time, and each callback
 * rewrites mList and asks the adapter to redraw.
 */
package com.quabenex.ui.dashboard;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.dashboard.ReverseChartViewPagerAdapter;
import com.quabenex.adapter.dashboard.SingleCaloricTrackAdapter;
import com.quabenex.adapter.dashboard.SingleTimeTrackAdapter;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.entity.dashboard.BaseWeekChart;
import com.quabenex.entity.dashboard.DashboardInfoTrack;
import com.quabenex.entity.dashboard.WeekCaloricTrack;
import com.quabenex.entity.dashboard.WeekCaloricTrackError;
import com.quabenex.entity.dashboard.WeekTimeTrack;
import com.quabenex.entity.dashboard.WeekTimeTrackError;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.infrastructure.dashboard.DashboardChartDatasetController;
import com.quabenex.listener.dashboard.BasicMetabolicRateListener;
import com.quabenex.listener.dashboard.ChartDatasetListener;
import com.quabenex.manager.dashboard.AnthropometricIndicatorManager;
import com.quabenex.manager.dashboard.DashboardChartManager;
import com.quabenex.ui.dashboard.custom.EnableDisableViewPager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ChartDatasetListener so the adapters can report touched pages back through
 * itemTouched.
 */
public class SingleTrackFragment extends Fragment implements ChartDatasetListener {

    private static final String TAG = "SingleTrackFragment";
    /**
     * Argument keys shared by newInstance and the lifecycle methods that read the Bundle back.
     */
    private static final String TYPE_KEY = "TYPE_KEY";
    private static final String SUBTYPE_KEY = "SUBTYPE_KEY";
    private static final String CURRENT_POSITION_KEY = "CURRENT_POSITION_KEY";
    private static final String CURRENT_DATE_KEY = "CURRENT_DATE_KEY";

    /**
     * Root view inflated in onCreateView; loadUIControls looks every child view up from it.
     */
    private View mView;

    private EnableDisableViewPager mViewPager;
    /**
     * Either a SingleTimeTrackAdapter or a SingleCaloricTrackAdapter, chosen by the type argument
     * in onActivityCreated.
     */
    private ReverseChartViewPagerAdapter mViewPagerAdapter;
    private DashboardChartManager mDashboardChartManager;
    private AnthropometricIndicatorManager indicatorManager;

    /**
     * Bar colours from resources; the subtype argument indexes into this array, so it must be
     * below its length.
     */
    private int[] mBarColors;

    /**
     * Page the pager last settled on; the page listener compares against it to detect a real page
     * change.
     */
    private int mCurrentPage;
    /**
     * Date that retrieveData fetches the week for; it moves by one oneWeekForward step after each
     * finished fetch.
     */
    private Date mCurrentDate;
    /**
     * Pages shown by the pager: week charts, error placeholders and, while a retry runs, a
     * ProgressBar.
     */
    private List<Object> mList;

    /**
     * True while a retrieveData or reloadPage fetch is pending; it blocks a second fetch and
     * blocks retries from itemTouched.
     */
    private boolean isRunning;
    private boolean reloadingPage;

    private OnLoadPageListener mOnLoadPageListener;
    private BasicMetabolicRateListener mBmrListener;
    /**
     * Kept so onResume can apply the height again after the view is recreated.
     */
    private int mViewPagerHeight;

    /**
     * Activity used for managers, singletons and new views; on tablets it comes from the parent
     * fragment.
     */
    private Activity mContext;

    // Banner elements
    private LinearLayout mTimeChartLinearLayout;
    private RelativeLayout mBannerPersonal;
    private TextView mBannerPersonalMainText;
    private TextView mBannerPersonalTitleText;
    private TextView mBannerPersonalSubTitleText;
    private TextView mBannerPersonalFooterText;
    private ImageView mBannerImage;
    private OnPersonalBannerListener mOnPersonalBannerListener;

    /**
     * infoDashboard picks the chart kind ("workout_time" or "caloric_expenditure"), indice picks
     * the bar colour and the banner rule, position is the first page shown and currentDate is in
     * epoch milliseconds. Storing them as arguments lets the framework restore them when it
     * recreates the fragment.
     */
    public static SingleTrackFragment newInstance(String infoDashboard, int indice, int position, long currentDate) {
        SingleTrackFragment fragment = new SingleTrackFragment();

        Bundle args = new Bundle();
        args.putString(TYPE_KEY, infoDashboard);
        args.putInt(SUBTYPE_KEY, indice);
        args.putInt(CURRENT_POSITION_KEY, position);
        args.putLong(CURRENT_DATE_KEY, currentDate);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        if (isTablet) {
            // On tablets the fragment is expected to be nested, so getParentFragment() must not be
            // null here.
            mContext = (Activity) getParentFragment().getActivity();
        }
        else {
            mContext = (Activity) getActivity();
        }

        mDashboardChartManager = new DashboardChartManager(mContext);
        indicatorManager = new AnthropometricIndicatorManager(mContext);

        mBarColors = getResources().getIntArray(R.array.bar_chart_colors);

        // A missing date argument falls back to 0 milliseconds, the epoch; the date is then moved
        // one step with oneWeekForward before the first fetch uses it.
        mCurrentDate = new Date(getArguments().getLong(CURRENT_DATE_KEY, 0));
        mCurrentDate = MyDateUtils.oneWeekForward(mCurrentDate);

        mCurrentPage = getArguments().getInt(CURRENT_POSITION_KEY, 0);

        mViewPagerHeight = getResources().getDimensionPixelSize(R.dimen.custom_chart_height);

        String type = getArguments().getString(TYPE_KEY, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dashboard_workout_time, container, false);

        loadUIControls();

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update BMR value in UI
        if (mViewPager.getAdapter() instanceof SingleCaloricTrackAdapter) {
            ((SingleCaloricTrackAdapter) mViewPagerAdapter).setBmrListener(mBmrListener);
        }

        // Reapplies the stored height, including any value set through setViewPagerHeight before
        // the view existed.
        if (mViewPager != null) {
            mViewPager.getLayoutParams().height = mViewPagerHeight;
        }

        int indice = getArguments().getInt(SUBTYPE_KEY, 0);

        // Non-premium users see the personal trainer banner instead of the chart on subtype 2
        mTimeChartLinearLayout.setBackgroundColor(getResources().getColor(R.color.dashboard_personal_trainer_bg));
        // Resetting to the chart state first is needed because onResume runs repeatedly and a
        // previous call may have hidden the pager.
        mViewPager.setVisibility(View.VISIBLE);
        mBannerPersonal.setVisibility(View.GONE);
        // Boolean.parseBoolean only returns true for "true" ignoring case, so a null or any other
        // stored value counts as not premium and shows the banner.
        if(indice == 2 && !Boolean.parseBoolean(Utilities.BTUserUtils.getStoredUserInfo(mContext).isPremium)) {
            mViewPager.setVisibility(View.GONE);
            mTimeChartLinearLayout.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            mBannerPersonal.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String type = getArguments().getString(TYPE_KEY, "");
        int indice = getArguments().getInt(SUBTYPE_KEY, 0);
        if (type.equals("workout_time")) {
            // Copying into a new ArrayList lets the reverse below change only this fragment's
            // order, not the controller's list.
            mList = new ArrayList<Object>(DashboardChartDatasetController.getInstance(mContext).getTimeList());
            Collections.reverse(mList);

            // The subtype indexes mBarColors, so each subtype draws in its own colour.
            mViewPagerAdapter = new SingleTimeTrackAdapter(mContext, R.id.recycle_item, mList, mViewPager, mBarColors[indice], indice);

            ((SingleTimeTrackAdapter) mViewPagerAdapter).setChartDatasetListener(this);
        }
        else if (type.equals("caloric_expenditure")) {
            mList = new ArrayList<Object>(DashboardChartDatasetController.getInstance(mContext).getCaloricList());
            Collections.reverse(mList);

            mViewPagerAdapter = new SingleCaloricTrackAdapter(mContext, R.id.recycle_item, mList, mViewPager, mBarColors[indice], indice);
            ((SingleCaloricTrackAdapter) mViewPagerAdapter).setBmrListener(mBmrListener);

            ((SingleCaloricTrackAdapter) mViewPagerAdapter).setChartDatasetListener(this);
        }

        // Needs mViewPager from onCreateView, which is why the adapter is built here and not in
        // onCreate.
        mViewPager.setAdapter(mViewPagerAdapter);

        // The listener is attached after the initial jump, so positioning on the argument page
        // does not trigger a fetch.
        mViewPager.setCurrentItem(mCurrentPage);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
    }

    private void loadUIControls() {
        // Fonts are looked up by asset file name through BTLiveApplication.Typefaces.
        Typeface exoTwoSemiBoldItalic =  BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBoldItalic.ttf");
        Typeface exoTwoBoldItalic =  BTLiveApplication.Typefaces.get(getContext(), "Exo2-BoldItalic.ttf");
        Typeface exoTwoSemiBold =  BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBold.ttf");

        mViewPager = (EnableDisableViewPager) mView.findViewById(R.id.time_chart_view_pager);

        // Banner elements
        mTimeChartLinearLayout = (LinearLayout) mView.findViewById(R.id.time_chart_linear_layout);
        mBannerPersonal = (RelativeLayout) mView.findViewById(R.id.banner_personal_trainer);
        mBannerPersonalMainText = (TextView) mView.findViewById(R.id.banner_personal_trainer_main_textview);
        mBannerPersonalMainText.setTypeface(exoTwoSemiBoldItalic);
        mBannerPersonalTitleText = (TextView) mView.findViewById(R.id.banner_personal_trainer_title_textview);
        mBannerPersonalTitleText.setTypeface(exoTwoBoldItalic);
        mBannerPersonalSubTitleText = (TextView) mView.findViewById(R.id.banner_personal_trainer_sub_title_textview);
        mBannerPersonalSubTitleText.setTypeface(exoTwoSemiBold);
        mBannerPersonalFooterText = (TextView) mView.findViewById(R.id.banner_personal_trainer_footer_textview);
        mBannerPersonalFooterText.setTypeface(exoTwoBoldItalic);

        mBannerImage = (ImageView)mView.findViewById(R.id.dashboard_item_image_view);

        int cornerRadius = (int)getResources().getDimension(R.dimen.corner_radius_4);

        // Picasso loads the banner drawable, rounds its corners by the corner_radius_4 dimension,
        // and fits and centre-crops it to the image view's size.
        Transformation transformation = new Utilities.RoundedCornersTransform(cornerRadius, 0);
        Picasso.with(getActivity())
                .load(R.drawable.bg_pto)
                .transform(transformation)
                .fit()
                .centerCrop()
                .into(mBannerImage);

        mBannerPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing, and no analytics event is sent either.
                if (mOnPersonalBannerListener != null) {
                    Utilities.GAUtils.sendAnalyticsDataEvent(getActivity(), "user dashboard", "Personal Trainer Online", "click");
                    mOnPersonalBannerListener.onBannerTouched();
                }
            }
        });
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state does any work; dragging and settling are ignored so that a
            // single swipe causes one load.
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    break;

                case ViewPager.SCROLL_STATE_SETTLING:
                    break;

                case ViewPager.SCROLL_STATE_IDLE:
                    // A swipe that settles back on the same page does nothing.
                    if (mCurrentPage != mViewPager.getCurrentItem()) {
                        mCurrentPage = mViewPager.getCurrentItem();

                        // Page 0 acts as the load trigger: reaching it fetches another week
                        // through retrieveData.
                        if (mCurrentPage == 0) {
                            retrieveData();
                        }
                        else {

                            // The bounds check skips notifying when the page is outside mList, and
                            // the cast expects a BaseWeekChart entry at that page.
                            if (mOnLoadPageListener != null && mCurrentPage > 0 && mCurrentPage < mList.size()) {
                                String startDate = ((BaseWeekChart) mList.get(mCurrentPage)).getStartDate();
                                String endDate = ((BaseWeekChart) mList.get(mCurrentPage)).getEndDate();
                                mOnLoadPageListener.onLoadPageOnDate(startDate, endDate);
                            }
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Fetches the week for mCurrentDate and inserts it into mList. It tells the host which dates
     * are loading before the request starts, and does nothing while another fetch is pending.
     */
    private void retrieveData() {
        if (!isRunning) {
            isRunning = true;

            final String startDate = MyDateUtils.mondayOfWeekDay(mCurrentDate);
            // The end date is the Sunday of the week whose Monday was just computed, so both ends
            // describe the same week.
            final String endDate = MyDateUtils.sundayOfWeekDay(MyDateUtils.dateFromDashboardStringDate(startDate));

            if (mOnLoadPageListener != null) {
                mOnLoadPageListener.onLoadPageOnDate(MyDateUtils.mondayOfWeekDay(mCurrentDate), endDate);
            }

            mDashboardChartManager.retrieveInfoTrackList(startDate, endDate, new OperationListener<List<DashboardInfoTrack>>() {
                @Override
                public void onCancel() {}

                @Override
                public void onProgressUpdate(int progress) {}

                @Override
                public void onSuccess(List<DashboardInfoTrack> dashboardInfoTracks) {
                    List<Object> caloricList = new ArrayList<>();
                    List<Object> timeList = new ArrayList<>();

                    double bmr = 0.0;

                    // The BMR falls back to 0.0 when no indicator is stored, and only the caloric
                    // weeks use it.
                    AnthropometricIndicator indicator = indicatorManager.getAnthropometricIndicatorFromDatabase();
                    if (indicator != null) {
                        bmr = indicator.getBmr();
                    }

                    if (dashboardInfoTracks != null) {
                        // Each full 7 tracks yields one loop pass, and pass i takes tracks i to
                        // i+6. For example, 7 tracks give one week from tracks 0–6, 13 tracks
                        // still give one, and fewer than 7 give none. Every week built here gets
                        // the same startDate and endDate.
                        for (int i = 0; i < dashboardInfoTracks.size() / 7; i++) {
                            caloricList.add(new WeekCaloricTrack(startDate, endDate, dashboardInfoTracks.subList(i, i + 7), bmr));
                            timeList.add(new WeekTimeTrack(startDate, endDate, dashboardInfoTracks.subList(i, i + 7)));
                        }
                    }

                    String type = getArguments().getString(TYPE_KEY, "");
                    if (type.equals("workout_time")) {
                        // Inserting at index timeList.size() places the new weeks right after the
                        // leading entries. For example, one week is inserted at index 1 and the
                        // page becomes 1; with no weeks nothing is inserted and the page is still
                        // set to 1.
                        mList.addAll(timeList.size(), timeList);
                        mCurrentPage = timeList.size() > 0 ? timeList.size() : 1;
                    }
                    else if (type.equals("caloric_expenditure")) {
                        mList.addAll(caloricList.size(), caloricList);
                        mCurrentPage = caloricList.size() > 0 ? caloricList.size() : 1;
                    }

                    // The adapter redraws and moves to mCurrentPage, so the user leaves the
                    // trigger page and lands on the new week.
                    mViewPagerAdapter.uptadeList(mCurrentPage);

                    // Increment date 1 week foward
                    mCurrentDate = MyDateUtils.oneWeekForward(mCurrentDate);

                    // Cleared only at the end of the callback, so a swipe back to page 0 during
                    // the request cannot start a second fetch.
                    isRunning = false;
                }

                @Override
                public void onError(OperationError operationError) {
                    String type = getArguments().getString(TYPE_KEY, "");

                    Object object;
                    if (type.equals("workout_time")) {
                        object = new WeekTimeTrackError(startDate, endDate);
                        // The placeholder takes index 1, the same spot a successful single week
                        // would take, and touching it later retries that week through itemTouched.
                        mList.add(1, object);
                    }
                    else if (type.equals("caloric_expenditure")) {
                        object = new WeekCaloricTrackError(startDate, endDate);
                        mList.add(1, object);
                    }

                    // The trigger page is 0 here, so the increment lands on the placeholder at
                    // page 1.
                    mCurrentPage++;
                    mViewPagerAdapter.uptadeList(mCurrentPage);

                    // Increment date 1 week foward
                    mCurrentDate = MyDateUtils.oneWeekForward(mCurrentDate);

                    isRunning = false;
                }
            });
        }
    }

    /**
     * Refetches one week and writes the result, or an error placeholder, into mList at page. It
     * also updates the shared controller and re-enables paging that itemTouched turned off. Like
     * retrieveData, it does nothing while another fetch is pending.
     */
    private void reloadPage(final int page, final String startDate, final String endDate) {
        if (!isRunning) {
            isRunning = true;

            if (mOnLoadPageListener != null) {
                mOnLoadPageListener.onLoadPageOnDate(startDate, endDate);
            }

            mDashboardChartManager.retrieveInfoTrackList(startDate, endDate, new OperationListener<List<DashboardInfoTrack>>() {
                @Override
                public void onCancel() {}

                @Override
                public void onProgressUpdate(int i) {}

                @Override
                public void onSuccess(List<DashboardInfoTrack> dashboardInfoTracks) {
                    List<Object> caloricList = new ArrayList<>();
                    List<Object> timeList = new ArrayList<>();

                    double bmr = 0.0;

                    AnthropometricIndicator indicator = indicatorManager.getAnthropometricIndicatorFromDatabase();
                    if (indicator != null) {
                        bmr = indicator.getBmr();
                    }

                    if (dashboardInfoTracks != null) {
                        for (int i = 0; i < dashboardInfoTracks.size() / 7; i++) {
                            caloricList.add(new WeekCaloricTrack(startDate, endDate, dashboardInfoTracks.subList(i, i + 7), bmr));
                            timeList.add(new WeekTimeTrack(startDate, endDate, dashboardInfoTracks.subList(i, i + 7)));
                        }
                    }

                    WeekCaloricTrack weekCaloricTrackError = null;
                    WeekTimeTrack weekTimeTrackError = null;

                    String type = getArguments().getString(TYPE_KEY, "");

                    // The first week of each kind is kept for the shared controller, so its
                    // dataset gets both kinds even though this fragment shows only one; each stays
                    // null when no full week arrived.
                    if (caloricList.size() > 0) {
                        weekCaloricTrackError = (WeekCaloricTrack) caloricList.get(0);
                    }

                    if (timeList.size() > 0) {
                        weekTimeTrackError = (WeekTimeTrack) timeList.get(0);
                    }

                    if (type.equals("caloric_expenditure")) {
                        // The replacement happens only if page is still inside the list. When no
                        // full week arrived, an error placeholder is put there instead.
                        if (mList.size() > page && caloricList.size() > 0) {
                            mList.set(page, caloricList.get(0));
                        }
                        else if (mList.size() > page) {
                            mList.set(page, new WeekCaloricTrackError(startDate, endDate));
                        }
                    }
                    else if (type.equals("workout_time")) {
                        if (mList.size() > page && timeList.size() > 0) {
                            mList.set(page, timeList.get(0));
                        }
                        else if (mList.size() > page) {
                            mList.set(page, new WeekTimeTrackError(startDate, endDate));
                        }
                    }

                    // Stores the refetched weeks in the shared DashboardChartDatasetController at
                    // the same page index, so the fragment for the other chart type can use them.
                    DashboardChartDatasetController.getInstance(mContext).addItemsAtPage(weekCaloricTrackError, weekTimeTrackError, page);

                    // Paging was disabled in itemTouched while the spinner page was shown.
                    mViewPager.setPagingEnabled(true);
                    // Redraws at mCurrentPage, not at the reloaded page, so the user stays where
                    // they are.
                    mViewPagerAdapter.uptadeList(mCurrentPage);

                    isRunning = false;
                }

                @Override
                public void onError(OperationError operationError) {
                    String type = getArguments().getString(TYPE_KEY, "");

                    if (type.equals("workout_time")) {
                        if (mList.size() > page) {
                            mList.set(page, new WeekTimeTrackError(startDate, endDate));
                        }
                    }
                    else if (type.equals("caloric_expenditure")) {
                        if (mList.size() > page) {
                            mList.set(page, new WeekCaloricTrackError(startDate, endDate));
                        }
                    }

                    // The same re-enable and redraw as on success; without them the pager would
                    // stay locked after a failed retry.
                    mViewPager.setPagingEnabled(true);
                    mViewPagerAdapter.uptadeList(mCurrentPage);

                    isRunning = false;
                }
            });
        }
    }

    /**
     * May be called before the view exists; the value is then applied in onResume.
     */
    public void setViewPagerHeight(int height) {
        mViewPagerHeight = height;

        if (mViewPager != null) {
            mViewPager.getLayoutParams().height = mViewPagerHeight;
        }
    }

    /**
     * Returns null on page 0, the load trigger, and for pages outside mList. getShowingEndDate
     * follows the same rule.
     */
    public String getShowingStartDate() {
        if (mCurrentPage > 0 && mCurrentPage < mList.size()) {
            return ((BaseWeekChart) mList.get(mCurrentPage)).getStartDate();
        }

        return null;
    }

    public String getShowingEndDate() {
        if (mCurrentPage > 0 && mCurrentPage < mList.size()) {
            return ((BaseWeekChart) mList.get(mCurrentPage)).getEndDate();
        }

        return null;
    }

    /**
     * The setters return this so that the host can chain them right after newInstance.
     */
    public SingleTrackFragment setOnPageLoadListener(OnLoadPageListener pageLoadListener) {
        mOnLoadPageListener = pageLoadListener;
        return this;
    }

    /**
     * The listener reaches the caloric adapter in onActivityCreated and in onResume, so setting it
     * earlier is enough.
     */
    public SingleTrackFragment setBmrListener(BasicMetabolicRateListener bmrListener) {
        this.mBmrListener = bmrListener;
        return this;
    }

    public SingleTrackFragment setOnPersonalBannerListener(OnPersonalBannerListener personalBannerListener) {
        this.mOnPersonalBannerListener = personalBannerListener;
        return this;
    }

    /**
     * Pushes a listener set after the adapter was built; it does nothing before onCreateView or
     * for the time adapter.
     */
    public void setAdapterBmrListener() {
        if (mViewPager != null) {
            if (mViewPager.getAdapter() instanceof SingleCaloricTrackAdapter) {
                ((SingleCaloricTrackAdapter) mViewPagerAdapter).setBmrListener(mBmrListener);
            }
        }
    }

    /*
     * Implementations
     */

    @Override
    public void listUpdated(HashMap<String, Integer> numberOfNewItemsMap) {
    }

    @Override
    public void itemTouched(Object item) {
        // Only error placeholders respond to touch, and only while no fetch is running. Touching
        // one retries that week.
        if (!isRunning && (item instanceof WeekCaloricTrackError || item instanceof WeekTimeTrackError)) {
            reloadingPage = true;

            mViewPager.setPagingEnabled(false);

            // indexOf matches with equals and returns the first matching entry.
            int i = mList.indexOf(item);
            BaseWeekChart baseWeekChartObj = (BaseWeekChart) item;

            // reloadPage starts the request first, and its callback later replaces entry i with
            // the result.
            reloadPage(i, baseWeekChartObj.getStartDate(), baseWeekChartObj.getEndDate());

            // Show a loading indicator on the page while it reloads
            ProgressBar progressBar = new ProgressBar(mContext);
            mList.set(i, progressBar);
            mViewPagerAdapter.uptadeList(i);
        }
    }

    /*
     * Interfaces
     */

    public interface OnPersonalBannerListener {
        /**
         * Called when the personal trainer banner is tapped; it is only reached through the
         * banner's click handler.
         */
        void onBannerTouched();
    }

    public interface OnLoadPageListener {
        /**
         * Receives the start and end date strings of the week being loaded or shown, in the format
         * MyDateUtils produces.
         */
        void onLoadPageOnDate(String startDate, String endDate);
    }
}
