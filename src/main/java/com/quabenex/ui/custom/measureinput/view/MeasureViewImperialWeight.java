/*
 * Shows a weight stored in kilograms as pounds, with one decimal and a pound label, in the simple
 * measure layout. Each constructor inflates the layout through the base class, then looks up and
 * styles the two text views. It then calls setValue again, because the call made inside the base
 * constructor returns early while the views are still unset.
 */
package com.quabenex.ui.custom.measureinput.view;

import android.content.Context;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;

import java.text.DecimalFormat;

public class MeasureViewImperialWeight extends MeasureView {


    private TextView mTextViewValue;
    private TextView mTextViewUnity;

    public MeasureViewImperialWeight(Context context) {
        super(context, R.layout.custom_measure_view_simple);
        this.mContext = context;
        loadUI();
        setValue(0);
    }

    public MeasureViewImperialWeight(Context context, float value) {
        super(context, R.layout.custom_measure_view_simple, value);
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
    public void setValue(float weight) {
        // mValue keeps the kilogram input and only the displayed text is converted, so getValue
        // returns kilograms.
        super.setValue(weight);
        if (mTextViewUnity == null) {
            // called from the super constructor before the views are loaded
            return;
        }
        String unity = mContext.getString(R.string.measures_unity_lb);
        // This pattern gives one decimal with a leading zero: 0 shows as 0.0 and 72.46 as 72.5.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        float valuePounds = Utilities.Measures.convertKgToPounds(weight);
        mTextViewUnity.setText(unity);
        mTextViewValue.setText(decimalFormat.format(valuePounds));
    }
}
