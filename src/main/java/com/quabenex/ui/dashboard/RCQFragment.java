/*
 * Shows a user's waist-to-hip ratio and the four risk bands that apply to that user's age and
 * gender, with the matching band marked by a filled circle. The ratio, waist and hip values come
 * from the indicator passed in the arguments, from refresh, or from a reload after the user saves
 * a new waist or hip measure. Tapping the waist or hip row opens an insert dialog that calls back
 * into onInsertButtonTouched. That saves the measure, then requestWhr fetches the indicator again,
 * redraws through updateContent and notifies the dataset listener. mWhr, mWaist, mHip and
 * mChartType are shared by all of these steps.
 */
package com.quabenex.ui.dashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.dashboard.AnthropometricIndicatorManager;
import com.quabenex.manager.dashboard.BodyMeasurementsManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.dashboard.custom.BTInsertMeasureDialog;
import com.localytics.android.Localytics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives the insert dialog's callback, so the same fragment both opens the dialog and saves its
 * result.
 */
public class RCQFragment extends Fragment implements BTInsertMeasureDialog.OnInsertMeasureListener {
    /**
     * Argument key under which newInstance stores the indicator and onCreate reads it back.
     */
    public static final String EXTRA_INDICATOR = "EXTRA_INDICATOR";

    private View mView;
    private TextView mTitle;
    private TextView mTitleDescription;
    private TextView mDescription;
    /**
     * Band labels from resources, indexed 0 to 3 in the same order as mItemLayout; both setItems
     * and updateContent index into it.
     */
    private String[] mItemDescription;
    /**
     * Filled alongside mItemDescription but not read anywhere in this class.
     */
    private String[] mItemRadio;
    /**
     * View ids of the four band rows, ordered from low to very high; the position returned by
     * getSelectionPosition indexes this array.
     */
    private int[] mItemLayout;
    private RelativeLayout mWaistRelativeLayout;
    private RelativeLayout mHipRelativeLayout;
    private TextView mWaistLabel;
    private TextView mHipLabel;
    private TextView mWaistValue;
    private TextView mHipValue;

    private Activity mContext;
    private BTProgressDialog mLoadingDialog;
    private AnthropometricIndicatorManager mAnthropometricManager;
    private BodyMeasurementsManager mBodyMeasurementsManager;
    /**
     * Last indicator received; its missing-measure list is edited on insert and checked after a
     * reload.
     */
    private AnthropometricIndicator mAnthropometricIndicator;

    /**
     * Optional listener told which chart type changed after a successful reload; it may be null.
     */
    private MeasureChartsDetailFragment.OnDatasetChangedListener mDataUpdatedListener;

    private BTUser mUser;
    /**
     * Waist-to-hip ratio; a value of 0 or less means there is nothing to show, and onResume and
     * refresh skip updateContent in that case.
     */
    private double mWhr;
    private double mWaist;
    private double mHip;

    /**
     * Set by the row that was tapped, before the dialog opens, so the insert and the listener call
     * use the measure the user edited.
     */
    private ChartMeasure.ChartType mChartType;
    /**
     * Private and never assigned in this class, so it keeps its default of 0.
     */
    private int indexOfMeasure;

    /**
     * Puts the indicator into the argument bundle as a Serializable, so onCreate can read it back
     * when the system recreates the fragment.
     */
    public static RCQFragment newInstance(AnthropometricIndicator anthropometricIndicator) {
        RCQFragment fragment = new RCQFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_INDICATOR, anthropometricIndicator);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds both managers and loads the stored user before any view exists, so later lifecycle
     * steps can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnthropometricManager = new AnthropometricIndicatorManager(getActivity());
        mBodyMeasurementsManager = new BodyMeasurementsManager(getActivity());
        mUser = Utilities.BTUserUtils.getStoredUserInfo(getActivity());

