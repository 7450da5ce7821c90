/*
 * A horizontal tab strip that inflates the layout named by its first styled attribute, then adopts
 * each direct child of type TabMeasuresCharts (the imported class) as a tab and selects the first
 * one. select keeps one tab active by deactivating the previous tab before activating the new one.
 * A click selects the tapped tab and then reports its list index to the optional listener.
 * setSelectedPosition and getSelectedPosition convert between that index and the active tab.
 * Clicks and both position methods rely on the tab list that onFinishInflate builds.
 */
package com.quabenex.ui.dashboard.custom;

import com.quabenex.legacy.ui.dashboard.custom.TabMeasuresCharts;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quabenex.R;

import java.util.ArrayList;
import java.util.List;

public class BTSelectionTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Layout resource inflated into this view; 0 means none was given, and onFinishInflate then
     * skips tab discovery.
     */
    private int mLayoutId;

    private OnTabTouchedListener mListener;

    /**
     * Tabs in child order, created only when the first tab is found, so it stays null if there are
     * none; a tab's index here is the position given to the listener.
     */
    private List<TabMeasuresCharts> mTabs;

    /**
     * Tab currently shown as active, or null before the first select.
     */
    private TabMeasuresCharts mActiveTab;

    public BTSelectionTabView(Context context) {
        this(context, null, 0);
    }

    public BTSelectionTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BTSelectionTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BTSelectionTabView);

        try {
            // Reads the first attribute of the styleable with a default of 0, so leaving the
            // attribute out leaves the strip empty.
            mLayoutId = a.getResourceId(0, 0);
            if (mLayoutId != 0) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with this as root adds the layout's views as direct children, which is
                // what onFinishInflate later scans.
                inflater.inflate(mLayoutId, this);
            }
        } finally {
            // recycle sits in finally so the TypedArray is released even if inflation throws.
            a.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (mLayoutId != 0) {
            setOrientation(LinearLayout.HORIZONTAL);
            // Only direct children are checked, so tabs nested inside another group are not
            // collected.
            for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
                if (getChildAt(childIndex) instanceof TabMeasuresCharts) {
                    TabMeasuresCharts tabView = (TabMeasuresCharts) getChildAt(childIndex);
                    tabView.setOnClickListener(this);

                    if (mTabs == null) {
                        mTabs = new ArrayList<>();
                    }

                    mTabs.add(tabView);
                }
            }

            if (mTabs != null && mTabs.size() > 0) {
                // Activates the first tab at start, so getSelectedPosition reports 0 and one tab
                // is highlighted.
                select(mTabs.get(0));
            }
        }
    }

    private void select(TabMeasuresCharts tab) {
        // Re-selecting the active tab deactivates it and then activates it again.
        if (mActiveTab != null) {
            mActiveTab.deactivate();
        }

        mActiveTab = tab;
        mActiveTab.activate();
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TabMeasuresCharts) {
            select((TabMeasuresCharts) view);
        }

        // Matches by identity; tapping the third tab reports 2, even when that tab was already
        // active.
        for (int index = 0; index < mTabs.size(); index++) {
            if (mTabs.get(index) == view) {
                if (mListener != null) {
                    mListener.onItemTouched(index);
                }
                break;
            }
        }
    }

    public void setSelectedPosition(int position) {
        // A position at or beyond the tab count is ignored, leaving the current selection
        // unchanged.
        if (position < mTabs.size()) {
            select(mTabs.get(position));
        }
    }

    public int getSelectedPosition() {
        // Stays 0 when no tab matches the active one.
        int selected = 0;

        for (int index = 0; index < mTabs.size(); index++) {
            if (mTabs.get(index) == mActiveTab) {
                selected = index;
                break;
            }
        }

        return selected;
    }

    public void setOnTabTouchedListener(OnTabTouchedListener listener) {
        mListener = listener;
    }

    public interface OnTabTouchedListener {
        void onItemTouched(int position);
    }
}
