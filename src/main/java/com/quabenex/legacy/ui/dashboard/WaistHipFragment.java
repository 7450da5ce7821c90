/*
 * Shows a waist-to-hip ratio screen built from a BodyMetrics handed in through newInstance,
 * rendering the ratio, its category and four threshold rows that depend on the user's age and a
 * "0"/"1" code. Tapping the waist or hip block opens a MeasurementInputDialog; the picked value is
 * saved through BodyMeasurementsManager, then BodyStatsManager recomputes the metrics and the
 * screen is redrawn. After a successful recompute the listener set by setCallback is told which
 * site changed. A LoadingDialog covers the requests, and cancelling it stops them. The value, user
 * and selected-site fields are shared between lifecycle methods and the asynchronous callbacks, so
 * each callback reads whatever the last step stored.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import app.ui.picker.MeasurementInputDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.tracking.BodyMeasurement;
import app.tracking.BodyMeasurement.MeasurementType;
import app.tracking.BodyMetrics;
import app.tracking.DatedValue;

import app.model2.AuthRequest;

import app.ui.LoadingDialog;

import app.legacy.util.UnitConverter;

import app.log.ErrorResponse;
import app.log.LoadCallback;

import manager.BodyStatsManager;
import manager.BodyMeasurementsManager;

import com.quabenex.legacy.infrastructure.AppUtils;

/**
 * The fragment is its own MeasurementInputDialog listener, so both row dialogs report back to
 * onMeasurementSelected, which uses selectedSite to know which measurement was edited.
 */
public class WaistHipFragment extends Fragment implements MeasurementInputDialog.OnMeasurementSelectedListener {

    /**
     * Saves a single measurement edit; its pending requests are cancelled when the loading dialog
     * is cancelled.
     */
    private BodyMeasurementsManager measureService;
    /**
     * Recomputes the whole BodyMetrics after a measurement changes; refreshed when the loading
     * dialog is cancelled.
     */
    private BodyStatsManager indicatorService;
    /**
     * Optional; only notified after a recompute whose result passes the check in loadIndicator.
     */
    private ChartDetailFragment.ChartDetailListener callback;
    /**
     * Latest metrics, first from the arguments bundle and later replaced by each successful
     * recompute.
     */
    private BodyMetrics indicator;
    private AuthRequest user;
    private LoadingDialog progressDialog;
    /**
     * Set by the row click just before a dialog opens, and read later by the save request and the
     * change callback, so it must be set before onMeasurementSelected runs.
     */
    private BodyMeasurement.MeasurementType selectedSite;
    private View rootView;
    private Activity activity;
    /**
     * Zero means no stored value: showMeasurements leaves the text untouched and the click handler
     * offers 70 instead.
     */
    private double waistValue;
    /**
     * Zero means no stored value; the click handler then offers 90 as the dialog's starting value.
     */
    private double hipValue;
    /**
     * Zero or below means no ratio yet, so onResume skips drawing a result.
     */
    private double ratio;

    private TextView categoryText;
    private TextView resultText;
    private TextView noteText;

    private TextView titleText;
    private TextView subtitleText;
    private RelativeLayout waistRow;
    private RelativeLayout hipRow;
    private TextView waistText;
    private TextView hipText;

    /**
     * Index i of rowIds, categoryNames, categoryDescriptions and the list from buildDescriptions
     * all describe the same row, and classify returns an index into this order.
     */
    private int[] rowIds;
    private String[] categoryNames;
    private String[] categoryDescriptions;
    /**
     * Index of the entry removed from the metrics' missing-measures list when a value is picked;
     * nothing in this class assigns it, so it stays at its default of 0.
     */
    private int position;
    /**
     * Unit label for the hip key, appended to both the waist and hip texts.
     */
    String unit;

    public WaistHipFragment() {
    }

