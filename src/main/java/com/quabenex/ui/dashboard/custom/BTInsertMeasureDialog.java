/*
 * Shows a dialog where the user picks a body measurement as a whole part plus one decimal digit,
 * together with a date up to 729 days back, and reports the result to a listener. The constructor
 * looks up the views, styles them, attaches watchers, then sets each picker's range and starting
 * value from the chart type and the current value. Two fields hold the entered numbers, and the
 * text watchers on the pickers' input fields keep them up to date. On OK, the value is rebuilt
 * from those fields and checked against the type's minimum. If the value and the date text pass,
 * analytics are recorded, a ChartPointMeasure is passed to the listener and the dialog closes.
 */
package com.quabenex.ui.dashboard.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.Utilities;
import com.localytics.android.Localytics;

import java.lang.reflect.Field;
import java.util.Date;

public class BTInsertMeasureDialog extends Dialog {

    /**
     * Lower bounds per chart type. They set the ordinal picker's minimum, the value that
     * valueValidation rejects below, and the text written back after a rejection. WEIGHT and
     * HEIGHT also have their own upper bounds.
     */
    private static final float MAX_WEIGHT = 300f;
    private static final float MIN_WEIGHT = 30f;
    private static final float MAX_HEIGHT = 250f;
    private static final float MIN_HEIGHT = 50f;
    private static final float MIN_ARM = 5f;
    private static final float MIN_LEG = 10f;
    private static final float MIN_THIGH = 15f;
    private static final float MIN_CHEST = 25f;
    private static final float MIN_WAIST = 25f;
    private static final float MIN_HIP = 25f;
    /**
     * Types with no specific minimum use 1 as the lower bound. Every type except WEIGHT and HEIGHT
     * uses 300 as the ordinal picker's maximum.
     */
    private static final float MIN_REGULAR_MEASURE = 1f;
    private static final int MAX_REGULAR_MEASURE = 300;

    /**
     * Starting whole-number values, used only when the current value passed to the constructor is
     * exactly 0.0.
     */
    private static final float DEFAULT_WEIGHT = 70f;
    private static final float DEFAULT_HEIGHT = 170f;
    private static final float DEFAULT_ARM = 30f;
    private static final float DEFAULT_LEG = 30f;
    private static final float DEFAULT_THIGH = 50f;
    private static final float DEFAULT_CHEST = 80f;
    private static final float DEFAULT_WAIST = 70f;
    private static final float DEFAULT_HIP = 90f;

    public interface OnInsertMeasureListener {
        void onInsertButtonTouched(ChartPointMeasure chartPointMeasure);
    }

    /**
     * The activity is kept for resources, typefaces, animations and analytics calls.
     */
    private Activity mContext;
    private OnInsertMeasureListener mListener;
    private Button mButtonCancel;
    private Button mButtonOk;
    private TextView mMeasureTitle;
    private NumberPicker mNumberPickerOrdinal;
    private NumberPicker mNumberPickerDecimal;
    private NumberPicker mNumberPickerDate;
    private TextView mMeasureUnity;
    /**
     * Last whole part read from the ordinal picker's input text. okButtonTouched builds the
     * submitted value from this field and the decimal one, not from the pickers directly.
     */
    private int mValueNumberPickerOrdinal = 1;
    /**
     * Last decimal digit read from the decimal picker's input text. The picker's range limits it
     * to 0 to 9, so it always adds exactly one digit after the point.
     */
    private int mValueNumberPickerDecimal = 0;
    /**
     * Inner input fields of the pickers, found by findInput. The text watchers and the red or
     * white error colouring are attached to these.
     */
    private EditText mEditTextNumPickerOrdinal;
    private EditText mEditTextNumPickerDecimal;
    private ChartMeasure.ChartType mChartType;
    private String[] mTitles;
    private EditText mEditTextNumPickerDate;

