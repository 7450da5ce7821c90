/*
 * Shows a dashboard menu of up to five tappable rows (my progress, BMI, waist-hip ratio, body
 * measurements, exercise performance) and reports taps to a listener the host supplies. When the
 * view is created, the row views are found and bound, and click handlers are attached to them. On
 * each resume, the stored item is highlighted again, LastUpdatesManager is asked to sync, and the
 * anthropometric indicator is fetched asynchronously. A non-null result is stored, passed to the
 * listener and written into the BMI and ratio rows; when a caller flags a value as updated, a
 * category label is derived and sent to analytics. All click handlers share a one-second debounce
 * timestamp.
 */
package com.quabenex.ui.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.infrastructure.MixPanelUtilities;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.dashboard.DashboardListListener;
import com.quabenex.manager.LastUpdatesManager;
import com.quabenex.manager.dashboard.AnthropometricIndicatorManager;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.math.BigDecimal;

/**
 * Until setDashboardListListener is called, taps still reset the debounce window but are reported
 * to no one.
 */
public class DashboardListFragment extends Fragment {
    private AnthropometricIndicatorManager mAnthropometricManager;
    private DashboardListListener mDashboardListListener;
    /**
     * System uptime in ms of the last accepted tap; starting at zero lets the first tap through
     * once uptime exceeds one second.
     */
    private long mLastClickTime = 0;
    private RelativeLayout mBmiLayout;
    private RelativeLayout mRcqLayout;
    private RelativeLayout mMeasuresLayout;
    private RelativeLayout mPerformanceLayout;
    private RelativeLayout mMyProgressLayout;
    private View mView;
    private AnthropometricIndicator mAnthropometricIndicator;
    /**
     * Read from a resource in onCreateView; changeSelection and loadUIControls depend on it being
     * set first.
     */
    private Boolean mIsTablet;
    /**
     * Row index as used by changeSelection (0 to 4); it defaults to 0, which highlights My
     * Progress.
     */
    private int currentItem;
    private Boolean mIsPremium = false;

    private MixpanelAPI mMixPanelAPI;

    private Context mContext;

    private static final String EXTRA_ITEM_SELECTED = "EXTRA_ITEM_SELECTED";

    /**
     * Puts the initial selection into the arguments so it survives fragment recreation; onCreate
     * reads it back.
     */
    public static DashboardListFragment newInstance(int itemListSelected){
        DashboardListFragment fragment = new DashboardListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_ITEM_SELECTED, itemListSelected);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is missing, the index falls back to 0, the My Progress row.
            currentItem = getArguments().getInt(EXTRA_ITEM_SELECTED, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_dashboard_list, container, false);

        mContext = getActivity().getApplicationContext();

        mIsTablet = mContext.getResources().getBoolean(R.bool.is_tablet);

        BTUser user = Utilities.BTUserUtils.getStoredUserInfo(getActivity());
        // isPremium is a string, and Boolean.parseBoolean gives true only for "true" in any letter
        // case, so any other value means not premium.
        mIsPremium = Boolean.parseBoolean(user.isPremium);

        // loadUIControls finds the row views that initListener attaches handlers to, so this order
        // is required; both need mIsTablet and mIsPremium already set.
        loadUIControls();
        initListener();

        // updateContent uses this instance, and it runs only from the asynchronous retrieval
        // callback, which comes after this assignment.
        mMixPanelAPI = MixpanelAPI.getInstance(this.getActivity(), MixPanelUtilities.getMixPanelToken(this.getActivity()));

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the highlight for the index from the arguments or from the last tablet tap.
        changeSelection(currentItem);

        LastUpdatesManager lastUpdatesManager = new LastUpdatesManager(this.getActivity());
        lastUpdatesManager.syncLastUpdatesIfNeeded();