    /**
     * Fragments must be built here, because onCreate reads the arguments bundle without checking
     * that one was set.
     */
    public static WaistHipFragment newInstance(BodyMetrics indicator) {
        WaistHipFragment fragment = new WaistHipFragment();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_INDICATOR", indicator);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(ChartDetailFragment.ChartDetailListener callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Services and user are created in onCreate, before any view exists, so the click handlers
        // and the cancel listener can rely on them.
        indicatorService = new BodyStatsManager(getActivity());
        measureService = new BodyMeasurementsManager(getActivity());
        user = AppUtils.UserDataStore.loadUserData(getActivity());

        // A null indicator leaves all three values at zero, which shows an empty screen until the
        // user enters a measurement.
        indicator = (BodyMetrics) getArguments().getSerializable("EXTRA_INDICATOR");
        if (indicator != null) {
            ratio = indicator.getRcq();
            waistValue = indicator.getMuscle();
            hipValue = indicator.getWater();
        } else {
            hipValue = 0;
            waistValue = 0;
            ratio = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_waist_hip_ratio, container,
                false);
        activity = getActivity();
        // Read before bindViews, because showMeasurements at the end of onCreateView already
        // appends it.
        unit = UnitConverter.getUnitName(activity,BodyMeasurement.MeasurementType.HIP.getKey());

        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog (for example with back) refreshes the stats manager and drops
        // pending measurement requests, so a late answer does not redraw after the user gave up.
        progressDialog.setOnCancelListener(dialog -> {
            if (indicatorService != null) {
                indicatorService.refresh();
            }
            if (measureService != null) {
                measureService.cancelRequests();
            }
        });

        // These arrays and rowIds must be filled before bindViews, since fillRowLabels reads them
        // by index.
        categoryNames = getResources().getStringArray(R.array.waist_hip_categories);
        categoryDescriptions = getResources().getStringArray(R.array.waist_hip_category_descriptions);

        // Four rows; categoryNames and both description lists need at least four entries or the
        // label loops run past their ends.
        rowIds = new int[]{
                R.id.row_healthy, R.id.row_overweight, R.id.row_underweight, R.id.row_obese
        };

        bindViews();
        setClickListeners();
        showMeasurements();
        return rootView;
    }



