/*
 * A single tab view that inflates R.layout.custom_tab_charts_measures into itself and reads a
 * title and two background resources from its styled attributes. After inflation it finds the
 * title TextView and shows the title there. setActive and setInactive switch text color,
 * background and typeface between a selected look and an unselected look. Both use the TextView
 * found in onFinishInflate, so they work only after inflation has finished.
 */
package com.quabenex.ui.dashboard.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class TabMeasuresCharts extends LinearLayout {

    private String mTitle;

    private TextView mTitleTextView;

    private int mSelectedBackgroundResource;

    private int mUnselectedBackgroundResource;

    public TabMeasuresCharts(Context context) {
        this(context, null, 0);
    }

    public TabMeasuresCharts(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabMeasuresCharts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_tab_charts_measures, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabMeasuresCharts);

        try {
            // Styleable indices: 0 is the title, 1 the selected background, 2 the unselected
            // background; the backgrounds default to black and white when unset.
            mTitle = a.getString(0);
            mSelectedBackgroundResource = a.getResourceId(1, android.R.color.black);
            mUnselectedBackgroundResource = a.getResourceId(2, android.R.color.white);

        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleTextView = (TextView) findViewById(R.id.custom_tab_title);

        // With no title attribute, the text from the inflated layout is kept and its size is left
        // as it is.
        if (mTitle != null) {
            mTitleTextView.setText(mTitle);
            // The int widens to setTextSize(float), which uses scaled pixels, so this is 12sp.
            mTitleTextView.setTextSize(12);
        }
    }

    public void setActive() {
        mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        setBackgroundResource(mSelectedBackgroundResource);
        // The typeface is looked up by asset file name through BTLiveApplication.Typefaces, using
        // this view's context.
        mTitleTextView.setTypeface(BTLiveApplication.Typefaces.get(getContext(), "Roboto-Bold.ttf"));

    }

    public void setInactive() {
        // Inactive text uses the action bar background color, while the active look uses white
        // text.
        mTitleTextView.setTextColor(getResources().getColor(R.color.actionbar_background));
        setBackgroundResource(mUnselectedBackgroundResource);
        mTitleTextView.setTypeface(BTLiveApplication.Typefaces.get(getContext(), "Roboto-Regular.ttf"));
    }

}
