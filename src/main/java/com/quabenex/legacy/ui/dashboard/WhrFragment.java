/*
 * Shows a ratio value (whrValue) against a four-row range table chosen by the profile's age and
 * its ssoId ("0" or "1"), and drives entry of any missing waist or hip measure before that value
 * can be computed. The value comes either from the EXTRA_WHR argument or, when that is -1, from
 * BodyStatsManager.computeStats on resume. Tapping the result container opens a
 * MeasurementInputDialog for each missing site, waist before hip, and saves each entry through
 * BodyMeasurementsManager. Once no site is left, the stats are fetched again. Profile gaps send
 * the user to EditProfileActivity instead, and onResume reloads the profile so a finished edit
 * takes effect. Both network paths share one LoadingDialog, whose cancel stops the requests of
 * both managers.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import app.ui.picker.MeasurementInputDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.ui.EditProfileActivity;
import com.quabenex.legacy.ui.dashboard.ChartDetailFragment.ChartDetailListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.tracking.BodyMeasurement.MeasurementType;
import app.tracking.BodyMetrics;
import app.tracking.DatedValue;

import app.log.ErrorResponse;
import app.log.LoadCallback;

import app.ui.LoadingDialog;
import app.model2.AuthRequest;
import manager.BodyStatsManager;
import manager.BodyMeasurementsManager;

/**
 * The fragment is itself the dialog listener: each MeasurementInputDialog is given this fragment,
 * so an entered value comes back through onMeasurementSelected.
 */