    /**
     * Converts each stored value for display with the measurement's own key and adds the unit; for
     * example a stored 80 in a metric setting shows as "80.0 cm" if the converter keeps it
     * unchanged.
     */
    private void showMeasurements() {
        if (waistValue > 0 && waistText != null) {
            float display = UnitConverter.convertForDisplay(
                    activity,
                    (float) waistValue,
                    MeasurementType.WAIST.getKey()
            );
            waistText.setText(display + " " + unit);
        }

        if (hipValue > 0 && hipText != null) {
            float display = UnitConverter.convertForDisplay(
                    activity,
                    (float) hipValue,
                    MeasurementType.HIP.getKey()
            );
            hipText.setText(display + " " + unit);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user record is reloaded on every resume so that an age or code entered on another
        // screen is used the next time the ratio is classified.
        user = AppUtils.UserDataStore.loadUserData(getActivity());
        if (ratio > 0) {
            updateResult();
        }
    }

    /**
     * Looks up every view once; the rest of the class uses these fields and assumes the layout has
     * all of these ids.
     */
    private void bindViews() {
        resultText = rootView.findViewById(R.id.wkr_result);
        categoryText = rootView.findViewById(R.id.wkr_result_cat);
        noteText = rootView.findViewById(R.id.wkr_note);

        waistRow = rootView.findViewById(R.id.waist_info_block);
        hipRow = rootView.findViewById(R.id.hip_info_block);

        titleText = rootView.findViewById(R.id.measure_title);
        subtitleText = rootView.findViewById(R.id.measure_subtitle);
        waistText = rootView.findViewById(R.id.waist_value);
        hipText = rootView.findViewById(R.id.hip_value);

        fillRowLabels();
    }

    /**
     * Fills each row's value label from buildDescriptions and its name label from categoryNames;
     * it runs at bind time, when the labels may still be blank, and again in updateResult once
     * user data is present.
     */
    private void fillRowLabels() {
        List<String> items = buildDescriptions();
        for (int i = 0; i < rowIds.length; i++) {
            View row = rootView.findViewById(rowIds[i]);
            TextView title = row.findViewById(R.id.label_value);
            TextView subtitle = row.findViewById(R.id.label_name);
            title.setText(items.get(i));
            subtitle.setText(categoryNames[i]);
        }
    }

    private void setClickListeners() {
        waistRow.setOnClickListener(v -> {
            selectedSite = MeasurementType.WAIST;
            // The dialog needs a starting value, so a missing waist falls back to 70 and a missing
            // hip to 90; the same dialog is opened for either site.
            float current = (waistValue == 0) ? 70f : (float) waistValue;
            new MeasurementInputDialog(activity, selectedSite, current, WaistHipFragment.this)
                    .show();
        });

        hipRow.setOnClickListener(v -> {
            selectedSite = MeasurementType.HIP;
            float current = (hipValue == 0) ? 90f : (float) hipValue;
            new MeasurementInputDialog(activity, selectedSite, current, WaistHipFragment.this)
                    .show();
        });
    }

    /**
     * Fades the three non-matching rows to 0.6 opacity and keeps the chosen category at full
     * opacity, so the current category stands out.
     */
    private void setSelection(int selected) {
        for (int i = 0; i < rowIds.length; i++) {
            View row = rootView.findViewById(rowIds[i]);
            TextView title = row.findViewById(R.id.label_value);
            TextView subtitle = row.findViewById(R.id.label_name);
            if (i == selected) {
                title.setAlpha(1f);
                subtitle.setAlpha(1f);
            } else {
                title.setAlpha(0.6f);
                subtitle.setAlpha(0.6f);
            }
        }
    }

    /**
     * Network callbacks can arrive after the fragment is detached, and getResources would then
     * fail, so the method returns early.
     */
    private void updateResult() {
        if (!isAdded()) {
            return;
        }
        int category;
        // A full result needs both a positive age and a code of "0" or "1"; the later branches
        // only choose which message explains what is missing.
        if (AppUtils.UserDataStore.getUserAge(user) > 0 && ("0".equals(user.ssoId) || "1".equals(user.ssoId))) {
            category = categorize(ratio);
            fillRowLabels();
            // Locale.ROOT keeps a dot as separator, so 0.876 prints as "0.88" whatever the device
            // language.
            resultText.setText(String.format(Locale.ROOT, "%.2f", ratio));
            resultText.setTextSize(25);
            resultText.setTextColor(activity.getResources().getColor(R.color.mint));
            categoryText.setText(categoryNames[category]);
            categoryText.setTextSize(15);
            categoryText.setVisibility(View.VISIBLE);

            showMeasurements();

            // Once a result is shown, the ratio text gets wrap-content size and fixed margins from
            // dimension resources.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setMargins(
                    (int) activity.getResources().getDimension(R.dimen.dimen_40dp),
                    (int) activity.getResources().getDimension(R.dimen.dimen_20dp),
                    (int) activity.getResources().getDimension(R.dimen.dimen_30dp),
                    (int) activity.getResources().getDimension(R.dimen.dimen_10dp)
            );
            resultText.setLayoutParams(layoutParams);
            setSelection(category);
        } else if (AppUtils.UserDataStore.getUserAge(user) <= 0 && !"0".equals(user.ssoId) && !"1".equals(user.ssoId)) {
            categoryText.setText(getResources().getString(R.string.user_info_missing));
        } else if (AppUtils.UserDataStore.getUserAge(user) <= 0) {
            categoryText.setText(getResources().getString(R.string.user_year_missing));
        } else if (!"0".equals(user.ssoId) && !"1".equals(user.ssoId)) {
            categoryText.setText(getResources().getString(R.string.user_gender_missing));
        }
    }

