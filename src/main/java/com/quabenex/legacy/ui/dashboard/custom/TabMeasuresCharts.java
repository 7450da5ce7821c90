/*
 * A single tab for BTSelectionTabView. It inflates its own title layout, reads a title and two
 * background resources from XML attributes, and switches its text colour and background between a
 * selected and an unselected look. activate and deactivate use titleView, which is only looked up
 * in onFinishInflate, so they work only after that has run.
 */
package com.quabenex.legacy.ui.dashboard.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;

import res.ResourceIds;

public class TabMeasuresCharts extends LinearLayout {

    private final String title;
    private TextView titleView;
    private final int selectedBackground;
    private final int unselectedBackground;

    public TabMeasuresCharts(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabMeasuresCharts(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        String layoutInflaterService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(layoutInflaterService);
        inflater.inflate(R.layout.view_tabs_statistics, this);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.tabMeasuresChartsAttrs);
        try {
            // Index 1 holds the title, and indexes 0 and 2 hold the selected and unselected
            // backgrounds, which fall back to black and white when the attribute is absent.
            title = a.getString(1);
            selectedBackground = a.getResourceId(0, android.R.color.black);
            unselectedBackground = a.getResourceId(2, android.R.color.white);
        } finally {
            a.recycle();
        }
    }

    public void activate() {
        // A selected tab shows white text on the selected background, and deactivate gives black
        // text on the unselected background.
        titleView.setTextColor(getResources().getColor(R.color.white));
        setBackgroundResource(selectedBackground);

    }

    public void deactivate() {
        titleView.setTextColor(getResources().getColor(R.color.black));
        setBackgroundResource(unselectedBackground);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        // Without a title attribute, the text from the inflated layout is left unchanged.
        if (title != null) {
            titleView.setText(title);
            titleView.setTextSize(12F);
        }
    }

}
