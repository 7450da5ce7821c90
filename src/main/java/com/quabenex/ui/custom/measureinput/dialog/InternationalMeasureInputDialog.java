/*
 * Asks for one measure in international units, with one picker for the whole part and one for
 * tenths. The base class's onCreate calls loadUI, setListeners and initialize in that order.
 * loadUI finds the views, and setListeners wires OK to validateInputValues and Cancel to cancel.
 * initialize runs after the base class has set the limits; it picks the range and unit from the
 * dialog type and places the current value. validateInputValues rebuilds the number from the
 * pickers and hands it to the listener.
 */
package com.quabenex.ui.custom.measureinput.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.Constants;

/**
 * Measure input dialog using international units (kg, cm, km): a whole part and one decimal.
 * Dialog types 1 (gym load) to 4 (steps, jumps) are bounded by the gym limits, 3 and 4 are
 * whole counts; other types are bounded by the limits of their measure type.
 */
public class InternationalMeasureInputDialog extends MeasureInputDialog
{
    private NumberPicker mNumberPicker1;
    private NumberPicker mNumberPicker2;
    private TextView     mTextViewMeasureUnity;
    private TextView     mDecimalSeparator;
    private Button       mButtonCancel;
    private Button       mButtonOk;

    protected InternationalMeasureInputDialog(DialogParameters params)
    {
        super(params);
    }

    @Override protected void loadUI()
    {
        super.loadUI();

        TextView title        = findViewById(R.id.textView_measure_input_title);
        mNumberPicker1        = findViewById(R.id.numberPicker_1);
        mNumberPicker2        = findViewById(R.id.numberPicker_2);
        mTextViewMeasureUnity = findViewById(R.id.textView_measure_unity);
        mDecimalSeparator     = findViewById(R.id.numberPicker_decimal_separator);
        mButtonCancel         = findViewById(R.id.button_cancel);
        mButtonOk             = findViewById(R.id.button_ok);

        // An empty or null title leaves the layout's own title text in place.
        if(mParams.title != null && !mParams.title.isEmpty())
        {
            title.setText(mParams.title);
        }
    }

    @Override protected void setListeners()
    {
        super.setListeners();

        mButtonOk.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                validateInputValues();
            }
        });

        mButtonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                cancel();
            }
        });
    }

    @Override protected void initialize()
    {
        super.initialize();

        float min;
        float max;
        int   unity;

        // Types 1 to 4 all use the gym range, 0 to 500 as set by the base class; any other type
        // falls back on the measure type.
        switch(mParams.type)
        {
            case 1:
                min = mMinWeightGym; max = mMaxWeightGym; unity = R.string.measures_unity_kg;
                break;
            case 2:
                min = mMinWeightGym; max = mMaxWeightGym; unity = R.string.measures_unity_km;
                break;
            case 3:
            case 4:
                // Unit 0 marks a whole count: below, it hides the unit, the tenths picker and the
                // decimal separator.
                min = mMinWeightGym; max = mMaxWeightGym; unity = 0;
                break;
            default:
                // The constant is the receiver, so a null measure type gives false here and ends
                // in the last branch, 0 to the regular maximum in cm.
                if(Constants.Measure.Type.WEIGHT.equals(mParams.measureType))
                {
                    min = mMinWeightPerson; max = mMaxWeightPerson; unity = R.string.measures_unity_kg;
                }
                else if(Constants.Measure.Type.HEIGHT.equals(mParams.measureType))
                {
                    min = mMinHeight; max = mMaxHeight; unity = R.string.measures_unity_cm;
                }
                else
                {
                    min = 0; max = mMaxRegularMeasure; unity = R.string.measures_unity_cm;
                }
                break;
        }

        mNumberPicker1.setMinValue((int)min);
        mNumberPicker1.setMaxValue((int)max);
        mNumberPicker2.setMinValue(0);
        mNumberPicker2.setMaxValue(9);

        if(unity == 0)
        {
            mTextViewMeasureUnity.setVisibility(View.GONE);
            mNumberPicker2.setVisibility(View.GONE);
            mDecimalSeparator.setVisibility(View.GONE);
        }
        else
        {
            mTextViewMeasureUnity.setText(unity);
        }

        // A current value outside the limits starts at the nearest limit.
        int tenths = Math.round(mParams.currentValue * 10);
        // Rounding to tenths first keeps 72.46 from reading as 72.4: it becomes 725 tenths, shown
        // as 72 and 5. The clamp covers only the whole part; the tenth digit is set from the value
        // as is.
        mNumberPicker1.setValue(Math.max(mNumberPicker1.getMinValue(), Math.min(mNumberPicker1.getMaxValue(), tenths / 10)));
        mNumberPicker2.setValue(tenths % 10);
    }

    protected void validateInputValues()
    {
        float value = mNumberPicker1.getValue();

        // A hidden tenths picker (types 3 and 4) still holds the digit set in initialize, so it is
        // skipped to report a whole count.
        if(mNumberPicker2.getVisibility() != View.GONE)
        {
            value += mNumberPicker2.getValue() / 10f;
        }

        // The value goes out in international units with the measure type passed in; with no
        // listener nothing is reported.
        if(mMeasureInputListener != null)
        {
            mMeasureInputListener.onMeasureDone(value, mParams.measureType);
        }
    }
}