    // Picks the threshold table by the user's code ("0" or "1") and age group.
    private int categorize(double ratio) {
        // Only called from updateResult after it confirmed a positive age and a code of "0" or
        // "1", so the switch never sees a null code there. Example: code "1", age 35, ratio 0.80
        // uses the 0.72/0.78/0.79/0.84 table and lands in index 2; any other code falls through to
        // 0.
        int age = AppUtils.UserDataStore.getUserAge(user);
        if (age > 0) {
            switch (user.ssoId) {
                case "0":
                    if (age <= 29) {
                        return classify(0.83, 0.88, 0.89, 0.94, ratio);
                    } else if (age >= 30 && age <= 39) {
                        return classify(0.84, 0.91, 0.92, 0.96, ratio);
                    } else if (age >= 40 && age <= 49) {
                        return classify(0.88, 0.95, 0.96, 1.00, ratio);
                    } else if (age >= 50 && age <= 59) {
                        return classify(0.90, 0.96, 0.97, 1.02, ratio);
                    } else if (age >= 60) {
                        return classify(0.91, 0.98, 0.99, 1.03, ratio);
                    }
                    break;
                case "1":
                    if (age <= 29) {
                        return classify(0.71, 0.77, 0.78, 0.82, ratio);
                    } else if (age >= 30 && age <= 39) {
                        return classify(0.72, 0.78, 0.79, 0.84, ratio);
                    } else if (age >= 40 && age <= 49) {
                        return classify(0.73, 0.79, 0.80, 0.87, ratio);
                    } else if (age >= 50 && age <= 59) {
                        return classify(0.74, 0.81, 0.82, 0.88, ratio);
                    } else if (age >= 60) {
                        return classify(0.76, 0.83, 0.84, 0.90, ratio);
                    }
                    break;
            }
        }
        return 0;
    }

    /**
     * Rounds the ratio half-up to two decimals before comparing, which is why the gap between h1
     * and l2 (one hundredth) holds no value. Example: 0.8749 becomes 0.87 and returns 1 with the
     * 0.83/0.88 pair, 0.95 exceeds 0.94 and returns 3, and a negative ratio matches no branch and
     * returns 0.
     */
    private int classify(double l1, double h1, double l2, double h2, double ratio) {
        // BigDecimal built from the double keeps its exact binary value, so a ratio sitting on a
        // .xx5 boundary may round down rather than up.
        double val = (double) new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        if (val < l1 && val >= 0) {
            return 0;
        } else if (val >= l1 && val <= h1) {
            return 1;
        } else if (val >= l2 && val <= h2) {
            return 2;
        } else if (val > h2) {
            return 3;
        }
        return 0;
    }

