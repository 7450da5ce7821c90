/*
 * Serves as the abstract base for imperial-unit measure dialogs. Its Builder maps a measure type
 * string to the concrete height, distance, weight or length dialog. The base class looks up the
 * views the layouts share, sets the app fonts on them, and wires OK to validateInputValues and
 * Cancel to cancel. Its initialize converts the inherited weight, height and regular-measure
 * limits from kilograms and centimetres into pounds and inches, so a subclass that calls
 * super.initialize first reads those limits in imperial units. The view fields filled by loadUI
 * must be set before setListeners and initialize run, because both read them.
 */
package com.quabenex.ui.custom.measureinput.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;

/**
 * Measure input dialog using imperial values
 */
public abstract class ImperialMeasureInputDialog extends MeasureInputDialog
{
    /**
     * Chooses the concrete dialog from DialogParameters.measureType, for example "5" gives the
     * height dialog and "11" the distance dialog; a null measureType throws NullPointerException
     * in the string switch.
     */
    static class Builder
    {
        private DialogParameters mParams;

        public Builder(DialogParameters params)
        {
            mParams = params;
        }

        public ImperialMeasureInputDialog build()
        {
            ImperialMeasureInputDialog dialog = null;

            switch(mParams.measureType)
            {
                case "5":
                    dialog = new ImperialMeasureInputDialogHeight(mParams);
                    break;

                case "11":
                    dialog = new ImperialMeasureInputDialogDistance(mParams);
                    break;

                case "0":
                case "1":
                case "4":
                case "3":
                case "2":
                    dialog = new ImperialMeasureInputDialogLength(mParams);
                    break;

                case "6":
                    dialog = new ImperialMeasureInputDialogWeight(mParams);
                    break;

                // Unknown codes are not rejected: they get the length dialog, the same as codes
                // "0" to "4".
                default:
                    dialog = new ImperialMeasureInputDialogLength(mParams);
                    break;
            }

            return dialog;
        }
    }

    /**
     * Views looked up by id in loadUI; they stay null until it runs, and the subclasses read them
     * in setListeners and initialize.
     */
    protected TextView mLoadInstructions;
    protected NumberPicker mNumberPicker1;
    protected NumberPicker mNumberPicker2;
    protected TextView mTextViewMeasureUnity;
    protected TextView mDecimalSeparator;
    protected Button mButtonCancel;
    protected Button mButtonOk;

    protected ImperialMeasureInputDialog(DialogParameters params)
    {
        super(params);
        mParams = params;
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void loadUI()
    {
        super.loadUI();

        TextView textViewMeasureInputTitle  = findViewById(R.id.textView_measure_input_title);
        mNumberPicker1                   = findViewById(R.id.numberPicker_1);
        mNumberPicker2                   = findViewById(R.id.numberPicker_2);
        mTextViewMeasureUnity            = findViewById(R.id.textView_measure_unity);
        mButtonCancel                    = findViewById(R.id.button_cancel);
        mButtonOk                        = findViewById(R.id.button_ok);
        mDecimalSeparator                = findViewById(R.id.numberPicker_decimal_separator);
        mLoadInstructions                = findViewById(R.id.textView_measure_load_instruction);

        mTextViewMeasureUnity.setTypeface(BTLiveApplication.Typefaces.get(mParams.ctx, "Exo-Light.ttf"));
        textViewMeasureInputTitle.setTypeface(BTLiveApplication.Typefaces.get(mParams.ctx, "Exo-Bold.ttf"));

        // The title from the parameters replaces the layout's text only when it is non-empty, so a
        // null or empty title keeps whatever the layout shows.
        if(!TextUtils.isEmpty(mParams.title))
        {
            textViewMeasureInputTitle.setText(mParams.title);
        }

        mLoadInstructions.setTypeface(BTLiveApplication.Typefaces.get(mParams.ctx, "Exo-Regular.ttf"));
        mButtonCancel    .setTypeface(BTLiveApplication.Typefaces.get(mParams.ctx, "Exo-Regular.ttf"));
        mButtonOk        .setTypeface(BTLiveApplication.Typefaces.get(mParams.ctx, "Exo-Bold.ttf"));
    }

    /**
     * {@inheritDoc}
     */
    @Override protected void setListeners()
    {
        super.setListeners();

        // OK goes through validateInputValues, which the subclasses override; the base version
        // does nothing, so without an override OK reports nothing.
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

    /**
     * {@inheritDoc}
     */
    @Override protected void initialize()
    {
        super.initialize();

        // The conversions overwrite the fields in place, so every call to initialize converts the
        // current values again.
        initDialogMinAndMaxValues();
    }

    /**
     * Converts initial values from SI to IMPERIAL system
     */
    private void initDialogMinAndMaxValues()
    {
        // Both gym weight limits are converted here, so they share the same unit.
        mMinWeightPerson = Utilities.Measures.convertKgToPounds(mMinWeightPerson);
        mMaxWeightPerson = Utilities.Measures.convertKgToPounds(mMaxWeightPerson);
        mMinWeightGym    = Utilities.Measures.convertKgToPounds(mMinWeightGym   );
        mMaxWeightGym    = Utilities.Measures.convertKgToPounds(mMaxWeightGym   );
        // Height limits and the regular-measure maximum become inches; the height dialog divides
        // them by 12 for its feet picker, and the length dialog casts the maximum to int for whole
        // inches.
        mMinHeight       = Utilities.Measures.convertCentimetersToInches(mMinHeight);
        mMaxHeight       = Utilities.Measures.convertCentimetersToInches(mMaxHeight);
        mMaxRegularMeasure = Utilities.Measures.convertCentimetersToInches(mMaxRegularMeasure);
    }

    /**
     * Does nothing by default; the distance, height and length dialogs override it to read their
     * inputs and report through mMeasureInputListener.
     */
    protected void validateInputValues(){}
}
