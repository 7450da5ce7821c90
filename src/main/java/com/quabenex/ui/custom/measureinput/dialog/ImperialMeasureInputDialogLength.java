/*
 * Collects a length as whole inches plus a fraction of an inch. The first picker runs from 0 to
 * the inherited regular-measure maximum in inches, and the second shows the labels of
 * Constants.Measure.INCH_GRADATION_MAP, indexed by the map's integer keys. Each gradation entry
 * pairs a float, used as centimetres here, with its label. The current centimetre value presets
 * both pickers, and OK reports the whole inches in centimetres plus the chosen gradation's float
 * under the dialog's measure type.
 */
package com.quabenex.ui.custom.measureinput.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.quabenex.R;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.Utilities;

import java.util.Map;

/**
 * Length measure input dialog class using imperial units
 */
public class ImperialMeasureInputDialogLength extends ImperialMeasureInputDialog
{
    protected ImperialMeasureInputDialogLength(DialogParameters params)
    {
        super(params);
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void initialize()
    {
        super.initialize();

        mNumberPicker1.setMinValue(0);
        // The cast truncates, so for example a maximum of 39.4 in allows 0 to 39 whole inches.
        mNumberPicker1.setMaxValue((int)mMaxRegularMeasure);

        populatePickerWithInchGradationMap(mNumberPicker2);

        mDecimalSeparator.setVisibility(View.GONE);
        mTextViewMeasureUnity.setText(R.string.measures_unity_in);

        initPickersValues();

        Utilities.GAUtils.sendScreenAnalyticsData((Activity)mParams.ctx, "Measure Input Screen");
    }

    private void initPickersValues()
    {
        float currentValueInInches = Utilities.Measures.convertCentimetersToInches(mParams.currentValue);

        int   fullInchesPart     = (int) currentValueInInches;
        float decimalPart        = currentValueInInches - fullInchesPart;

        mNumberPicker1.setValue(fullInchesPart);

        // The leftover fraction goes back to centimetres to match the gradation floats; for
        // example, 10 cm is about 3.94 in, which gives 3 whole inches and about 2.38 cm to look
        // up.
        float fractionalPart = Utilities.Measures.convertInchesToCentimeters(decimalPart);

        Map.Entry<Integer, Map.Entry<Float, String>> closestValue = Utilities.Measures.getClosestValueInInchesGradationMap(fractionalPart);

        int curPos = -1;

        if(closestValue != null)
        {
            curPos = closestValue.getKey();
        }

        // When there is no closest entry, the second picker keeps its current position.
        if(curPos != -1)
        {
            mNumberPicker2.setValue(curPos);
        }
    }

    /**
     * Inflates a numberPicker with a inch gradation map
     *
     * @param picker Picker to be inflated
     */
    private void populatePickerWithInchGradationMap(NumberPicker picker)
    {
        String[] gradationValues = new String[Constants.Measure.INCH_GRADATION_MAP.size()];

        for(Map.Entry<Integer, Map.Entry<Float, String>> entry : Constants.Measure.INCH_GRADATION_MAP.entrySet())
        {
            // Keys serve as array indexes, so they must run from 0 to size minus one; a larger key
            // throws ArrayIndexOutOfBoundsException, and a gap leaves a null label.
            gradationValues[entry.getKey()] = entry.getValue().getValue();
        }

        picker.setMinValue(0);
        picker.setMaxValue(gradationValues.length - 1);
        picker.setDisplayedValues(gradationValues);
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void validateInputValues()
    {
        // There is no minimum check here; the picker index doubles as the map key, so its float is
        // added to the whole inches converted to centimetres.
        float integralPart    = Utilities.Measures.convertInchesToCentimeters(mNumberPicker1.getValue());
        float decimalPart     = Constants.Measure.INCH_GRADATION_MAP.get(mNumberPicker2.getValue()).getKey();

        if(mMeasureInputListener != null)
        {
            mMeasureInputListener.onMeasureDone(integralPart + decimalPart, mParams.measureType);
        }
    }
}
