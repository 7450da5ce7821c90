/*
 * Number-picker dialog for entering one workout quantity, set up from the kind, value and unit
 * system of a SeriesInput. The constructor first lets one configure method fill the shared
 * settings (title, picker count, label count, step, units, multiplier), then builds the view and
 * pickers from them, so every setting must be in place before setUpView and setUpPickers run.
 * Labels are built lazily through the formatters and cached, and getConfirmClicks dismisses the
 * dialog and folds both picker indices into one integer.
 */
package com.quabenex.presentation.common.ui;

import app.input.SeriesInput;

import io.reactivex.Observable;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;

import java.util.Arrays;

import v5.RxView;

public class GenericInputPickerDialog extends Dialog {

    @BindView(R.id.mPrimaryPicker)
    NumberPicker mPrimaryPicker;

    @BindView(R.id.mSecondaryPicker)
    NumberPicker mSecondaryPicker;

    @BindView(R.id.mCancelButton)
    Button mCancelButton;

    @BindView(R.id.mConfirmButton)
    Button mConfirmButton;

    @BindView(R.id.mTitleTextView)
    TextView mTitleTextView;

    private int initialPrimary = 0;
    private final int primaryMin = 0;
    private int primaryCount = 60;
    private final int primaryBase = 1;
    private String primaryUnit = "";

    private String[] primaryValues;

    private int initialSecondary = 0;
    private final int secondaryMin = 0;
    private int secondaryRange = 60;
    /**
     * Value per secondary index, and also the factor applied to that index in getConfirmClicks.
     */
    private int secondaryStep = 1;
    private String secondaryUnit = "";

    private String[] secondaryValues;

    private int primaryMultiplier = 1;
    /**
     * A value above 1 shows the secondary picker; otherwise it is hidden.
     */
    private int pickerCount = 1;
    private String title = "";

    private UnitFormatter primaryFormatter;
    private UnitFormatter secondaryFormatter;

    public GenericInputPickerDialog(Context context, SeriesInput data) {
        super(context);

        // The window is flagged not focusable, so it does not take key input focus.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Any kind without a case keeps the field defaults: one picker of 60 plain labels and an
        // empty title.
        switch (data.kind) {
            case WEIGHT:
                configureWeight(data);
                break;

            case DISTANCE:
                configureDistance(data);
                break;

            case DURATION_MIN:
                configureDurationMin(data);
                break;

            case DURATION_SEC:
                configureDurationSec(data);
                break;

            case REPETITION:
                configureRepetitions(data);
                break;

            case JUMPS:
                configureJumps(data);
                break;

            case STEPS:
                configureSteps(data);
                break;
        }

        // Runs after the switch so that the title and picker settings just configured are the ones
        // applied.
        setUpView(title);
        setUpPickers();
    }

    private void setUpPickers() {
        if (pickerCount > 1) {
            // Each formatter is created before its labels are first requested, because the lazy
            // label builders call it.
            secondaryFormatter = new UnitFormatter(secondaryUnit);
            mSecondaryPicker.setMinValue(0);
            mSecondaryPicker.setMaxValue(getSecondaryValues().length - 1);
            mSecondaryPicker.setDisplayedValues(getSecondaryValues());
            // A value between two labels selects the lower one.
            mSecondaryPicker.setValue(indexOfSecondary(initialSecondary));
            pickers.PickerStyler.applyDividerColor(mSecondaryPicker, R.color.colorPrimary);
        } else {
            mSecondaryPicker.setVisibility(View.GONE);
        }

        primaryFormatter = new UnitFormatter(primaryUnit);
        mPrimaryPicker.setMinValue(0);
        mPrimaryPicker.setMaxValue(getPrimaryValues().length - 1);
        mPrimaryPicker.setDisplayedValues(getPrimaryValues());
        // A value outside 0 to primaryCount - 1 has no matching label, so indexOfPrimary yields -1
        // for it.
        mPrimaryPicker.setValue(indexOfPrimary(initialPrimary));
        pickers.PickerStyler.applyDividerColor(mPrimaryPicker, R.color.colorPrimary);
    }

    private class UnitFormatter implements NumberPicker.Formatter {

        final String unit;

        UnitFormatter(String unit) {
            this.unit = unit;
        }

        @Override
        public String format(int value) {

            if (!TextUtils.isEmpty(unit)) {
                // With a unit, the label reads the value and then the unit; for example, 5 with
                // "km" gives "5 km".
                return String.format("%s %s", value, unit);
            }

            return String.valueOf(value);
        }
    }

    private String[] getPrimaryValues() {

        if (primaryValues == null) {

            final String[] labels = new String[primaryCount];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = primaryFormatter.format(i);
            }

            primaryValues = labels;
        }