        // Passing false for both flags refreshes the shown values without sending category
        // analytics events.
        retrieveAnthropometric(false, false);
    }

    /**
     * The two flags decide whether BMI and WHR category events are sent once the data arrives; a
     * new manager is created on every call.
     */
    public void retrieveAnthropometric(final boolean bmiUpdated, final boolean whrUpdated){
        mAnthropometricManager = new AnthropometricIndicatorManager(getActivity());
        mAnthropometricManager.retrieveAnthropometricIndicator(new OperationListener<AnthropometricIndicator>() {
            @Override
            public void onSuccess(AnthropometricIndicator result) {
                // A null result leaves the previous values on screen; errors, cancellation and
                // progress are ignored below.
                if(result != null){
                    mAnthropometricIndicator = result;
                    if (mDashboardListListener != null) {
                        mDashboardListListener.onAnthroUpdated(mAnthropometricIndicator);
                    }
                    // The listener receives the new indicator before the rows are redrawn.
                    updateContent(bmiUpdated, whrUpdated);
                }
            }

            @Override
            public void onError(OperationError error) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgressUpdate(int progress) {

            }
        });
    }

    private void loadUIControls(){
        mMyProgressLayout = (RelativeLayout) mView.findViewById(R.id.dashboard_list_item_my_progress);
        // My Progress has no description text and is hidden on phones, so only four rows show
        // there.
        setItem(mMyProgressLayout, R.drawable.ic_progress_assets, R.string.list_item_my_progress, "");
        if(!mIsTablet){
            mMyProgressLayout.setVisibility(View.GONE);
        }

        mBmiLayout = (RelativeLayout) mView.findViewById(R.id.dashboard_list_item_bmi);
        // The BMI and WHR rows show "-" until updateContent fills them in.
        setItem(mBmiLayout, R.drawable.ic_imc_assets, R.string.list_item_bmi,"-");

        mRcqLayout = (RelativeLayout) mView.findViewById(R.id.dashboard_list_item_rcq);
        setItem(mRcqLayout, R.drawable.ic_rcq_assets, R.string.list_item_whr,"-");

        mMeasuresLayout = (RelativeLayout) mView.findViewById(R.id.dashboard_list_item_measures);
        setItem(mMeasuresLayout, R.drawable.ic_measures_assets, R.string.list_item_mbm,"");

       mPerformanceLayout = (RelativeLayout) mView.findViewById(R.id.dashboard_list_item_performance);
        setItem(mPerformanceLayout, R.drawable.ic_performance_assets, R.string.list_item_piw,"");

        // Premium users get a different border on the four metric rows; My Progress keeps its
        // layout default.
        if(mIsPremium){
            mBmiLayout.setBackground(getResources().getDrawable(R.drawable.fragment_dashboard_list_border_premium));
            mRcqLayout.setBackground(getResources().getDrawable(R.drawable.fragment_dashboard_list_border_premium));
            mMeasuresLayout.setBackground(getResources().getDrawable(R.drawable.fragment_dashboard_list_border_premium));
            mPerformanceLayout.setBackground(getResources().getDrawable(R.drawable.fragment_dashboard_list_border_premium));
        }
    }

    /**
     * Every row layout must contain icon, title and description views with these shared ids; the
     * description is a literal string, not a resource id.
     */
    private void setItem(RelativeLayout mlayout, int iconId, int textId, String textDescription){
        ImageView icon =  (ImageView) mlayout.findViewById(R.id.dashboard_list_item_icon);
        TextView layoutText =  (TextView) mlayout.findViewById(R.id.dashboard_list_item_title);
        TextView layoutDescription =  (TextView) mlayout.findViewById(R.id.dashboard_list_item_description);

        icon.setBackground(getActivity().getResources().getDrawable(iconId));
        layoutText.setText(getActivity().getResources().getString(textId));
        layoutDescription.setText(textDescription);
    }

    private void initListener(){
        // Each handler debounces, requires a listener, logs an analytics event, reports its index
        // and highlights it. BMI and WHR pass the current indicator, which is still null if
        // retrieval has not finished, while measures and performance pass null.
        mBmiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An accepted tap records its time inside checkForMultipleClicks before the
                // listener check, so the window restarts even when no listener is set.
                if(!checkForMultipleClicks(mLastClickTime)) {
                    if (mDashboardListListener != null) {
                        Utilities.GAUtils.sendAnalyticsDataEvent(getActivity(), "user dashboard", "info Body Mass Index", "click");
                        mDashboardListListener.onListItemTouched(0x01,mAnthropometricIndicator);
                        changeSelection(0x01);
                    }
                }
            }
        });

        mRcqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkForMultipleClicks(mLastClickTime)) {
                    if (mDashboardListListener != null) {
                        Utilities.GAUtils.sendAnalyticsDataEvent(getActivity(), "user dashboard", "info Waist\u2013hip ratio", "click");
                        mDashboardListListener.onListItemTouched(0x02,mAnthropometricIndicator);
                        changeSelection(0x02);
                    }
                }
            }
        });

        mMeasuresLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkForMultipleClicks(mLastClickTime)) {
                    if (mDashboardListListener != null) {
                        Utilities.GAUtils.sendAnalyticsDataEvent(getActivity(), "user dashboard", "my body measurements", "click");
                        mDashboardListListener.onListItemTouched(0x03,null);
                        changeSelection(0x03);
                    }
                }
            }
        });

        mPerformanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!checkForMultipleClicks(mLastClickTime)) {
                    if (mDashboardListListener != null) {
                        Utilities.GAUtils.sendAnalyticsDataEvent(getActivity(), "user dashboard", "exercise performance", "click");
                        mDashboardListListener.onListItemTouched(0x04,null);
                        changeSelection(0x04);
                    }
                }
            }
        });

        // My Progress uses index 0 and sends no analytics event.
        mMyProgressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!checkForMultipleClicks(mLastClickTime)){
                    if(mDashboardListListener != null){
                        mDashboardListListener.onListItemTouched(0x00, null);
                        changeSelection(0x00);
                    }
                }
            }
        });
    }

    /**
     * On phones this does nothing, so currentItem keeps its initial value there. On tablets all
     * five rows are first reset to the plain border so only one stays highlighted; for example,
     * changeSelection(2) leaves only the WHR row with the selected border.
     */
    public  void changeSelection(int itemIndex){
        if (mIsTablet) {
            currentItem = itemIndex;
            mBmiLayout.setBackgroundResource(R.drawable.fragment_dashboard_list_border);
            mRcqLayout.setBackgroundResource(R.drawable.fragment_dashboard_list_border);
            mMeasuresLayout.setBackgroundResource(R.drawable.fragment_dashboard_list_border);
            mPerformanceLayout.setBackgroundResource(R.drawable.fragment_dashboard_list_border);
            mMyProgressLayout.setBackgroundResource(R.drawable.fragment_dashboard_list_border);
            switch (itemIndex) {
                case 0x00:
                    // My Progress is highlighted with a color resource instead of a border
                    // drawable; the default branch does the same for any other index, for example
                    // 7.
                    mMyProgressLayout.setBackgroundResource(R.color.body_mass_index_background);
                    break;
                case 0x01:
                    mBmiLayout.setBackgroundResource(R.drawable.fragment_dashboard_list_border_selected);
                    break;
                case 0x02:
                    mRcqLayout.setBackgroundResource(R.drawable.fragment_dashboard_list_border_selected);
                    break;
                case 0x03:
                    mMeasuresLayout.setBackgroundResource(R.drawable.fragment_dashboard_list_border_selected);
                    break;
                case 0x04:
                    mPerformanceLayout.setBackgroundResource(R.drawable.fragment_dashboard_list_border_selected);
                    break;
                default:
                    mMyProgressLayout.setBackgroundResource(R.color.body_mass_index_background);
                    break;
            }
        }
    }

    /**
     * Called only from the retrieval callback after mAnthropometricIndicator is set to a non-null
     * value. Everything is skipped when getActivity() is null, since the callback can arrive after
     * the fragment is detached.
     */
    private void updateContent(boolean bmiUpdated, boolean whrUpdated){
        TextView bmiTextView = (TextView) mBmiLayout.findViewById(R.id.dashboard_list_item_description);
        if(getActivity() != null) {
            BTUser user = Utilities.BTUserUtils.getStoredUserInfo(getActivity());

            // A BMI of exactly 0 is treated as no data and shows "-".
            if (mAnthropometricIndicator.getBmi() != 0) {
                // Uses one decimal in the default locale, so 23.456 becomes "23.5kg/m²" (the
                // decimal separator depends on the locale).
                bmiTextView.setText(String.format("%.1f", mAnthropometricIndicator.getBmi()) + "kg/m\u00B2");

                if (bmiUpdated) {
                    Double toBeTruncated = new Double(mAnthropometricIndicator.getBmi());
                    // Rounds half up to one decimal before classifying, so the .95 limits fall
                    // between neighboring tenths: 24.94 becomes 24.9 (Normal), 24.96 becomes 25.0
                    // (Overweight), and 39.96 becomes 40.0 (High Obesity).
                    Double truncatedDouble = new BigDecimal(toBeTruncated).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

                    String bmiLabel = "";

                    if (truncatedDouble < 18.5 && truncatedDouble >= 0.0) {
                        bmiLabel = "Underweight";
                    } else if (truncatedDouble >= 18.5 && truncatedDouble <= 24.95) {
                        bmiLabel = "Normal";
                    } else if (truncatedDouble > 24.95 && truncatedDouble <= 29.95) {
                        bmiLabel = "Overweight";
                    } else if (truncatedDouble > 29.95 && truncatedDouble <= 34.95) {
                        bmiLabel = "Low Obesity";
                    } else if (truncatedDouble > 34.95 && truncatedDouble <= 39.95) {
                        bmiLabel = "Medium Obesity";
                    } else if (truncatedDouble > 39.95) {
                        bmiLabel = "High Obesity";
                    }

                    // Both the Mixpanel profile update and the analytics event need a stored user.
                    if (user != null) {
                        MixPanelUtilities.updateMixPanelProfileBmiUpdated(mMixPanelAPI, bmiLabel, user);
                        Utilities.GAUtils.sendAnalyticsDataEvent(getActivity(), "user dashboard", "BMI", bmiLabel);
                    }
                }

            } else {
                bmiTextView.setText("-");
            }

            TextView rcqTextView = (TextView) mRcqLayout.findViewById(R.id.dashboard_list_item_description);

            // The ratio is shown only when it is non-negative, neither 2 nor 3 appears in
            // getMissingMeasure(), the user has an age above zero, and the gender is "0" or "1";
            // otherwise it shows "-".
            if (mAnthropometricIndicator.getRcq() >= 0 && mAnthropometricIndicator.getMissingMeasure().indexOf(2) == -1 && mAnthropometricIndicator.getMissingMeasure().indexOf(3) == -1 && user != null && Utilities.BTUserUtils.getUserAge(user) > 0 && ("0".equals(user.userGender) || "1".equals(user.userGender))) {
                // Two decimals, for example 0.8149 becomes "0.81".
                rcqTextView.setText("" + String.format("%.2f", mAnthropometricIndicator.getRcq()));

                if(whrUpdated) {
                    // Unlike BMI, the ratio is classified unrounded: 0.70 is Low, 0.75 Moderate,
                    // 0.80 High and 0.83 Very High.
                    double whr = mAnthropometricIndicator.getRcq();
                    String whrLabel = "";

                    if (whr < 0.71 && whr >= 0.0) {
                        whrLabel = "Low";
                    } else if (whr >= 0.71 && whr <= 0.77) {
                        whrLabel = "Moderate";
                    } else if (whr >= 0.78 && whr <= 0.82) {
                        whrLabel = "High";
                    } else if (whr > 0.82) {
                        whrLabel = "Very High";
                    }

                    if (user != null) {
                        MixPanelUtilities.updateMixPanelProfileWhrUpdated(mMixPanelAPI, whrLabel, user);
                        Utilities.GAUtils.sendAnalyticsDataEvent(getActivity(), "user dashboard", "WHR", whrLabel);
                    }
                }
            } else {
                rcqTextView.setText("-");
            }
        }
    }

    // Returns true when a click comes within a second of the last accepted one
    private boolean checkForMultipleClicks(long lastClickTime){
        // Every caller passes mLastClickTime, so this both reads and updates that shared field,
        // and a rejected tap does not extend the window. If a tap is accepted at 5000 ms, one at
        // 5800 ms is rejected and one at 6000 ms is accepted.
        final long CLICK_INTERVAL = 1000;

        if((SystemClock.elapsedRealtime() - lastClickTime) < CLICK_INTERVAL){
            return true;
        } else {
            mLastClickTime = SystemClock.elapsedRealtime();
            return false;
        }
    }

    /**
     * Can be replaced at any time; passing null stops taps and data updates from being reported.
     */
    public void setDashboardListListener(DashboardListListener dashboardListListener) {
        mDashboardListListener = dashboardListListener;
    }
}
