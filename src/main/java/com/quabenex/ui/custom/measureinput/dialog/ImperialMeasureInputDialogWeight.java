package com.quabenex.ui.custom.measureinput.dialog;

import android.app.Activity;

import com.quabenex.R;
import com.quabenex.infrastructure.Utilities;

/**
 * Weight measure input dialog class using imperial units: pounds with one decimal, reported
 * back in kilograms. A gym load (dialog type 1) is bounded by the gym limits, a body weight by
 * the person's limits.
 */
public class ImperialMeasureInputDialogWeight extends ImperialMeasureInputDialog
{
    protected ImperialMeasureInputDialogWeight(DialogParameters params)
    {
        super(params);
    }

    @Override protected void initialize()
    {
        super.initialize();

        if(mParams.type == 1)
        {
            mNumberPicker1.setMinValue((int)mMinWeightGym);
            mNumberPicker1.setMaxValue((int)mMaxWeightGym);
        }
        else
        {
            mNumberPicker1.setMinValue((int)mMinWeightPerson);
            mNumberPicker1.setMaxValue((int)mMaxWeightPerson);
        }

        mNumberPicker2.setMinValue(0);
        mNumberPicker2.setMaxValue(9);
        mTextViewMeasureUnity.setText(R.string.measures_unity_lb);

        // A current value outside the limits starts at the nearest limit.
        int tenths = Math.round(Utilities.Measures.convertKgToPounds(mParams.currentValue) * 10);
        mNumberPicker1.setValue(Math.max(mNumberPicker1.getMinValue(), Math.min(mNumberPicker1.getMaxValue(), tenths / 10)));
        mNumberPicker2.setValue(tenths % 10);

        Utilities.GAUtils.sendScreenAnalyticsData((Activity)mParams.ctx, "Measure Input Screen");
    }

    @Override protected void validateInputValues()
    {
        float pounds = mNumberPicker1.getValue() + mNumberPicker2.getValue() / 10f;

        if(mMeasureInputListener != null)
        {
            mMeasureInputListener.onMeasureDone(Utilities.Measures.convertPoundsToKg(pounds), mParams.measureType);
        }
    }
}
