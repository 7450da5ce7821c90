package com.quabenex.ui.custom.measureinput.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.quabenex.R;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.Utilities;

/**
 * Dialog that asks for one measure (a load, a distance, a count, a body measure) with two
 * pickers. Values come in and go out in the international units (kg, cm, km); the Builder picks
 * the imperial dialog when the user chose the imperial system.
 */
public abstract class MeasureInputDialog extends Dialog
{
    /** Limits in the international units; imperial dialogs convert them in their initialize. */
    static final float MIN_WEIGHT_PERSON    = 30f;
    static final float MAX_WEIGHT_PERSON    = 300f;
    static final float MIN_WEIGHT_GYM       = 0f;
    static final float MAX_WEIGHT_GYM       = 500f;
    static final float MIN_HEIGHT           = 50f;
    static final float MAX_HEIGHT           = 250f;
    static final float MAX_REGULAR_MEASURE  = 300f;

    public interface MeasureInputListener
    {
        void onMeasureDone(float value, String measureType);
    }

    static class DialogParameters
    {
        Context ctx;
        float   currentValue;
        String  measureType;
        String  title;
        int     type;
    }

    public static class Builder
    {
        private final DialogParameters mParams = new DialogParameters();

        public Builder(Context context)
        {
            mParams.ctx = context;
        }

        public Builder setType(int type)
        {
            mParams.type = type;
            return this;
        }

        public Builder setTitle(String title)
        {
            mParams.title = title;
            return this;
        }

        public Builder setCurrentValue(float currentValue)
        {
            mParams.currentValue = currentValue;
            return this;
        }

        public Builder setMeasureType(String measureType)
        {
            mParams.measureType = measureType;
            return this;
        }

        public MeasureInputDialog build()
        {
            if(Utilities.Measures.getSelectedMeasurementSystem(mParams.ctx) == Constants.Measure.System.IMPERIAL)
            {
                return new ImperialMeasureInputDialog.Builder(mParams).build();
            }

            return new InternationalMeasureInputDialog(mParams);
        }
    }

    protected DialogParameters     mParams;
    protected MeasureInputListener mMeasureInputListener;

    protected float mMinWeightPerson;
    protected float mMaxWeightPerson;
    protected float mMinWeightGym;
    protected float mMaxWeightGym;
    protected float mMinHeight;
    protected float mMaxHeight;
    protected float mMaxRegularMeasure;

    /** Values typed into (or scrolled on) the two pickers. */
    protected int mValueNumberPicker1;
    protected int mValueNumberPicker2;

    protected MeasureInputDialog(DialogParameters params)
    {
        super(params.ctx);
        mParams = params;
    }

    public void setOnMeasureInputDoneListener(MeasureInputListener listener)
    {
        mMeasureInputListener = listener;
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_measure_input);

        // Listeners go on before initialize so the pickers' first values reach the text watchers.
        loadUI();
        setListeners();
        initialize();
    }

    protected void loadUI() {}

    protected void setListeners() {}

    /** Sets the limits in the international units. */
    protected void initialize()
    {
        mMinWeightPerson   = MIN_WEIGHT_PERSON;
        mMaxWeightPerson   = MAX_WEIGHT_PERSON;
        mMinWeightGym      = MIN_WEIGHT_GYM;
        mMaxWeightGym      = MAX_WEIGHT_GYM;
        mMinHeight         = MIN_HEIGHT;
        mMaxHeight         = MAX_HEIGHT;
        mMaxRegularMeasure = MAX_REGULAR_MEASURE;
    }
}