public class WhrFragment extends Fragment
        implements MeasurementInputDialog.OnMeasurementSelectedListener {

    /**
     * Captured in onCreateView and used as the context for dialogs and toasts created inside
     * network callbacks.
     */
    private Activity hostActivity;
    /**
     * Inflated layout that every row lookup goes through, so the row helpers only work after
     * onCreateView has run.
     */
    private View rootView;

    // Views
    private LinearLayout resultContainer;
    private TextView titleText;
    private TextView subtitleText;
    private TextView whrValueText;
    private TextView categoryText;

    // Data
    private double whrValue;
    /**
     * Latest result of computeStats. onMeasurementSelected changes its missing-measure list in
     * place, so later checks in this fragment no longer see entries already taken.
     */
    private BodyMetrics measurementData;

    /**
     * Position, within the missing-measure list, of the code whose dialog is open.
     * onMeasurementSelected passes it to List.remove(int), so it is used as an index, not as the
     * code value.
     */
    private int measurementIndex;

    /**
     * Category names read by row index 0 to 3, so populateRows and refreshResult need at least
     * four entries.
     */
    private String[] categoryLabels;
    private String[] rangeLabels;

    private AuthRequest userProfile;
    /**
     * The four table rows in category order, from index 0 for the lowest band to 3 for the
     * highest. This matches the order of getRangeLabels, categoryLabels and the index returned by
     * getCategoryIndex.
     */
    private int[] rowIds;

    private BodyStatsManager measurementRepository;
    private BodyMeasurementsManager measurementSaver;
    private LoadingDialog loadingDialog;
    /**
     * Site of the dialog opened last. It is passed to the save call and, after a fetch, to
     * resultListener, and stays null until a dialog has been opened.
     */
    private MeasurementType bodySite;

    private ChartDetailListener resultListener;

    // =========================================================================
    // Rows
    // =========================================================================

    private void populateRows() {
        // Fills each row with its range text and category name. bindViews runs this with the
        // profile read in onCreate, and refreshResult runs it again after onResume reloads the
        // profile, so the ranges follow profile edits.
        List<String> ranges = getRangeLabels();
        for (int i = 0; i < rowIds.length; i++) {
            RelativeLayout row = rootView.findViewById(rowIds[i]);
            TextView rangeTv = row.findViewById(R.id.what);
            TextView categoryTv = row.findViewById(R.id.what_value);
            // getRangeLabels returns four items on every path, which lines up with the four row
            // ids.
            rangeTv.setText(ranges.get(i));
            categoryTv.setText(categoryLabels[i]);
        }
    }

    // =========================================================================
    // Botón continuar
    // =========================================================================

    private void setupContinueButton() {
        // A tap checks in order: a missing waist or hip measure first, then a usable profile
        // (which triggers a fresh fetch), else the profile editor. For example, a missing list of
        // [2, 3] opens the waist dialog with measurementIndex 0; hip is asked for later, from the
        // save callback.
        resultContainer.setOnClickListener(
                v -> {
                    // 2 = cintura, 3 = cadera: medidas pendientes de cargar
                    if (measurementData != null
                            && measurementData.getMissingMeasures() != null
                            && measurementData.getMissingMeasures().size() > 0
                            && (measurementData.getMissingMeasures().indexOf(2) != -1
                                    || measurementData.getMissingMeasures().indexOf(3) != -1)) {
                        List<Integer> values = measurementData.getMissingMeasures();
                        // When both codes are present, waist is asked for first.
                        if (values.indexOf(2) != -1) {
                            measurementIndex = values.indexOf(2);
                            bodySite = MeasurementType.WAIST;
                            // The dialog starts at 0.0 and reports back through
                            // onMeasurementSelected.
                            new MeasurementInputDialog(hostActivity, bodySite, 0.0f, this).show();
                        } else if (values.indexOf(3) != -1) {
                            measurementIndex = values.indexOf(3);
                            bodySite = MeasurementType.HIP;
                            new MeasurementInputDialog(hostActivity, bodySite, 0.0f, this).show();
                        }
                    } else if (AppUtils.UserDataStore.getUserAge(userProfile) > 0
                            && ("0".equals(userProfile.ssoId) || "1".equals(userProfile.ssoId))) {
                        // Reached when no stats are loaded yet or no site is missing; the tap
                        // reloads the stats instead of reusing whrValue.
                        fetchMeasurement();
                    } else {
                        // Age is not positive or ssoId is neither "0" nor "1", so the profile must
                        // be completed first; onResume reloads it when the user returns.
                        startActivity(new Intent(getActivity(), EditProfileActivity.class));
                    }
                });
    }

    // =========================================================================
    // Actualizar vista con resultado
    // =========================================================================

    private void refreshResult() {

        // Only a positive age together with ssoId "0" or "1" selects a range table. This test also
        // guards getCategoryIndex, whose switch would throw on a null ssoId.
        if (AppUtils.UserDataStore.getUserAge(userProfile) > 0
                && ("0".equals(userProfile.ssoId) || "1".equals(userProfile.ssoId))) {

            int index = getCategoryIndex(whrValue);
            // Rows are refilled before the highlight so the range texts match the profile just
            // reloaded.
            populateRows();
            // %.2f rounds half up, so 0.8862 shows as 0.89, the same rounding classifyRatio
            // applies before choosing the band; the decimal separator follows the default locale.
            whrValueText.setText(String.format("%.2f", whrValue));
            whrValueText.setTextSize(29);
            categoryText.setText(categoryLabels[index]);
            categoryText.setTextSize(15);

            // Hiding the container also removes the tap target set in setupContinueButton, so no
            // further entry or fetch can start from it.
            resultContainer.setVisibility(View.GONE);
            setSelection(index);

        } else if (AppUtils.UserDataStore.getUserAge(userProfile) <= 0
                && !"0".equals(userProfile.ssoId)
                && !"1".equals(userProfile.ssoId)) {
            // Both age and ssoId are unusable here. The later branches each name the single field
            // that fails, since the first branch already ruled out both being valid.
            categoryText.setText(getResources().getString(R.string.completeLabel));

        } else if (AppUtils.UserDataStore.getUserAge(userProfile) <= 0) {
            categoryText.setText(getResources().getString(R.string.invalidAgeLabel));

        } else if (!"0".equals(userProfile.ssoId) && !"1".equals(userProfile.ssoId)) {
            // Reached when age is positive but ssoId is neither "0" nor "1", a null ssoId
            // included.
            categoryText.setText(getResources().getString(R.string.invalidGenderLabel));
        }
    }

    // =========================================================================
    // Fila seleccionada
    // =========================================================================

    private void setSelection(int index) {
        // Sets only the given row's check mark and background; other rows are left as they are.
        RelativeLayout selected = rootView.findViewById(rowIds[index]);
        ImageView whatCheck = selected.findViewById(R.id.whatCheck);
        ImageView whatBg = selected.findViewById(R.id.whatBackground);
        whatCheck.setVisibility(View.VISIBLE);
        whatBg.setImageDrawable(getResources().getDrawable(R.drawable.img_valoration_3));
    }

    // =========================================================================
    // Tabla de rangos
    // =========================================================================

    private List<String> getRangeLabels() {
        // Band edges by ssoId and age bracket, written as text with a line break inside each
        // middle range. These must stay in step with the thresholds in getCategoryIndex: label i
        // describes the values that classifyRatio maps to index i.
        int age = AppUtils.UserDataStore.getUserAge(userProfile);

        if (age > 0 && userProfile.ssoId != null) {
            // A switch on a String compares with equals, and any other value drops through to the
            // blank fallback.
            switch (userProfile.ssoId) {
                case "0":
                    // Age is already above zero here, so this bracket covers ages 1 to 29.
                    if (age <= 29)
                        return new ArrayList<String>() {
                            {
                                add("< 0.83");
                                add("0.83 a\n0.88");
                                add("0.89 a\n0.94");
                                add("> 0.94");
                            }
                        };
                    else if (age >= 30 && age <= 39)
                        return new ArrayList<String>() {
                            {
                                add("< 0.84");
                                add("0.84 a\n0.91");
                                add("0.92 a\n0.96");
                                add("> 0.96");
                            }
                        };
                    else if (age >= 40 && age <= 49)
                        return new ArrayList<String>() {
                            {
                                add("< 0.88");
                                add("0.88 a\n0.95");
                                add("0.96 a\n1.00");
                                add("> 1.00");
                            }
                        };
                    else if (age >= 50 && age <= 59)
                        return new ArrayList<String>() {
                            {
                                add("< 0.90");
                                add("0.90 a\n0.96");
                                add("0.97 a\n1.02");
                                add("> 1.02");
                            }
                        };
                    else if (age >= 60)
                        return new ArrayList<String>() {
                            {
                                add("< 0.91");
                                add("0.91 a\n0.98");
                                add("0.99 a\n1.03");
                                add("> 1.03");
                            }
                        };
                    break;

                case "1":
                    if (age <= 29)
                        return new ArrayList<String>() {
                            {
                                add("< 0.71");
                                add("0.71 a\n0.77");
                                add("0.78 a\n0.82");
                                add("> 0.82");
                            }
                        };
                    else if (age >= 30 && age <= 39)
                        return new ArrayList<String>() {
                            {
                                add("< 0.72");
                                add("0.72 a\n0.78");
                                add("0.79 a\n0.84");
                                add("> 0.84");
                            }
                        };
                    else if (age >= 40 && age <= 49)
                        return new ArrayList<String>() {
                            {
                                add("< 0.73");
                                add("0.73 a\n0.79");
                                add("0.80 a\n0.87");
                                add("> 0.87");
                            }
                        };
                    else if (age >= 50 && age <= 59)
                        return new ArrayList<String>() {
                            {
                                add("< 0.74");
                                add("0.74 a\n0.81");
                                add("0.82 a\n0.88");
                                add("> 0.88");
                            }
                        };
                    else if (age >= 60)
                        return new ArrayList<String>() {
                            {
                                add("< 0.76");
                                add("0.76 a\n0.83");
                                add("0.84 a\n0.90");
                                add("> 0.90");
                            }
                        };
                    break;
            }
        }

        // fallback — dato no disponible
        return new ArrayList<String>() {
            {
                // Four blank labels keep the index access in populateRows within bounds when age
                // is not positive or ssoId is null or unknown.
                add("");
                add("");
                add("");
                add("");
            }
        };
    }

    // =========================================================================
    // Lógica de categoría
    // =========================================================================

    private int classifyRatio(
            double belowThreshold1,
            double belowThreshold2,
            double upperThreshold1,
            double upperThreshold2,
            double ratio) {

        // The ratio is rounded to two places first because every table leaves a 0.01 gap between
        // belowThreshold2 and upperThreshold1. With 0.83/0.88/0.89/0.94, a raw 0.8862 lies in no
        // band, but it rounds to 0.89 and returns 2; 0.8849 rounds to 0.88 and returns 1. new
        // BigDecimal(double) throws NumberFormatException for NaN or infinity.
        BigDecimal rounded = new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP);
        double value = rounded.doubleValue();

        // Negative values fail every test and reach the final return 0, the same index as the
        // lowest band.
        if (value < belowThreshold1 && value >= 0) return 0;
        if (value >= belowThreshold1 && value <= belowThreshold2) return 1;
        if (value >= upperThreshold1 && value <= upperThreshold2) return 2;
        // With the table above, 0.95 returns 3.
        if (value > upperThreshold2) return 3;
        return 0;
    }

    /**
     * Maps a ratio to a row index using the same age brackets as getRangeLabels, and returns 0
     * when age is not positive or ssoId is another value. Callers must already have checked ssoId,
     * since a switch on a null String throws NullPointerException.
     */
    private int getCategoryIndex(double whr) {
        int age = AppUtils.UserDataStore.getUserAge(userProfile);

        if (age > 0) {
            switch (userProfile.ssoId) {
                case "0":
                    if (age <= 29) return classifyRatio(0.83, 0.88, 0.89, 0.94, whr);
                    else if (age >= 30 && age <= 39) return classifyRatio(0.84, 0.91, 0.92, 0.96, whr);
                    else if (age >= 40 && age <= 49) return classifyRatio(0.88, 0.95, 0.96, 1.00, whr);
                    else if (age >= 50 && age <= 59) return classifyRatio(0.90, 0.96, 0.97, 1.02, whr);
                    else if (age >= 60) return classifyRatio(0.91, 0.98, 0.99, 1.03, whr);
                    break;

                case "1":
                    if (age <= 29) return classifyRatio(0.71, 0.77, 0.78, 0.82, whr);
                    else if (age >= 30 && age <= 39) return classifyRatio(0.72, 0.78, 0.79, 0.84, whr);
                    else if (age >= 40 && age <= 49) return classifyRatio(0.73, 0.79, 0.80, 0.87, whr);
                    else if (age >= 50 && age <= 59) return classifyRatio(0.74, 0.81, 0.82, 0.88, whr);
                    else if (age >= 60) return classifyRatio(0.76, 0.83, 0.84, 0.90, whr);
                    break;
            }
        }

        return 0;
    }

    // =========================================================================
    // Binding de vistas
    // =========================================================================

    private void bindViews() {
        // Needs rootView, categoryLabels and rowIds, so onCreateView sets those before calling
        // this.
        whrValueText = rootView.findViewById(R.id.whr_value);
        categoryText = rootView.findViewById(R.id.whr_category);
        resultContainer = rootView.findViewById(R.id.whr_result_container);
        titleText = rootView.findViewById(R.id.hrce_title);
        subtitleText = rootView.findViewById(R.id.red_zome_label);
        populateRows();
    }

    // =========================================================================
    // Factory
    // =========================================================================

    public static WhrFragment newInstance(double whrValue) {
        // The value is kept in the arguments so it survives fragment re-creation. Passing -1 makes
        // the fragment fetch the value itself on resume.
        WhrFragment fragment = new WhrFragment();
        Bundle args = new Bundle();
        args.putDouble("EXTRA_WHR", whrValue);
        fragment.setArguments(args);
        return fragment;
    }

    // =========================================================================
    // Fetch medidas
    // =========================================================================

    private void fetchMeasurement() {
        // Shows the shared dialog and requests fresh stats. A result is applied only when the
        // ratio is not negative and neither waist (2) nor hip (3) is missing. measurementData is
        // still updated otherwise, so the next tap opens the dialog for the missing site.
        loadingDialog.show();
        measurementRepository.computeStats(
                new LoadCallback<BodyMetrics>() {
                    @Override
                    public void onSuccess(BodyMetrics data) {
                        if (data != null) {
                            measurementData = data;
                            if (data.getRcq() >= 0
                                    && data.getMissingMeasures().indexOf(2) == -1
                                    && data.getMissingMeasures().indexOf(3) == -1) {
                                // Once stored, the ratio makes later onResume calls redraw from it
                                // instead of fetching again.
                                whrValue = data.getRcq();
                                refreshResult();
                                if (resultListener != null) {
                                    // Passes whatever site the last dialog used, or null if none
                                    // was opened.
                                    resultListener.onMeasurementChanged(bodySite);
                                }
                            }
                        }
                        // Dismissed whether or not the result was applied.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {}

                    @Override
                    public void onError(ErrorResponse error) {
                        loadingDialog.dismiss();
                        // On failure the view keeps its previous state and only a toast is shown.
                        Toast.makeText(
                                        hostActivity,
                                        getResources().getString(R.string.something_went_wrong),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override public void onProgress(int progress) {}
                });
    }

    // =========================================================================
    // Medida seleccionada desde dialog
    // =========================================================================

    @Override
    public void onMeasurementSelected(DatedValue measurement) {
        // Removes the entry by position using the index saved when the dialog opened. This happens
        // before the save is sent. measurementData is non-null here, because dialogs open only
        // after it listed a missing site.
        measurementData.getMissingMeasures().remove(measurementIndex);

        // Skipped while the host is finishing, because showing a dialog over a finishing window
        // can fail.
        if (!this.getActivity().isFinishing()) loadingDialog.show();

        measurementSaver.updateMeasurement(
                measurement,
                bodySite,
                new LoadCallback<String>() {

                    @Override
                    public void onSuccess(String data) {

                        // The save's dialog is dismissed before the next step, as a fetch shows the
                        // same dialog again and keeps it up until the fetch ends.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // After a save, a remaining hip code opens the next dialog; an empty list,
                        // or one holding only other codes, leads to a fetch of the ratio. For
                        // example, [2, 3] becomes [3] after the waist save, which prompts for hip
                        // at index 0; after the hip save it is [] and a fetch follows.
                        List<Integer> values = measurementData.getMissingMeasures();
                        if (values != null && values.size() > 0) {
                            if (values.indexOf(3) != -1) {
                                measurementIndex = values.indexOf(3);
                                bodySite = MeasurementType.HIP;
                                new MeasurementInputDialog(hostActivity, bodySite, 0.0f, WhrFragment.this)
                                        .show();
                            } else {
                                fetchMeasurement();
                            }
                        } else {
                            fetchMeasurement();
                        }
                    }

                    @Override
                    public void onCancel() {}

                    @Override
                    public void onError(ErrorResponse error) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(
                                        hostActivity,
                                        getResources().getString(R.string.something_went_wrong),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override public void onProgress(int progress) {}
                });
    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);

        measurementRepository = new BodyStatsManager(getActivity());
        measurementSaver = new BodyMeasurementsManager(getActivity());
        // Read early so populateRows in onCreateView has an age and ssoId to work with.
        userProfile = AppUtils.UserDataStore.loadUserData(getActivity());
        Bundle extras = getArguments();
        // Needs arguments set, as newInstance does. The default -1 marks the value as unknown and
        // makes onResume fetch it.
        whrValue = extras.getDouble("EXTRA_WHR", -1f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        rootView = inflater.inflate(R.layout.fragment_whr, container, false);
        hostActivity = this.getActivity();

        loadingDialog = new LoadingDialog(getActivity());
        // A touch outside doesn't cancel the dialog; any other cancel, such as the back key,
        // aborts the pending requests of both managers.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnCancelListener(
                dialog -> {
                    if (measurementRepository != null) measurementRepository.cancelAll();
                    if (measurementSaver != null) measurementSaver.cancelRequests();
                });

        // Read before bindViews, which fills rows from categoryLabels.
        categoryLabels = getResources().getStringArray(R.array.fragment_whr_what);
        rangeLabels = getResources().getStringArray(R.array.fragment_whr_ranges);
        rowIds =
                new int[] {
                    R.id.lower,
                    R.id.average_lower,
                    R.id.average_upper,
                    R.id.upper
                };

        bindViews();
        setupContinueButton();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so changes made in EditProfileActivity reach the table and the
        // profile checks.
        userProfile = AppUtils.UserDataStore.loadUserData(getActivity());

        // -1 is the marker set by onCreate's default or by newInstance. Any other value, including
        // one stored by a fetch, is redrawn directly.
        if (whrValue != -1) {
            refreshResult();
        } else {
            fetchMeasurement();
        }
    }

    /**
     * The listener receives the body site once a fetch yields a complete ratio; set it before the
     * fragment resumes to catch the first fetch.
     */
    public void setResultListener(ChartDetailListener listener) {
        this.resultListener = listener;
    }
}