        return primaryValues;
    }

    private int indexOfPrimary(int value) {
        // Finds the index by matching the formatted label, which equals the value itself here
        // because label i is built from i.
        return Arrays.asList(getPrimaryValues()).indexOf(primaryFormatter.format(value));
    }

    private String[] getSecondaryValues() {

        if (secondaryValues == null) {

            // Integer division sets the count: 1000 / 100 gives 10 labels from 0 to 900, and 61 /
            // 5 gives 12 labels from 0 to 55.
            final String[] labels = new String[secondaryRange / secondaryStep];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = secondaryFormatter.format(i * secondaryStep);
            }

            secondaryValues = labels;
        }

        return secondaryValues;
    }

    private int indexOfSecondary(int value) {
        // Clamped to the last label; for example, 1000 with step 100 gives 10, which is clamped to
        // 9.
        return Math.min(value / secondaryStep, getSecondaryValues().length - 1);
    }

    private void setUpView(String subTitle) {

        // The no-title feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_generic_input_picker);
        ButterKnife.bind(this);

        RxView.clicks(mCancelButton).subscribe(a -> dismiss());

        mTitleTextView.setText(subTitle);
    }

    public Observable getConfirmClicks() {

        // The result is the primary index times primaryMultiplier plus the secondary index times
        // secondaryStep. For example, distance with indices 5 and 3 gives 5 * 1000 + 3 * 100 =
        // 5300, and seconds mode with 2 and 6 gives 2 * 60 + 6 * 5 = 150.
        return RxView.clicks(mConfirmButton)
                .doOnNext(a -> dismiss())
                .map(a -> mPrimaryPicker.getValue() * primaryMultiplier  + mSecondaryPicker.getValue() * secondaryStep);
    }

    private void configureDistance(SeriesInput data) {
        title = getContext().getString(R.string.distance);
        pickerCount = 2;
        initialPrimary = (int) data.value;
        // The fraction is scaled by 1000 and rounded, so 5.25 gives 5 and 250, which selects the
        // 200 label.
        initialSecondary = (int) Math.round((data.value - initialPrimary) * 1000);
        // The primary count depends on the unit system: 500 for SI and 311 otherwise.
        primaryCount = (data.unit == SeriesInput.Unit.SI) ? 500 : 311;
        secondaryRange = 1000;
        secondaryStep = 100;
        primaryMultiplier = 1000;
        primaryUnit = (data.unit == SeriesInput.Unit.SI) ? getContext().getString(R.string.kilometer_limit) : getContext().getString(R.string.miles);
        secondaryUnit = (data.unit == SeriesInput.Unit.SI) ? getContext().getString(R.string.meter_limit) : getContext().getString(R.string.foot);
    }

    private void configureDurationMin(SeriesInput data) {
        title = getContext().getString(R.string.duration);
        initialPrimary = (int) data.value;
        primaryCount = 61;
        // Minutes are multiplied by 60 on confirm, so the result is in seconds; the 61 labels
        // cover 0 to 60.
        primaryMultiplier = 60;
        primaryUnit = getContext().getString(R.string.minute_limit);
    }

    private void configureDurationSec(SeriesInput data) {
        title = getContext().getString(R.string.duration);
        pickerCount = 2;
        int totalSeconds = (int) data.value;
        initialPrimary = totalSeconds / 60;

        // Whole seconds are split into minutes and remainder; for example, 135 gives 2 and 15.
        initialSecondary = totalSeconds % 60;
        primaryCount = 11;
        secondaryRange = 61;
        // Seconds come in steps of 5, and the 11 primary labels cover 0 to 10 minutes.
        secondaryStep = 5;
        primaryMultiplier = 60;
        primaryUnit = getContext().getString(R.string.minute_limit);
        secondaryUnit = getContext().getString(R.string.second_limit);
    }

    private void configureRepetitions(SeriesInput data) {
        title = getContext().getString(R.string.repetitions);
        initialPrimary = (int) data.value;
        // Single picker; with the default multiplier of 1, its index is taken as the count, from 0
        // to 50.
        primaryCount = 51;
    }

    private void configureJumps(SeriesInput data) {
        title = getContext().getString(R.string.jumps);
        initialPrimary = (int) data.value;
        primaryCount = 1000;
    }

    private void configureSteps(SeriesInput data) {
        title = getContext().getString(R.string.steps);
        initialPrimary = (int) data.value;
        primaryCount = 1000;
    }

    private void configureWeight(SeriesInput data) {
        title = getContext().getString(R.string.weight);
        pickerCount = 2;
        int total = (int) data.value;
        initialPrimary = total;
        // The same split as for distance: 72.5 gives 72 and 500.
        initialSecondary = (int) Math.round((data.value - initialPrimary) * 1000);
        // 500 labels for SI and 1102 otherwise.
        primaryCount = (data.unit == SeriesInput.Unit.SI) ? 500 : 1102;
        secondaryRange = 1000;
        secondaryStep = 100;
        primaryMultiplier = 1000;
        primaryUnit = (data.unit == SeriesInput.Unit.SI) ? getContext().getString(R.string.kilogram_limit) : getContext().getString(R.string.pounds);
        secondaryUnit = (data.unit == SeriesInput.Unit.SI) ? getContext().getString(R.string.gram_limit) : getContext().getString(R.string.ounce);
    }
}
