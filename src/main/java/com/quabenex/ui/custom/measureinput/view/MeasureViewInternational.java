/*
 * Shows a value unchanged, with one decimal and a unit label picked from a measure type code, in
 * the simple measure layout. Each constructor inflates the layout through the base class and
 * stores the type. It then looks up and styles the text views and calls setValue again, since the
 * earlier call from the base constructor returns before the views exist.
 */
package com.quabenex.ui.custom.measureinput.view;

import android.content.Context;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

import java.text.DecimalFormat;

public class MeasureViewInternational extends MeasureView {

    private TextView mTextViewValue;
    private TextView mTextViewUnity;
    private String mMeasureType;

    public MeasureViewInternational(Context context, String measureType) {
        super(context, R.layout.custom_measure_view_simple);
        this.mMeasureType = measureType;
        loadUI();
        setValue(0);
    }

    public MeasureViewInternational(Context context, String measureType, float value) {
        super(context, R.layout.custom_measure_view_simple, value);
        this.mMeasureType = measureType;
        this.mContext = context;
        loadUI();
        setValue(mValue);
    }

    private void loadUI() {
        mTextViewValue = (TextView) findViewById(R.id.textView_measure_value_simple);
        mTextViewUnity = (TextView) findViewById(R.id.textView_measure_unity_simple);
        mTextViewValue.setTypeface(BTLiveApplication.Typefaces.get(this.mContext, "Exo-Bold.ttf"));
        mTextViewUnity.setTypeface(BTLiveApplication.Typefaces.get(this.mContext, "Exo-Light.ttf"));
    }

    public TextView getValueTextView() {
        return mTextViewValue;
    }

    public TextView getUnityTextView() {
        return mTextViewUnity;
    }

    @Override
    public void setValue(float value) {
        super.setValue(value);
        if (mTextViewUnity == null) {
            // called from the super constructor before the views are loaded
            return;
        }
        // Type "6" gives kilograms, "11" gives kilometres, and any other code, null included,
        // gives centimetres. The second check overrides the else branch. For type "11" and value
        // 5, the view shows 5.0 with the kilometre label.
        String unity;
        if ("6".equals(mMeasureType)){
            unity = mContext.getString(R.string.measures_unity_kg);
        } else {
            unity = mContext.getString(R.string.measures_unity_cm);
        }
        if ("11".equals(mMeasureType)){
            unity = mContext.getString(R.string.measures_unity_km);
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        mTextViewUnity.setText(unity);
        // No unit conversion happens here, unlike in the imperial views, so the number shown is
        // the stored value rounded to one decimal.
        mTextViewValue.setText(decimalFormat.format(value));
    }
}
