/*
 * Makes a horizontal row of TabMeasuresCharts tabs behave as a single-choice selector. The
 * constructor inflates the layout named by the styled attribute into this view. onFinishInflate
 * then collects the direct TabMeasuresCharts children in order, registers this view as their click
 * listener and activates the first one. A click moves the highlight through selectTab and reports
 * the tab's index to the listener set with setOnTabTouchedListener, while setSelectedPosition
 * moves the highlight without notifying that listener.
 */
package com.quabenex.legacy.ui.dashboard.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import res.ResourceIds;

public class BTSelectionTabView extends LinearLayout implements View.OnClickListener {

    private int layoutResId;
    private List tabs;
    private TabMeasuresCharts selectedTab;
    private TabTouchListener tabTouchListener;

    public interface TabTouchListener {
        public void onTabTouched(int selectedTabPostion);
    }

    public BTSelectionTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BTSelectionTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.selectionTabViewAttrs);
        try {
            // A resource id of 0 means no layout attribute was given, so nothing is inflated and
            // onFinishInflate later skips the whole tab setup.
            layoutResId = a.getResourceId(0, 0);
            if (layoutResId != 0) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                        .LAYOUT_INFLATER_SERVICE);
                inflater.inflate(layoutResId, this);
            }
        }
        finally {
            a.recycle();
        }
    }

    /**
     * The previous tab is deactivated before the new one is activated, so it returns to its
     * unselected colours.
     */
    private void selectTab(TabMeasuresCharts tabToSelect) {
        if (selectedTab != null) {
            selectedTab.deactivate();
        }

        selectedTab = tabToSelect;
        selectedTab.activate();
    }

    /**
     * Finds the selected tab by identity in the tab list and returns 0 when it is not there, which
     * is the same result as for the first tab.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) == selectedTab) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {

        if(v instanceof TabMeasuresCharts) {
            TabMeasuresCharts tab = (TabMeasuresCharts) v;
            selectTab(tab);
        }

        // The listener gets the index within the collected tabs, so clicking the third tab reports
        // 2.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i) == v) {
                tabTouchListener.onTabTouched(i);
                break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (layoutResId != 0) {
            setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof TabMeasuresCharts) {
                    TabMeasuresCharts tab = (TabMeasuresCharts) getChildAt(i);
                    tab.setOnClickListener(this);
                    if (tabs == null) {
                        tabs = new ArrayList();
                    }
                    tabs.add(tab);
                }
            }

            if (tabs.size() > 0) {
                selectTab((TabMeasuresCharts) tabs.get(0));
            }
        }
    }

    public void setOnTabTouchedListener(TabTouchListener listener) {
        tabTouchListener = listener;
    }

    public void setSelectedPosition(int pos) {
        if (pos < tabs.size()) {
            selectTab((TabMeasuresCharts) tabs.get(pos));
        }
    }

}