        // A null indicator is allowed and leaves every value at 0; the screen then shows no ratio
        // until one is loaded.
        mAnthropometricIndicator = (AnthropometricIndicator) getArguments().getSerializable(EXTRA_INDICATOR);
        if (mAnthropometricIndicator != null) {
            mWhr = mAnthropometricIndicator.getRcq();
            mWaist = mAnthropometricIndicator.getWaist();
            mHip = mAnthropometricIndicator.getHip();
        } else {
            mWhr = 0;
            mWaist = 0;
            mHip = 0;
        }
    }

    /**
     * The order of steps matters: the band arrays must be filled before loadUI, because loadUI
     * calls setItems, and loadUI must run before setListener and setFonts because both use the
     * views it finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_rcq, container, false);
        mContext = getActivity();

        // One loading dialog is shared by the save and the reload; touching outside it does
        // nothing.
        mLoadingDialog = new BTProgressDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog stops pending requests in both managers, so a cancelled save or
        // reload does not later update the screen.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (null != mAnthropometricManager) {
                    mAnthropometricManager.cancelRequests();
                }
                if (null != mBodyMeasurementsManager) {
                    mBodyMeasurementsManager.cancelRequests();
                }
            }
        });

        // Both string arrays are read per call from resources, so they follow the device language.
        mItemDescription = getResources().getStringArray(R.array.waist_to_hip_ratio_array_description);
        mItemRadio = getResources().getStringArray(R.array.waist_to_hip_ratio_array_values);
        // Four rows, matching the four strings that getRatioStrings returns and the indices 0 to 3
        // that getSelectionByValues produces.
        mItemLayout = new int[]{R.id.item_rcq_low, R.id.item_rcq_moderate, R.id.item_rcq_high, R.id.item_rcq_very_high};

        loadUI();
        setListener();
        setFonts();

        // Shows waist and hip as soon as they are known, even when there is no ratio yet; a value
        // of 0 leaves the layout's default text.
        if (mWaist > 0 && mWaistValue != null) {
            mWaistValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mWaist));
        }
        if (mHip > 0 && mHipValue != null) {
            mHipValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mHip));
        }

        Utilities.GAUtils.sendScreenAnalyticsData(getActivity(), "Relationship Waist Hip Screen");
        return mView;
    }

    /**
     * Reloads the stored user on each resume, so a change to age or gender made elsewhere changes
     * the bands the next time updateContent runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUser = Utilities.BTUserUtils.getStoredUserInfo(getActivity());
        // updateContent is skipped without a positive ratio, so the title keeps its layout text.
        if (mWhr > 0) {
            updateContent();
        }

        Localytics.tagScreen("RCQ");
    }

    /**
     * Replaces the indicator and redraws when a ratio is present. A null argument only zeroes the
     * three values; the views keep whatever they showed before.
     */
    public void refresh(AnthropometricIndicator anthropometricIndicator) {
        if (anthropometricIndicator != null) {
            mAnthropometricIndicator = anthropometricIndicator;
            mWhr = mAnthropometricIndicator.getRcq();
            mWaist = mAnthropometricIndicator.getWaist();
            mHip = mAnthropometricIndicator.getHip();
            if (mWhr > 0) {
                updateContent();
            }
        } else {
            mWhr = 0;
            mWaist = 0;
            mHip = 0;
        }
    }

    /**
     * Caches the views of the inflated layout and fills the band rows once; on this first fill the
     * ratio strings already follow the stored user.
     */
    private void loadUI() {
        mTitle = (TextView) mView.findViewById(R.id.rcq_title_text_view);
        mTitleDescription = (TextView) mView.findViewById(R.id.rcq_title_description_text_view);
        mDescription = (TextView) mView.findViewById(R.id.rcq_list_description_text_view);
        mWaistRelativeLayout = (RelativeLayout) mView.findViewById(R.id.waist_relative_layout);
        mHipRelativeLayout = (RelativeLayout) mView.findViewById(R.id.hip_relative_layout);
        mWaistLabel = (TextView) mView.findViewById(R.id.waist_label);
        mHipLabel = (TextView) mView.findViewById(R.id.hip_label);
        mWaistValue = (TextView) mView.findViewById(R.id.waist_value);
        mHipValue = (TextView) mView.findViewById(R.id.hip_value);

        setItems();
    }

    /**
     * Each row opens the insert dialog, prefilled with the current value, or with 70 for waist and
     * 90 for hip when none is stored (value 0).
     */
    private void setListener() {
        mWaistRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChartType = ChartMeasure.ChartType.WAIST;
                float measure;
                if (mWaist == 0)
                    measure = 70;
                else
                    measure = (float) mWaist;
                BTInsertMeasureDialog insertMeasureDialog = new BTInsertMeasureDialog(mContext, mChartType, measure, RCQFragment.this);
                insertMeasureDialog.show();
            }
        });

        mHipRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mChartType = ChartMeasure.ChartType.HIP;
                float measure;
                if (mHip == 0)
                    measure = 90;
                else
                    measure = (float) mHip;
                BTInsertMeasureDialog insertMeasureDialog = new BTInsertMeasureDialog(mContext, mChartType, measure, RCQFragment.this);
                insertMeasureDialog.show();
            }
        });
    }

    /**
     * Only the description and the waist and hip rows are styled here; updateContent styles the
     * title and the band rows separately.
     */
    private void setFonts() {
        Typeface exo2Regular = BTLiveApplication.Typefaces.get(getContext(), "Exo2-Regular.ttf");
        Typeface exo2SemiBold = BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBold.ttf");

        mDescription.setTypeface(exo2Regular);
        mWaistLabel.setTypeface(exo2SemiBold);
        mHipLabel.setTypeface(exo2SemiBold);
        mWaistValue.setTypeface(exo2SemiBold);
        mHipValue.setTypeface(exo2SemiBold);
    }

    /**
     * Does nothing while the fragment is not attached, because it needs resources and the
     * activity. Only genders "0" and "1" have thresholds, and age must be above 0. Otherwise only
     * a hint text is set, and the else-if order picks it: both missing, then age missing, then
     * gender missing.
     */
    private void updateContent() {
        if (isAdded()) {
            if (Utilities.BTUserUtils.getUserAge(mUser) > 0 && ("0".equals(mUser.userGender) || "1".equals(mUser.userGender))) {
                // The position is 0 to 3 and indexes both mItemDescription and the row ids; every
                // path that cannot match returns 0, so the index stays in range.
                int position = getSelectionPosition(mWhr);
                // Rewrites the band rows, since the user's age or gender may have changed since
                // the last fill.
                setItems();
                // Locale.ROOT keeps a dot as the decimal mark on every device; for example 0.8765
                // is shown as 0.88.
                mTitle.setText(String.format(Locale.ROOT, "%.2f", mWhr));
                mTitle.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo2-SemiBoldItalic.ttf"));
                mTitle.setTextSize(25f);
                mTitle.setTextColor(mContext.getResources().getColor(R.color.title_blue));
                mTitleDescription.setText(mItemDescription[position]);
                mTitleDescription.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo2-SemiBold.ttf"));
                mTitleDescription.setTextSize(15f);
                mTitleDescription.setVisibility(View.VISIBLE);

                mWaistValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mWaist));
                mHipValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mHip));

                // New margins are applied each time the ratio is shown, replacing the title's
                // layout params from the XML.
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textLayoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.imc_title_value_margin_left),
                        (int) mContext.getResources().getDimension(R.dimen.imc_title_value_margin_top),
                        (int) mContext.getResources().getDimension(R.dimen.imc_title_value_margin_right),
                        (int) mContext.getResources().getDimension(R.dimen.imc_title_value_margin_bottom));
                mTitle.setLayoutParams(textLayoutParams);

                setSelection(position);
            } else if (Utilities.BTUserUtils.getUserAge(mUser) <= 0 && !"0".equals(mUser.userGender) && !"1".equals(mUser.userGender)) {
                mTitleDescription.setText(getResources().getString(R.string.gender_and_age_title));
            } else if (Utilities.BTUserUtils.getUserAge(mUser) <= 0) {
                mTitleDescription.setText(getResources().getString(R.string.bmr_age_not_set));
            } else if (!"0".equals(mUser.userGender) && !"1".equals(mUser.userGender)) {
                mTitleDescription.setText(getResources().getString(R.string.bmr_gender_not_set));
            }
        }
    }

    /**
     * Shows the loading dialog and fetches the indicator again, for example after a save. Waist
     * and hip labels are updated whenever positive; the ratio, the full redraw and the listener
     * call only happen when the rcq is 0 or more and the missing-measure list allows it.
     */
    private void requestWhr() {
        mLoadingDialog.show();
        mAnthropometricManager.retrieveAnthropometricIndicator(new OperationListener<AnthropometricIndicator>() {
            @Override
            public void onSuccess(AnthropometricIndicator result) {
                // A null result changes nothing on screen, but the dialog is still dismissed
                // below.
                if (result != null) {
                    mAnthropometricIndicator = result;

                    mWaist = result.getWaist();
                    if (mWaist > 0) {
                        mWaistValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mWaist));
                    }
                    mHip = result.getHip();
                    if (mHip > 0) {
                        mHipValue.setText(String.format(mContext.getResources().getString(R.string.cm_unit), mHip));
                    }

                    // the ratio is only shown when neither missing-measure code 2 nor 3 is present
                    if (result.getRcq() >= 0 && -1 == mAnthropometricIndicator.getMissingMeasure().indexOf(new Integer(2)) && -1 == mAnthropometricIndicator.getMissingMeasure().indexOf(new Integer(3))) {
                        // Waist and hip are set again here so the values passed to updateContent
                        // come from the same result as the ratio.
                        mWhr = result.getRcq();
                        mWaist = result.getWaist();
                        mHip = result.getHip();
                        updateContent();
                        // Sends the chart type of the last tapped row; it is null if no row was
                        // tapped since the fragment was created.
                        if (mDataUpdatedListener != null)
                            mDataUpdatedListener.onUpdateMeasures(mChartType);
                    }
                }
                // Runs on every success path, so the dialog never stays open after a reply, even
                // one with no data.
                mLoadingDialog.dismiss();
            }

            @Override
            public void onError(OperationError operationError) {
                // Network or server errors both end with the same no-connection message, and the
                // screen keeps its previous values.
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, getResources().getString(R.string.error_no_connection_available_training_programs), Toast.LENGTH_SHORT).show();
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
     * Fills each of the four band rows with its interval text and label. getRatioStrings always
     * returns four entries, so items.get(i) stays in range for the four row ids.
     */
    private void setItems() {
        List<String> items = getRatioStrings();
        Typeface exo2Medium = BTLiveApplication.Typefaces.get(getContext(), "Exo2-Medium.ttf");
        Typeface exo2SemiBold = BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBold.ttf");

        for (int i = 0; i < mItemLayout.length; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) mView.findViewById(mItemLayout[i]);
            TextView ratio = (TextView) relativeLayout.findViewById(R.id.rcq_item_ratio_text_view);
            TextView condition = (TextView) relativeLayout.findViewById(R.id.rcq_item_condition_text_view);
            ratio.setText(items.get(i));
            condition.setText(mItemDescription[i]);
            ratio.setTypeface(exo2Medium);
            condition.setTypeface(exo2SemiBold);
        }
    }

    /**
     * Marks only the row at position with a filled circle and resets every other row to the
     * outline, so an earlier selection does not stay marked.
     */
    private void setSelection(int position) {
        RelativeLayout relativeLayout;
        ImageView imageView;
        for (int i = 0; i < mItemLayout.length; i++) {
            relativeLayout = (RelativeLayout) mView.findViewById(mItemLayout[i]);
            imageView = (ImageView) relativeLayout.findViewById(R.id.rcq_item_circle_image_view);
            if (i == position) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.rcq_circle_full));
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.rcq_circle));
            }
        }
    }

    /**
     * Builds the four interval labels from the same age and gender thresholds that
     * getSelectionPosition uses. The two lists must be kept in step when a value changes. When age
     * or gender are unknown it returns four empty strings, so the rows show labels without
     * intervals.
     */
    private List<String> getRatioStrings() {
        int age = Utilities.BTUserUtils.getUserAge(mUser);

        // For an age above 0, the five age branches cover every value, so one of them always
        // returns for gender "0" or "1".
        if (age > 0) {
            switch (mUser.userGender) {
                case "0":
                    // Band bounds here: low below 0.83, moderate 0.83 to 0.88, high 0.89 to 0.94,
                    // very high above 0.94.
                    if (age <= 29) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.83));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.83, 0.88));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.89, 0.94));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 0.94));
                        }};
                    } else if (age >= 30 && age <= 39) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.84));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.84, 0.91));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.92, 0.96));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 0.96));
                        }};
                    } else if (age >= 40 && age <= 49) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.88));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.88, 0.95));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.96, 1.00));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 1.00));
                        }};
                    } else if (age >= 50 && age <= 59) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.90));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.90, 0.96));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.97, 1.02));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 1.02));
                        }};
                    } else if (age >= 60) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.91));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.91, 0.98));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.99, 1.03));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 1.03));
                        }};
                    }
                    // Reached only if none of the age branches returned; the method then falls
                    // through to the empty labels below.
                    break;
                case "1":
                    if (age <= 29) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.71));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.71, 0.77));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.78, 0.82));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 0.82));
                        }};
                    } else if (age >= 30 && age <= 39) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.72));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.72, 0.78));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.79, 0.84));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 0.84));
                        }};
                    } else if (age >= 40 && age <= 49) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.73));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.73, 0.79));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.8, 0.87));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 0.87));
                        }};
                    } else if (age >= 50 && age <= 59) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.74));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.74, 0.81));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.82, 0.88));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 0.88));
                        }};
                    } else if (age >= 60) {
                        return new ArrayList<String>() {{
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_below), 0.76));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.76, 0.83));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_between), 0.84, 0.90));
                            add(String.format(mContext.getResources().getString(R.string.rcq_interval_above), 0.90));
                        }};
                    }
                    break;
            }
        }

        // Placeholder list so that setItems can index all four rows even without a known age or
        // gender.
        return new ArrayList<String>() {{
            add("");
            add("");
            add("");
            add("");
        }};
    }

    /**
     * Picks the threshold set for the user's age and gender and returns the band index 0 to 3. Any
     * unknown gender or an age of 0 or less gives 0, the low band.
     */
    private int getSelectionPosition(double rcq) {
        int age = Utilities.BTUserUtils.getUserAge(mUser);
        if (age > 0) {
            switch (mUser.userGender) {
                case "0":
                    if (age <= 29) {
                        return getSelectionByValues(0.83, 0.88, 0.89, 0.94, rcq);
                    } else if (age >= 30 && age <= 39) {
                        return getSelectionByValues(0.84, 0.91, 0.92, 0.96, rcq);
                    } else if (age >= 40 && age <= 49) {
                        return getSelectionByValues(0.88, 0.95, 0.96, 1.00, rcq);
                    } else if (age >= 50 && age <= 59) {
                        return getSelectionByValues(0.90, 0.96, 0.97, 1.02, rcq);
                    } else if (age >= 60) {
                        return getSelectionByValues(0.91, 0.98, 0.99, 1.03, rcq);
                    }
                    break;
                case "1":
                    if (age <= 29) {
                        return getSelectionByValues(0.71, 0.77, 0.78, 0.82, rcq);
                    } else if (age >= 30 && age <= 39) {
                        return getSelectionByValues(0.72, 0.78, 0.79, 0.84, rcq);
                    } else if (age >= 40 && age <= 49) {
                        return getSelectionByValues(0.73, 0.79, 0.80, 0.87, rcq);
                    } else if (age >= 50 && age <= 59) {
                        return getSelectionByValues(0.74, 0.81, 0.82, 0.88, rcq);
                    } else if (age >= 60) {
                        return getSelectionByValues(0.76, 0.83, 0.84, 0.90, rcq);
                    }
                    break;
                // Without this default, any gender value other than "0" or "1" would fall through
                // to the final return, which gives the same 0.
                default:
                    return 0;
            }
        }

        return 0;
    }

    /**
     * Rounds rcq half up to two decimals before comparing, so values between the moderate and high
     * bounds cannot fall into the gap. For example, with 0.84, 0.91, 0.92, 0.96: 0.80 gives 0,
     * 0.88 gives 1, 0.957 rounds to 0.96 and gives 2, and 0.97 gives 3. Negative values also give
     * 0.
     */
    private int getSelectionByValues(final double low, final double moderate, final double high, final double veryHigh, final double rcq) {
        BigDecimal bigDecimal = new BigDecimal(rcq);
        // BigDecimal is built from the exact binary value of the double, so a value very close to
        // a half step may round either way.
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        double doubleValue = bigDecimal.doubleValue();
        // Conditions are tested in band order; the final 0 is the result for anything no band
        // matches.
        return (doubleValue < low && doubleValue >= 0) ? 0 : (doubleValue >= low && doubleValue <= moderate) ? 1 : (doubleValue >= high && doubleValue <= veryHigh) ? 2 : (doubleValue > veryHigh) ? 3 : 0;
    }

    /**
     * Only stores the value; nothing is redrawn until onResume or refresh calls updateContent.
     */
    public void setWhr(double whr) {
        mWhr = whr;
    }

    /**
     * Called by the insert dialog with the new measure. It first drops the missing-measure entry
     * at indexOfMeasure, then saves the measure under mChartType, and after a successful save
     * reloads through requestWhr.
     */
    @Override
    public void onInsertButtonTouched(ChartPointMeasure measure) {
        // List.remove with an int argument removes by position. Since indexOfMeasure is 0, this
        // takes out the first entry when the list has one that is not null.
        if (null != mAnthropometricIndicator && null != mAnthropometricIndicator.getMissingMeasure()
                && mAnthropometricIndicator.getMissingMeasure().size() > indexOfMeasure
                && null != mAnthropometricIndicator.getMissingMeasure().get(indexOfMeasure))
            mAnthropometricIndicator.getMissingMeasure().remove(indexOfMeasure);
        // The dialog is not shown while the activity is finishing, so no window is opened for an
        // activity that is going away.
        if(!getActivity().isFinishing()){
            mLoadingDialog.show();
        }
        // mChartType must already be set by a row tap, since it tells the manager which measure is
        // being saved.
        mBodyMeasurementsManager.insertMeasure(measure, mChartType, new OperationListener<String>() {
            @Override
            public void onSuccess(String message) {
                // The save's dialog is dismissed before requestWhr shows the same loading dialog
                // again, so it stays up until the reload ends.
                if (null != mLoadingDialog && mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
                requestWhr();
            }

            @Override
            public void onProgressUpdate(int percentage) {

            }

            // A failed save skips the reload, so the screen keeps its old values and the
            // missing-measure entry removed above stays removed.
            @Override
            public void onError(OperationError error) {
                if (null != mLoadingDialog && mLoadingDialog.isShowing())
                    mLoadingDialog.dismiss();
                Toast.makeText(mContext, getResources().getString(R.string.error_no_connection_available_training_programs), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Stores the listener that requestWhr calls after a successful reload; passing null turns the
     * notification off.
     */
    public void setDataUpdatedListener(MeasureChartsDetailFragment.OnDatasetChangedListener onDataUpdatedListener) {
        this.mDataUpdatedListener = onDataUpdatedListener;
    }
}