    /**
     * currentValue seeds the pickers. A value of 0.0 means no measure exists yet, and the type's
     * default is shown instead. The listener may be null, in which case OK only validates and
     * closes.
     */
    public BTInsertMeasureDialog(final Activity context, final ChartMeasure.ChartType chartType, final float currentValue, OnInsertMeasureListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mChartType = chartType;

        // Titles are indexed by the chart type's position. A position past the end of the array
        // leaves the title empty instead of throwing.
        this.mTitles = context.getResources().getStringArray(R.array.add_measure_graph_titles);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dashboard_measure_input_dialog);
        getWindow().setBackgroundDrawableResource(R.color.actionbar_background);

        String dialogTitle = "";
        // The float's text form is split on the dot below to seed the two pickers. For example,
        // 72.5f gives "72.5", which becomes 72 and 5.
        String currentValueString = Float.toString(currentValue);

        if (mChartType.getPosition() < mTitles.length) {
            dialogTitle = mTitles[mChartType.getPosition()];
        }

        // loadUI must run first because customizeUI and setListeners use the fields it fills.
        // Listeners are attached before any range or value is set below, so text updates made
        // during that setup reach the watchers and the value fields.
        loadUI();
        customizeUI();
        setListeners(mChartType);

        this.mMeasureTitle.setText(dialogTitle);
        // The decimal picker always covers 0 to 9, one digit, whatever the chart type.
        this.mNumberPickerDecimal.setMinValue(0);
        this.mNumberPickerDecimal.setMaxValue(9);

