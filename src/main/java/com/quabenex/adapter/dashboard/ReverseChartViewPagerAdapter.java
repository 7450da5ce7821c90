package com.quabenex.adapter.dashboard;

import android.support.v4.view.ViewPager;

import java.util.Collections;
import java.util.List;

/**
 * Pager adapter that shows items in reverse order; the list passed in is reversed in place, so the
 * caller's list changes too.
 */
public abstract class ReverseChartViewPagerAdapter extends BaseChartViewPagerAdapter {

    protected List mItems;

    private ViewPager mViewPager;

    public ReverseChartViewPagerAdapter(int tagKey, List<Object> items, ViewPager viewPager) {
        super(tagKey);

        Collections.reverse(items);

        this.mItems = items;

        this.mViewPager = viewPager;
    }

    /**
     * Adds the item at the front, resets the adapter and restores the given position
     */
    public int addItem(Object item, int currentPosition) {
        // Removing the adapter first makes the ViewPager drop its pages, so they are all rebuilt
        // from the changed list when it is set again.
        this.mViewPager.setAdapter(null);

        this.mItems.add(0, item);

        this.mViewPager.setAdapter(this);

        // The same position is restored, so after a front insert it points at the item just before
        // the one shown earlier.
        this.mViewPager.setCurrentItem(currentPosition);

        return currentPosition;
    }

    /**
     * Resets the adapter and restores the given position
     */
    public int uptadeList(int currentPosition) {
        // Setting the adapter again forces every page to be rebuilt after the list has been
        // changed elsewhere.
        this.mViewPager.setAdapter(null);

        this.mViewPager.setAdapter(this);

        this.mViewPager.setCurrentItem(currentPosition);

        return currentPosition;
    }
}