    /**
     * Builds the four row value labels for the same age group and code table that categorize uses,
     * so a threshold changed there must change here too; the first row shows the lower bound, the
     * last shows h2.
     */
    private List<String> buildDescriptions() {
        int age = AppUtils.UserDataStore.getUserAge(user);
        // Unlike categorize, this checks the code for null itself, because fillRowLabels runs from
        // bindViews before any user check.
        if (age > 0 && user.ssoId != null) {
            switch (user.ssoId) {
                case "0":
                    if (age <= 29) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.83));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.83, 0.88));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.89, 0.94));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 0.94));
                        }};
                    } else if (age >= 30 && age <= 39) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.84));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.84, 0.91));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.92, 0.96));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 0.96));
                        }};
                    } else if (age >= 40 && age <= 49) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.88));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.88, 0.95));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.96, 1.00));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 1.00));
                        }};
                    } else if (age >= 50 && age <= 59) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.9));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.90, 0.96));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.97, 1.02));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 1.02));
                        }};
                    } else if (age >= 60) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.91));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.91, 0.98));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.99, 1.03));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 1.03));
                        }};
                    }
                    break;
                case "1":
                    if (age <= 29) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.71));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.71, 0.77));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.78, 0.82));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 0.82));
                        }};
                    } else if (age >= 30 && age <= 39) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.72));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.72, 0.78));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.79, 0.84));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 0.84));
                        }};
                    } else if (age >= 40 && age <= 49) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.73));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.73, 0.79));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.80, 0.87));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 0.87));
                        }};
                    } else if (age >= 50 && age <= 59) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.74));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.74, 0.81));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.82, 0.88));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 0.88));
                        }};
                    } else if (age >= 60) {
                        return new ArrayList<String>() {{
                            add(String.format(activity.getResources().getString(R.string.waist_hip_low), 0.76));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.76, 0.83));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_healthy), 0.84, 0.90));
                            add(String.format(activity.getResources().getString(R.string.waist_hip_high), 0.90));
                        }};
                    }
                    break;
            }
        }
        // Unknown age or code gives four blank labels, so fillRowLabels can still index every row
        // without failing.
        return new ArrayList<String>() {{
            add("");
            add("");
            add("");
            add("");
        }};
    }

    @Override
    public void onMeasurementSelected(DatedValue entry) {
        // Removes the entry at position from the missing-measures list only when that index exists
        // and holds a value, so an empty or short list is left alone.
        if(indicator!=null && indicator.getMissingMeasures()!=null && indicator.getMissingMeasures().size()>position){
            if(indicator.getMissingMeasures().get(position) !=null){
                indicator.getMissingMeasures().remove(position);
            }
        }

        // Showing a dialog on a finishing activity is not allowed, so the spinner is skipped then,
        // though the save still runs.
        if (!getActivity().isFinishing()) {
            progressDialog.show();
        }
        measureService.updateMeasurement(entry, selectedSite, new LoadCallback<String>() {
            @Override
            public void onSuccess(String measurements) {
                // A saved measurement does not change the ratio by itself; loadIndicator asks for
                // fresh metrics so the ratio and category can be redrawn.
                loadIndicator();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Toast needs resources from an attached fragment, so the error message is shown
                // only while the fragment is added.
                if (isAdded()) {
                    Toast.makeText(activity, getResources().getString(R.string.common_error_message),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Fetches freshly computed metrics and, when they pass the check below, stores them, redraws
     * and notifies the listener.
     */
    private void loadIndicator() {
        progressDialog.show();
        indicatorService.computeStats(new LoadCallback<BodyMetrics>() {
            @Override
            public void onSuccess(BodyMetrics loaded) {
                if (loaded != null) {
                    indicator = loaded;

                    // Measurement texts are refreshed from every non-null result, even one whose
                    // ratio is not used.
                    waistValue = indicator.getMuscle();
                    hipValue = indicator.getWater();

                    showMeasurements();
                    // The new ratio is taken only when it is non-negative and neither 2 nor 3
                    // appears in the missing-measures list; otherwise the previous ratio and
                    // category stay on screen and the listener is not called.
                    if (indicator.getRcq() >= 0 && indicator.getMissingMeasures().indexOf(2) == -1 && indicator.getMissingMeasures().indexOf(3) == -1
                            ) {
                        ratio = loaded.getRcq();
                        waistValue = indicator.getMuscle();
                        hipValue = indicator.getWater();
                        updateResult();
                        if (callback != null) {
                            // Passes the site edited in the dialog, taken from selectedSite, which
                            // was set by the last row click.
                            callback.onMeasurementChanged(selectedSite);
                        }
                    }
                }
                // The dialog is dismissed whether or not the result was used, and also for a null
                // result.
                progressDialog.dismiss();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(ErrorResponse errorResponse) {
                progressDialog.dismiss();
                if (isAdded()) {
                    Toast.makeText(activity, getResources().getString(R.string.common_error_message),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