        // Types are compared by position, not by identity. Arms, legs and thighs share one minimum
        // for both sides, and every type except WEIGHT shows the height unit string.
        if (ChartMeasure.ChartType.WEIGHT.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setMinValue((int) MIN_WEIGHT);
            this.mNumberPickerOrdinal.setMaxValue((int) MAX_WEIGHT);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.weight_unity));
        } else if (ChartMeasure.ChartType.HEIGHT.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setMinValue((int) MIN_HEIGHT);
            this.mNumberPickerOrdinal.setMaxValue((int) MAX_HEIGHT);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.LEFT_ARM.getPosition() == this.mChartType.getPosition() ||
                ChartMeasure.ChartType.RIGHT_ARM.getPosition() == this.mChartType.getPosition()) {

            this.mNumberPickerOrdinal.setMinValue((int) MIN_ARM);
            this.mNumberPickerOrdinal.setMaxValue((int) MAX_REGULAR_MEASURE);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));

        } else if (ChartMeasure.ChartType.LEFT_LEG.getPosition() == this.mChartType.getPosition() ||
                ChartMeasure.ChartType.RIGHT_LEG.getPosition() == this.mChartType.getPosition()) {

            this.mNumberPickerOrdinal.setMinValue((int) MIN_LEG);
            this.mNumberPickerOrdinal.setMaxValue((int) MAX_REGULAR_MEASURE);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.LEFT_THIGH.getPosition() == this.mChartType.getPosition() ||
                ChartMeasure.ChartType.RIGHT_THIGH.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setMinValue((int) MIN_THIGH);
            this.mNumberPickerOrdinal.setMaxValue((int) MAX_REGULAR_MEASURE);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.CHEST.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setMinValue((int) MIN_CHEST);
            this.mNumberPickerOrdinal.setMaxValue((int) MAX_REGULAR_MEASURE);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.WAIST.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setMinValue((int) MIN_WAIST);
            this.mNumberPickerOrdinal.setMaxValue((int) MAX_REGULAR_MEASURE);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.HIP.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setMinValue((int) MIN_HIP);
            this.mNumberPickerOrdinal.setMaxValue((int) MAX_REGULAR_MEASURE);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else {
            this.mNumberPickerOrdinal.setMinValue((int) MIN_REGULAR_MEASURE);
            this.mNumberPickerOrdinal.setMaxValue((int) MAX_REGULAR_MEASURE);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        }

        // Shows each decimal index as its own digit string, so index 5 displays "5".
        this.mNumberPickerDecimal.setDisplayedValues(new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"});

        /**
         * Date range picker setting
         */
        this.mNumberPickerDate.setMinValue(0);
        this.mNumberPickerDate.setMaxValue(729);
        this.mNumberPickerDate.setDisplayedValues(dateStringList(730));
        this.mNumberPickerDate.setValue(729);

        // Initial picker values from the current measure, or the defaults when it is zero
        String[] splittedValue = currentValueString.split("\\.");
        // Three cases. "72.5" has a non-zero whole part, so both pickers are set (72 and 5). "0.0"
        // gets the type's defaults. Any other value whose whole part is "0", such as "0.5", sets
        // the ordinal picker to 0 and leaves the decimal picker untouched.
        if (splittedValue.length > 1 && !splittedValue[0].equals("0")) {
            this.mNumberPickerOrdinal.setValue(Integer.valueOf(splittedValue[0]));
            this.mNumberPickerDecimal.setValue(Integer.valueOf(splittedValue[1]));
        } else {
            if ("0.0".equals(currentValueString)) {
                setPickerDefaultValues();
            } else {
                this.mNumberPickerOrdinal.setValue(Integer.valueOf(splittedValue[0]));
            }
        }

    }

    /**
     * Sets the ordinal picker to the type's default whole value and refreshes the unit text. Types
     * outside the listed cases keep whatever value the picker already has. The decimal picker is
     * not changed.
     */
    public void setPickerDefaultValues() {
        if (ChartMeasure.ChartType.WEIGHT.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setValue((int) DEFAULT_WEIGHT);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.weight_unity));
        } else if (ChartMeasure.ChartType.HEIGHT.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setValue((int) DEFAULT_HEIGHT);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.CHEST.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setValue((int) DEFAULT_CHEST);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.WAIST.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setValue((int) DEFAULT_WAIST);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.HIP.getPosition() == this.mChartType.getPosition()) {
            this.mNumberPickerOrdinal.setValue((int) DEFAULT_HIP);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.LEFT_ARM.getPosition() == this.mChartType.getPosition() ||
                ChartMeasure.ChartType.RIGHT_ARM.getPosition() == this.mChartType.getPosition()) {

            this.mNumberPickerOrdinal.setValue((int) DEFAULT_ARM);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));

        } else if (ChartMeasure.ChartType.LEFT_LEG.getPosition() == this.mChartType.getPosition() ||
                ChartMeasure.ChartType.RIGHT_LEG.getPosition() == this.mChartType.getPosition()) {

            this.mNumberPickerOrdinal.setValue((int) DEFAULT_LEG);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.LEFT_THIGH.getPosition() == this.mChartType.getPosition() ||
                ChartMeasure.ChartType.RIGHT_THIGH.getPosition() == this.mChartType.getPosition()) {

            this.mNumberPickerOrdinal.setValue((int) DEFAULT_THIGH);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        }
    }

    /**
     * Writes the type's minimum whole value into the ordinal input text, not into the picker
     * value. For example, MIN_WEIGHT 30f becomes "30.0", and splitting on the dot gives "30". The
     * text watcher then sets mValueNumberPickerOrdinal to 30, which resets the entered value to
     * the minimum after a rejection.
     */
    public void setPickerInvalidDefaultValues() {
        if (ChartMeasure.ChartType.WEIGHT.getPosition() == this.mChartType.getPosition()) {
            this.mEditTextNumPickerOrdinal.setText(Float.toString(MIN_WEIGHT).split("\\.")[0]);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.weight_unity));
        } else if (ChartMeasure.ChartType.HEIGHT.getPosition() == this.mChartType.getPosition()) {
            this.mEditTextNumPickerOrdinal.setText(Float.toString(MIN_HEIGHT).split("\\.")[0]);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.LEFT_ARM.getPosition() == this.mChartType.getPosition() ||
                ChartMeasure.ChartType.RIGHT_ARM.getPosition() == this.mChartType.getPosition()) {

            this.mEditTextNumPickerOrdinal.setText(Float.toString(MIN_ARM).split("\\.")[0]);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));

        } else if (ChartMeasure.ChartType.LEFT_LEG.getPosition() == this.mChartType.getPosition() ||
                ChartMeasure.ChartType.RIGHT_LEG.getPosition() == this.mChartType.getPosition()) {

            this.mEditTextNumPickerOrdinal.setText(Float.toString(MIN_LEG).split("\\.")[0]);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.LEFT_THIGH.getPosition() == this.mChartType.getPosition() ||
                ChartMeasure.ChartType.RIGHT_THIGH.getPosition() == this.mChartType.getPosition()) {

            this.mEditTextNumPickerOrdinal.setText(Float.toString(MIN_THIGH).split("\\.")[0]);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.CHEST.getPosition() == this.mChartType.getPosition()) {
            this.mEditTextNumPickerOrdinal.setText(Float.toString(MIN_CHEST).split("\\.")[0]);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.WAIST.getPosition() == this.mChartType.getPosition()) {
            this.mEditTextNumPickerOrdinal.setText(Float.toString(MIN_WAIST).split("\\.")[0]);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else if (ChartMeasure.ChartType.HIP.getPosition() == this.mChartType.getPosition()) {
            this.mEditTextNumPickerOrdinal.setText(Float.toString(MIN_HIP).split("\\.")[0]);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        } else {
            this.mEditTextNumPickerOrdinal.setText(Float.toString(MIN_REGULAR_MEASURE).split("\\.")[0]);
            this.mMeasureUnity.setText(this.mContext.getResources().getString(R.string.height_unity));
        }
    }

    /**
     * The chartType parameter is not read here; the stored mChartType drives validation and
     * analytics. Validation runs first and can rewrite the ordinal text, so the value is captured
     * before that happens.
     */
    public void okButtonTouched(ChartMeasure.ChartType chartType) {
        // Joins the two stored parts into text and parses it. Ordinal 72 and decimal 5 give
        // "72.5", which parses to 72.5f.
        String strValueDigNumberPicker = Integer.toString(this.mValueNumberPickerOrdinal) + "." + Integer.toString(this.mValueNumberPickerDecimal);
        float valueDigPicker = Float.parseFloat(strValueDigNumberPicker);
        boolean validation = valueValidation(valueDigPicker);

        // Date Validation
        if (mEditTextNumPickerDate.getText().toString().isEmpty() || !mEditTextNumPickerDate.getText().toString().matches("([0-9]{2})/([0-9]{2})/([0-9]{4})")) {
            validation = false;
            this.mEditTextNumPickerDate.requestFocus();
        }

        if (validation) {

            // Clearing focus ends any edit still in progress in the pickers before the dialog goes
            // away.
            this.mNumberPickerOrdinal.clearFocus();
            this.mNumberPickerDecimal.clearFocus();
            this.mNumberPickerDecimal.clearFocus();

            if (mListener != null) {

                // Only WEIGHT/HEIGHT and WAIST/HIP record an analytics event plus a dated profile
                // attribute. Other types go straight to the listener.
                if (ChartMeasure.ChartType.WEIGHT.getPosition() == this.mChartType.getPosition() ||
                        ChartMeasure.ChartType.HEIGHT.getPosition() == this.mChartType.getPosition()) {
                    Utilities.GAUtils.sendAnalyticsDataEvent(mContext, "user dashboard", "add measurement - Body Mass Index", "BMI");
                    Localytics.setProfileAttribute("Last BMI Updated Date", new Date(),Localytics.ProfileScope.APPLICATION);
                } else if (ChartMeasure.ChartType.WAIST.getPosition() == this.mChartType.getPosition() ||
                        ChartMeasure.ChartType.HIP.getPosition() == this.mChartType.getPosition()) {
                    Utilities.GAUtils.sendAnalyticsDataEvent(mContext, "user dashboard", "add meaurement - Waist\u2013hip ratio", "WHR");
                    Localytics.setProfileAttribute("Last WHR Updated Date", new Date(), Localytics.ProfileScope.APPLICATION);
                }

                // Turns the picker index back into days before the newest date. Index 729 gives 0
                // and index 700 gives 29, which matches the order built by dateStringList.
                String dateString = MyDateUtils.daysBackwardMeasureInsert(729 - mNumberPickerDate.getValue());

                ChartPointMeasure chartPointMeasure = new ChartPointMeasure(valueDigPicker, dateString);
                mListener.onInsertButtonTouched(chartPointMeasure);
            }
            // The dialog closes on any valid submission, whether or not a listener is set. An
            // invalid one keeps it open, with the error styling from valueValidation showing.
            dismiss();
        }
    }

    /**
     * Each picker's EditText is taken from its child views, so the watchers and colouring work on
     * the text the picker itself shows. findInput returns null if a picker has no EditText child.
     */
    private void loadUI() {
        this.mMeasureTitle = (TextView) findViewById(R.id.textView_measure_input_title);
        this.mNumberPickerDate = (NumberPicker) findViewById(R.id.numberPicker_date);
        this.mNumberPickerOrdinal = (NumberPicker) findViewById(R.id.numberPicker_ordinal);
        this.mNumberPickerDecimal = (NumberPicker) findViewById(R.id.numberPicker_decimal);
        this.mEditTextNumPickerDate = this.findInput(this.mNumberPickerDate);
        this.mEditTextNumPickerOrdinal = this.findInput(this.mNumberPickerOrdinal);
        this.mEditTextNumPickerDecimal = this.findInput(this.mNumberPickerDecimal);
        this.mMeasureUnity = (TextView) findViewById(R.id.textView_measure_unity);
        this.mButtonCancel = (Button) findViewById(R.id.button_cancel);
        this.mButtonOk = (Button) findViewById(R.id.button_ok);
    }

    private void customizeUI() {
        // Typefaces are fetched by file name through the application helper. The divider colour is
        // applied to all three pickers.
        this.mMeasureUnity.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Light.ttf"));
        this.mMeasureTitle.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
        this.mButtonCancel.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Regular.ttf"));
        this.mButtonOk.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));

        setDividerColor(mNumberPickerDate);
        setDividerColor(mNumberPickerOrdinal);
        setDividerColor(mNumberPickerDecimal);
    }

    /**
     * Fills the array from the end, so the last slot gets zero days back and the first gets days
     * minus one back. For days = 730, list[729] is offset 0 and list[0] is offset 729.
     */
    private String[] dateStringList(int days) {
        String[] list = new String[days];

        int j = 0;
        for (int i = days - 1; i >= 0; i--) {
            list[i] = MyDateUtils.daysBackwardDialog(j);
            j++;
        }
        return list;

    }

    /**
     * The chartType passed in only reaches okButtonTouched through the OK click handler.
     */
    private void setListeners(final ChartMeasure.ChartType chartType) {

        // These asserts are checked only when Java assertions are enabled. Otherwise a missing
        // input field shows up as a NullPointerException on the next line.
        assert mEditTextNumPickerOrdinal != null;
        assert mEditTextNumPickerDecimal != null;
        this.mEditTextNumPickerOrdinal.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing the field keeps the previous value. Non-empty
                // text is parsed as an int, and any successful change resets both fields to white,
                // removing the red error colour.
                if (!TextUtils.isEmpty(s.toString())) {
                    mValueNumberPickerOrdinal = Integer.parseInt(s.toString().trim());
                    mEditTextNumPickerOrdinal.setTextColor(0xFFFFFFFF);
                    mEditTextNumPickerDecimal.setTextColor(0xFFFFFFFF);
                }
            }
        });

        this.mEditTextNumPickerDecimal.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same handling as the ordinal watcher, for the single decimal digit.
                if (!TextUtils.isEmpty(s.toString())) {
                    mValueNumberPickerDecimal = Integer.parseInt(s.toString().trim());
                    mEditTextNumPickerOrdinal.setTextColor(0xFFFFFFFF);
                    mEditTextNumPickerDecimal.setTextColor(0xFFFFFFFF);
                }
            }
        });

        // Cancel closes the dialog without calling the listener.
        this.mButtonCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        this.mButtonOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
               okButtonTouched(chartType);
            }
        });

    }

    /**
     * Checks only the lower bound for the current type. The upper limit comes from the ordinal
     * picker's maximum. For example, a WEIGHT of 29.9 fails against 30 and 30.0 passes. A failure
     * triggers the error styling before returning false, and a pass resets the colours to white.
     */
    private boolean valueValidation(float value) {

        if (this.mChartType.getPosition() == ChartMeasure.ChartType.WEIGHT.getPosition()) {
            if (value < MIN_WEIGHT) {
                invalidReturnConfiguration();
                return false;
            }
        } else if (this.mChartType.getPosition() == ChartMeasure.ChartType.HEIGHT.getPosition()) {
            if (value < MIN_HEIGHT) {
                invalidReturnConfiguration();
                return false;
            }

        } else if (this.mChartType.getPosition() == ChartMeasure.ChartType.LEFT_ARM.getPosition() ||
                this.mChartType.getPosition() == ChartMeasure.ChartType.RIGHT_ARM.getPosition()) {

            if (value < MIN_ARM) {
                invalidReturnConfiguration();
                return false;
            }

        } else if (this.mChartType.getPosition() == ChartMeasure.ChartType.LEFT_LEG.getPosition() ||
                this.mChartType.getPosition() == ChartMeasure.ChartType.RIGHT_LEG.getPosition()) {

            if (value < MIN_LEG) {
                invalidReturnConfiguration();
                return false;
            }
        } else if (this.mChartType.getPosition() == ChartMeasure.ChartType.LEFT_THIGH.getPosition() ||
                this.mChartType.getPosition() == ChartMeasure.ChartType.RIGHT_THIGH.getPosition()) {

            if (value < MIN_THIGH) {
                invalidReturnConfiguration();
                return false;
            }
        } else if (this.mChartType.getPosition() == ChartMeasure.ChartType.CHEST.getPosition()) {
            if (value < MIN_CHEST) {
                invalidReturnConfiguration();
                return false;
            }
        } else if (this.mChartType.getPosition() == ChartMeasure.ChartType.WAIST.getPosition()) {
            if (value < MIN_WAIST) {
                invalidReturnConfiguration();
                return false;
            }
        } else if (this.mChartType.getPosition() == ChartMeasure.ChartType.HIP.getPosition()) {
            if (value < MIN_HIP) {
                invalidReturnConfiguration();
                return false;
            }
        } else {
            if (value < MIN_REGULAR_MEASURE) {
                invalidReturnConfiguration();
                return false;
            }
        }

        validReturnConfiguration();
        return true;
    }

    /**
     * The order matters here. The minimum is written back first, and its text watcher turns the
     * fields white. Setting red afterwards keeps the error colour visible while both fields shake
     * with the same animation.
     */
    private void invalidReturnConfiguration() {
        setPickerInvalidDefaultValues();
        Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
        mEditTextNumPickerOrdinal.startAnimation(shake);
        mEditTextNumPickerOrdinal.setTextColor(0xFFFF0000);

        mEditTextNumPickerDecimal.startAnimation(shake);
        mEditTextNumPickerDecimal.setTextColor(0xFFFF0000);

    }

    /**
     * Resets both input fields to white after a value passes.
     */
    private void validReturnConfiguration() {
        mEditTextNumPickerOrdinal.setTextColor(0xFFFFFFFF);
        mEditTextNumPickerDecimal.setTextColor(0xFFFFFFFF);

    }

    /**
     * Finds the first EditText inside root, searching nested view groups
     *
     * @param np root
     * @return the EditText found, or null
     */
    private EditText findInput(ViewGroup np) {
        // Depth-first search in child order. A nested group is searched fully before its later
        // siblings, and the first EditText found is returned.
        int count = np.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = np.getChildAt(i);
            if (child instanceof ViewGroup) {
                EditText nested = findInput((ViewGroup) child);
                if (nested != null) {
                    return nested;
                }
            } else if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    /**
     * Sets divider color for NumberPicker
     *
     * @param picker : NumberPicker
     */
    private void setDividerColor(NumberPicker picker) {
        // Looks up the divider field on NumberPicker by name through reflection. If no field has
        // that name, nothing changes. Any error while setting it is printed and ignored, so the
        // picker keeps its default divider.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);

                try {
                    ColorDrawable colorDrawable = new ColorDrawable(mContext.getResources().getColor(R.color.dashboard_measure_blue));
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
