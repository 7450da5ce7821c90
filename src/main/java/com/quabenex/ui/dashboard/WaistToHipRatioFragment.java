/*
 * Shows a user's waist-to-hip ratio against four ranges chosen by age band and gender, and lets
 * the user enter a missing waist or hip measure. The ratio comes from the fragment arguments or,
 * when that value is the -1 sentinel, from AnthropometricIndicatorManager in onResume.
 * updateContent then prints the value, fills the four rows and marks the row picked by
 * getSelectionPosition. When the indicator reports missing measures, the button opens
 * BTInsertMeasureDialog for waist and then hip. onInsertButtonTouched saves each measure through
 * BodyMeasurementsManager, and the ratio is requested again once neither is missing.
 */
package com.quabenex.ui.dashboard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.quabenex.legacy.ui.EditProfileActivity;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.dashboard.custom.BTInsertMeasureDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the insert dialog's listener, so each confirmed measure comes back through
 * onInsertButtonTouched with its type kept in mChartType.
 */
public class WaistToHipRatioFragment extends Fragment implements BTInsertMeasureDialog.OnInsertMeasureListener {

    /**
     * Argument key for the ratio; when the bundle holds no ratio it reads back as -1.0, meaning
     * the value is not known yet.
     */
    public static final String EXTRA_WHR = "EXTRA_WHR";

    private Activity mContext;
    private BTProgressDialog mLoadingDialog;
    private AnthropometricIndicatorManager mAnthropometricManager;
    private BodyMeasurementsManager mBodyMeasurementsManager;
    /**
     * Told which chart type changed after a successful reload, so a host can refresh its charts;
     * may stay null.
     */
    private MeasureChartsDetailFragment.OnDatasetChangedListener mDataUpdatedListener;
    /**
     * Last indicator returned by the manager; its missing-measure list is consumed entry by entry
     * as measures are inserted.
     */
    private AnthropometricIndicator mAnthropometricIndicator;

    private View mView;
    private TextView mTitle;
    private TextView mTitleDescription;
    private LinearLayout mButton;
    private TextView mTextButton;
    private TextView mDescription;

    private BTUser mUser;
    /**
     * -1 marks an unknown ratio; onResume fetches it in that case instead of displaying it.
     */
    private double mWhr;
    /**
     * Position, within the indicator's missing-measure list, of the code for the measure being
     * entered; onInsertButtonTouched removes the entry at this index.
     */
    private int indexOfMeasure;
    /**
     * WAIST or HIP while a measure is being entered; stays null if the ratio loads without any
     * insert, and is then passed as null to mDataUpdatedListener.
     */
    private ChartMeasure.ChartType mChartType;

    /**
     * One condition label per row, indexed by the same 0..3 position as mItemLayout, so the array
     * needs at least four entries.
     */
    private String[] mItemDescription;
    private String[] mItemRadio;
    /**
     * Row ids ordered from the lowest range to the highest, matching the 0..3 index returned by
     * getSelectionByValues.
     */
    private int[] mItemLayout;

