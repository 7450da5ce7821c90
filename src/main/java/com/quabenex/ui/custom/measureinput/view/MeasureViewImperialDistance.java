/*
 * Shows a distance stored in kilometres as miles, with one decimal and a miles label, in the
 * simple measure layout. Each constructor inflates the layout through the base class, then looks
 * up and styles the two text views. It then calls setValue again, because the call made inside the
 * base constructor returns early while the views are still unset.
 */
package com.quabenex.ui.custom.measureinput.view;

import android.content.Context;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;

import java.text.DecimalFormat;

public class MeasureViewImperialDistance extends MeasureView {

    private TextView mTextViewValue;
    private TextView mTextViewUnity;

    public MeasureViewImperialDistance(Context context) {
        super(context, R.layout.custom_measure_view_simple);
        this.mContext = context;
        loadUI();
        setValue(0);
    }

    public MeasureViewImperialDistance(Context context, float value) {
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
    public void setValue(float distance) {
        // mValue keeps the kilometre input and only the displayed text is converted, so getValue
        // returns kilometres.
        super.setValue(distance);
        if (mTextViewUnity == null) {
            // called from the super constructor before the views are loaded
            return;
        }
        String unity = mContext.getString(R.string.measures_unity_miles);
        // This pattern gives one decimal with a leading zero: 0 shows as 0.0 and 3.14159 as 3.1.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        float valueMiles = Utilities.Measures.convertKmToMiles(distance);
        mTextViewUnity.setText(unity);
        mTextViewValue.setText(decimalFormat.format(valueMiles));
    }
}