    /**
     * Pass -1 to make the fragment fetch the ratio itself on its first resume.
     */
    public static WaistToHipRatioFragment newInstance(double whr) {
        WaistToHipRatioFragment fragment = new WaistToHipRatioFragment();
        Bundle args = new Bundle();
        args.putDouble(EXTRA_WHR, whr);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAnthropometricManager = new AnthropometricIndicatorManager(getActivity());
        mBodyMeasurementsManager = new BodyMeasurementsManager(getActivity());
        mUser = Utilities.BTUserUtils.getStoredUserInfo(getActivity());

        mWhr = getArguments().getDouble(EXTRA_WHR, -1.0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_waist_to_hip_ratio, container, false);
        mContext = getActivity();

        mLoadingDialog = new BTProgressDialog(getActivity());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling the progress dialog, which touches outside cannot do, also asks both managers
        // to cancel their pending requests.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mAnthropometricManager != null) {
                    mAnthropometricManager.cancelRequests();
                }
                if (mBodyMeasurementsManager != null) {
                    mBodyMeasurementsManager.cancelRequests();
                }
            }
        });

        mItemDescription = getResources().getStringArray(R.array.waist_to_hip_ratio_array_description);
        mItemRadio = getResources().getStringArray(R.array.waist_to_hip_ratio_array_values);
        // This order must match the label order in getRatioStrings and the index order in
        // getSelectionByValues.
        mItemLayout = new int[] {R.id.item_whr_low, R.id.item_whr_moderate,
                R.id.item_whr_high, R.id.item_whr_very_high};

        // loadUI must run first: setListener and setFonts use the views it looks up, and setItems
        // inside it needs mItemDescription and mItemLayout, which are set just above.
        loadUI();
        setListener();
        setFonts();

        Utilities.GAUtils.sendScreenAnalyticsData(getActivity(), "Relationship Waist Hip Screen");

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reread on every resume, so profile changes saved in EditProfileActivity (opened from the
        // button) affect the bands shown here.
        mUser = Utilities.BTUserUtils.getStoredUserInfo(getActivity());

        // A known ratio is displayed at once; otherwise the indicator is requested, which also
        // fills mAnthropometricIndicator for the button.
        if (mWhr != -1) {
            updateContent();
        } else {
            requestWhr();
        }
    }

    private void loadUI() {
        mTitle = (TextView) mView.findViewById(R.id.waist_to_hip_ratio_title_text_view);
        mTitleDescription = (TextView) mView.findViewById(R.id.waist_to_hip_ratio_title_description_text_view);
        mButton = (LinearLayout) mView.findViewById(R.id.waist_to_hip_ratio_button_linear_layout);
        mTextButton = (TextView) mView.findViewById(R.id.waist_to_hip_ratio_button_text_text_view);
        mDescription = (TextView) mView.findViewById(R.id.waist_to_hip_ratio_description_text_view);
        // Rows are filled here so their condition labels show before any ratio is known; the range
        // labels stay blank until age and gender are usable.
        setItems();
    }

    private void setListener() {
        // The button has three roles chosen at click time: enter a missing measure, retry the
        // ratio request, or open the profile editor.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Missing measures: 2 = waist, 3 = hip
                if (mAnthropometricIndicator != null && mAnthropometricIndicator.getMissingMeasure() != null && mAnthropometricIndicator.getMissingMeasure().size() > 0 && (mAnthropometricIndicator.getMissingMeasure().indexOf(new Integer(2)) != -1 || mAnthropometricIndicator.getMissingMeasure().indexOf(new Integer(3)) != -1)) {

                    List<Integer> missingMeasures = mAnthropometricIndicator.getMissingMeasure();

                    // Waist is asked for first when both are missing; the hip dialog then follows
                    // from onInsertButtonTouched once the waist is saved.
                    if (missingMeasures.indexOf(new Integer(2)) != -1) {
                        indexOfMeasure = missingMeasures.indexOf(new Integer(2));


                        mChartType = ChartMeasure.ChartType.WAIST;

                        BTInsertMeasureDialog mInsertDialog = new BTInsertMeasureDialog(mContext, mChartType, 0, WaistToHipRatioFragment.this);
                        mInsertDialog.show();
                    } else if (missingMeasures.indexOf(new Integer(3)) != -1) {
                        indexOfMeasure = missingMeasures.indexOf(new Integer(3));


                        mChartType = ChartMeasure.ChartType.HIP;

                        BTInsertMeasureDialog mInsertDialog = new BTInsertMeasureDialog(mContext, mChartType, 0, WaistToHipRatioFragment.this);
                        mInsertDialog.show();
                    }
                } else {
                    // These are the same age and gender checks updateContent uses before it picks
                    // a band; if either fails, the user is sent to complete the profile.
                    if (Utilities.BTUserUtils.getUserAge(mUser) > 0 && ("0".equals(mUser.userGender) || "1".equals(mUser.userGender))) {

                        requestWhr();
                    } else {
                        Utilities.GAUtils.sendAnalyticsDataEvent(WaistToHipRatioFragment.this.getActivity(), "user dashboard", "my profile", "click");
                        Intent editProfileIntent = new Intent(WaistToHipRatioFragment.this.getActivity(), EditProfileActivity.class);
                        startActivity(editProfileIntent);
                    }
                }
            }
        });
    }

    /**
     * Starting fonts; updateContent later switches the title and description to Exo-Medium at a
     * larger size once a ratio is shown.
     */
    private void setFonts() {
        mTitle.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Roboto-Regular.ttf"));
        mTitleDescription.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Roboto-Bold.ttf"));
        mTextButton.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-SemiBold.otf"));
        mDescription.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Roboto-Regular.ttf"));
    }

    private void updateContent() {
        // Only a profile with age above zero and gender "0" or "1" selects a band; the other
        // branches only explain what is missing. For example, age 0 with gender "2" shows the
        // first message, and age 35 with gender "2" shows the last.
        if (Utilities.BTUserUtils.getUserAge(mUser) > 0 && ("0".equals(mUser.userGender) || "1".equals(mUser.userGender))) {
            // Computed before the rows are refilled, so the single index 0..3 picks both the
            // description text and the row to mark.
            int index = getSelectionPosition(mWhr);
            setItems();
            // Formats with two decimals, so 0.876 shows as 0.88; the band is chosen from the same
            // two-decimal rounding.
            mTitle.setText(String.format("%.2f", mWhr));
            mTitle.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
            mTitle.setTextSize(29);
            mTitleDescription.setText(mItemDescription[index]);
            mTitleDescription.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
            mTitleDescription.setTextSize(15);
            mButton.setVisibility(View.GONE);
            setSelection(index);

        } else if (Utilities.BTUserUtils.getUserAge(mUser) <= 0 && !"0".equals(mUser.userGender) && !"1".equals(mUser.userGender)) {
            mTitleDescription.setText(getResources().getString(R.string.gender_and_age_title));
        } else if (Utilities.BTUserUtils.getUserAge(mUser) <= 0) {
            mTitleDescription.setText(getResources().getString(R.string.bmr_age_not_set));
        } else if (!"0".equals(mUser.userGender) && !"1".equals(mUser.userGender)) {
            mTitleDescription.setText(getResources().getString(R.string.bmr_gender_not_set));
        }
    }

    private void requestWhr() {
        // Shown before the call and dismissed in both onSuccess and onError.
        mLoadingDialog.show();
        mAnthropometricManager.retrieveAnthropometricIndicator(new OperationListener<AnthropometricIndicator>() {
            @Override
            public void onSuccess(AnthropometricIndicator result) {

                if (result != null) {

                    mAnthropometricIndicator = result;

                    // The ratio is accepted only when it is non-negative and neither waist nor hip
                    // is still missing. Otherwise the indicator is kept so the button can start
                    // measure entry, and the screen keeps its previous text.
                    if (result.getRcq() >= 0 && (mAnthropometricIndicator.getMissingMeasure().indexOf(new Integer(2)) == -1 && mAnthropometricIndicator.getMissingMeasure().indexOf(new Integer(3)) == -1)) {


                        mWhr = result.getRcq();
                        updateContent();
                        if (mDataUpdatedListener != null) {
                            // mChartType holds the type of the last measure inserted here, or null
                            // if none was entered.
                            mDataUpdatedListener.onUpdateMeasures(mChartType);
                        }
                    }
                }
                // Dismissed on every success, including a null or incomplete result.
                mLoadingDialog.dismiss();
            }

            @Override
            public void onProgressUpdate(int value) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(OperationError operationError) {
                mLoadingDialog.dismiss();
                Toast.makeText(mContext, getResources().getString(R.string.error_no_connection_available_training_programs), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * getRatioStrings returns four strings in every case, so this loop needs mItemLayout to hold
     * exactly the four row ids.
     */
    private void setItems() {
        List<String> items = getRatioStrings();
        for (int i = 0; i < mItemLayout.length; i++) {
            RelativeLayout view = (RelativeLayout) mView.findViewById(mItemLayout[i]);
            TextView ratio = (TextView) view.findViewById(R.id.waist_to_hip_ratio_item_ratio_text_view);
            TextView condition = (TextView) view.findViewById(R.id.waist_to_hip_ratio_item_condition_text_view);

            ratio.setText(items.get(i));
            condition.setText(mItemDescription[i]);
        }
    }

    /**
     * Only shows the marker and swaps the circle on the given row; the other rows are left as they
     * are.
     */
    private void setSelection(int position) {
        RelativeLayout view = (RelativeLayout) mView.findViewById(mItemLayout[position]);
        ImageView selection = (ImageView) view.findViewById(R.id.waist_to_hip_ratio_selector_image_view);
        ImageView image = (ImageView) view.findViewById(R.id.waist_to_hip_ratio_item_circle_image_view);

        selection.setVisibility(View.VISIBLE);
        image.setImageDrawable(getResources().getDrawable(R.drawable.ic_circlercq_assets));
    }

    /**
     * Returns four range labels for the user's gender and age band, or four empty strings when age
     * is not above zero or gender is neither "0" nor "1". The bands cover every age above zero: up
     * to 29, 30 to 39, 40 to 49, 50 to 59, and 60 and over. Each table holds the same bounds that
     * getSelectionPosition passes to getSelectionByValues, so the two must be edited together.
     */
    private List<String> getRatioStrings() {
        List<String> result = null;

        int age = Utilities.BTUserUtils.getUserAge(mUser);
        if (age > 0) {
            // A null userGender is treated as an empty string and falls to the default case. This
            // method is only reached from setItems, which runs in loadUI before any gender check.
            switch (mUser.userGender != null ? mUser.userGender : "") {
                case "0":

                    if (age <= 29) {
                        // Each band has four labels: below the first bound, the first range, the
                        // second range, and above the last bound; the "\n" splits a range over two
                        // lines in its row.
                        result = new ArrayList<String>() {{
                            add("< 0.83");
                            add("0.83 a\n0.88");
                            add("0.89 a\n0.94");
                            add("> 0.94");
                        }};
                    } else if (age >= 30 && age <= 39) {
                        result = new ArrayList<String>() {{
                            add("< 0.84");
                            add("0.84 a\n0.91");
                            add("0.92 a\n0.96");
                            add("> 0.96");
                        }};
                    } else if (age >= 40 && age <= 49) {
                        result = new ArrayList<String>() {{
                            add("< 0.88");
                            add("0.88 a\n0.95");
                            add("0.96 a\n1.00");
                            add("> 1.00");
                        }};
                    } else if (age >= 50 && age <= 59) {
                        result = new ArrayList<String>() {{
                            add("< 0.90");
                            add("0.90 a\n0.96");
                            add("0.97 a\n1.02");
                            add("> 1.02");
                        }};
                    } else if (age >= 60) {
                        result = new ArrayList<String>() {{
                            add("< 0.91");
                            add("0.91 a\n0.98");
                            add("0.99 a\n1.03");
                            add("> 1.03");
                        }};
                    }
                    break;

                case "1":
                    if (age <= 29) {
                        result = new ArrayList<String>() {{
                            add("< 0.71");
                            add("0.71 a\n0.77");
                            add("0.78 a\n0.82");
                            add("> 0.82");
                        }};
                    } else if (age >= 30 && age <= 39) {
                        result = new ArrayList<String>() {{
                            add("< 0.72");
                            add("0.72 a\n0.78");
                            add("0.79 a\n0.84");
                            add("> 0.84");
                        }};
                    } else if (age >= 40 && age <= 49) {
                        result = new ArrayList<String>() {{
                            add("< 0.73");
                            add("0.73 a\n0.79");
                            add("0.80 a\n0.87");
                            add("> 0.87");
                        }};
                    } else if (age >= 50 && age <= 59) {
                        result = new ArrayList<String>() {{
                            add("< 0.74");
                            add("0.74 a\n0.81");
                            add("0.82 a\n0.88");
                            add("> 0.88");
                        }};
                    } else if (age >= 60) {
                        result = new ArrayList<String>() {{
                            add("< 0.76");
                            add("0.76 a\n0.83");
                            add("0.84 a\n0.90");
                            add("> 0.90");
                        }};
                    }
                    break;
                default:
                    result = new ArrayList<String>() {{
                        add("");
                        add("");
                        add("");
                        add("");
                    }};
                    break;
            }
        } else {
            result = new ArrayList<String>() {{
                add("");
                add("");
                add("");
                add("");
            }};
        }
        return result;
    }

    /**
     * Picks row 0..3 from the same gender and age bands as getRatioStrings, and returns 0 when age
     * is not above zero or gender is neither "0" nor "1". updateContent calls it only after
     * checking both, and the switch needs a gender that is not null.
     */
    private int getSelectionPosition(double value) {
        int result = 0;
        int age = Utilities.BTUserUtils.getUserAge(mUser);

        if (age > 0) {
            switch (mUser.userGender) {
                case "0":
                    if (age <= 29) {
                        // Example: gender "0", age 25 and value 0.936 round to 0.94, which falls
                        // in 0.89 to 0.94 and gives row 2.
                        result = getSelectionByValues(0.83, 0.88, 0.89, 0.94, value);
                    } else if (age >= 30 && age <= 39) {
                        result = getSelectionByValues(0.84, 0.91, 0.92, 0.96, value);
                    } else if (age >= 40 && age <= 49) {
                        result = getSelectionByValues(0.88, 0.95, 0.96, 1.00, value);
                    } else if (age >= 50 && age <= 59) {
                        result = getSelectionByValues(0.90, 0.96, 0.97, 1.02, value);
                    } else if (age >= 60) {
                        result = getSelectionByValues(0.91, 0.98, 0.99, 1.03, value);
                    }
                    break;

                case "1":
                    if (age <= 29) {
                        result = getSelectionByValues(0.71, 0.77, 0.78, 0.82, value);
                    } else if (age >= 30 && age <= 39) {
                        result = getSelectionByValues(0.72, 0.78, 0.79, 0.84, value);
                    } else if (age >= 40 && age <= 49) {
                        result = getSelectionByValues(0.73, 0.79, 0.80, 0.87, value);
                    } else if (age >= 50 && age <= 59) {
                        result = getSelectionByValues(0.74, 0.81, 0.82, 0.88, value);
                    } else if (age >= 60) {
                        result = getSelectionByValues(0.76, 0.83, 0.84, 0.90, value);
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    // Rounds the value to two decimals and maps it to the item index 0..3
    private int getSelectionByValues(double goodRangeStart, double goodRangeFinish, double badRangeStart, double badRangeFinish, double value) {

        int result = 0;

        // Rounding to two places first means a value between the end of one range and the start of
        // the next, such as 0.884, becomes 0.88 and lands in a range.
        double roundedValue = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // A negative value matches no branch and keeps the result at 0.
        if (roundedValue < goodRangeStart && roundedValue >= 0) {
            result = 0;
        } else if (roundedValue >= goodRangeStart && roundedValue <= goodRangeFinish) {
            result = 1;
        } else if (roundedValue >= badRangeStart && roundedValue <= badRangeFinish) {
            result = 2;
        } else if (roundedValue > badRangeFinish) {
            // Example: with bounds 0.83, 0.88, 0.89 and 0.94, a value of 0.95 gives 3, and exactly
            // 0.83 gives 1 because range starts are inclusive.
            result = 3;
        }
        return result;
    }

    /**
     * Only stores the value; it is shown, or fetched if it is -1, on the next onResume.
     */
    public void setWhr(double whr) {
        mWhr = whr;
    }

    @Override
    public void onInsertButtonTouched(ChartPointMeasure point) {
        mAnthropometricIndicator.getMissingMeasure().remove(indexOfMeasure);
        // The progress dialog is skipped while the activity is finishing.
        if (!getActivity().isFinishing())
            mLoadingDialog.show();
        mBodyMeasurementsManager.insertMeasure(point, mChartType, new OperationListener<String>() {
            @Override
            public void onSuccess(String operationResult) {

                // The dialog is dismissed before requestWhr, which shows it again and keeps it up
                // until the new request ends.
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }

                // After a waist insert, a hip code that is still missing opens the hip dialog;
                // when neither is left, the ratio is requested again to show the new value.
                List<Integer> missingMeasures = mAnthropometricIndicator.getMissingMeasure();

                if (missingMeasures != null && missingMeasures.size() > 0) {
                    // Only hip is checked here because the button always asks for the waist first
                    // when both are missing.
                    if (missingMeasures.indexOf(new Integer(3)) != -1) {
                        indexOfMeasure = missingMeasures.indexOf(new Integer(3));

                        mChartType = ChartMeasure.ChartType.HIP;

                        BTInsertMeasureDialog mInsertDialog = new BTInsertMeasureDialog(mContext, ChartMeasure.ChartType.HIP, 0, WaistToHipRatioFragment.this);
                        mInsertDialog.show();
                    } else {
                        requestWhr();
                    }
                } else {
                    requestWhr();
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onError(OperationError error) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Toast.makeText(mContext, getResources().getString(R.string.error_no_connection_available_training_programs), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Set by the host to learn which measure type changed after the ratio reloads; requestWhr
     * calls it only when a valid ratio arrives.
     */
    public void setDataUpdatedListener(MeasureChartsDetailFragment.OnDatasetChangedListener listener) {
        mDataUpdatedListener = listener;
    }

}
