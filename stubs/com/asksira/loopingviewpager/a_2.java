package com.asksira.loopingviewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Stand-in for LoopingViewPager's LoopingPagerAdapter (not served): with isInfinite the pages are
 * the items plus a copy of the last one before the first and of the first one after the last, so
 * the pager can wrap around.
 */
public abstract class a_2<T> extends PagerAdapter {
    private final List<T> itemList;
    private final boolean isInfinite;

    public a_2(List<T> itemList, boolean isInfinite) {
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    /** bindView */
    protected abstract void a(View view, int listPosition, int viewType);

    /** inflateView */
    protected abstract View f(int viewType, ViewGroup container, int listPosition);

    /** getItemList */
    public List<T> b() {
        return itemList;
    }

    public boolean isInfinite() {
        return isInfinite && getListCount() > 1;
    }

    public int getListCount() {
        return itemList == null ? 0 : itemList.size();
    }

    /** The item shown on a pager position. */
    public int getListPosition(int position) {
        int count = getListCount();
        if (!isInfinite()) {
            return position;
        }
        if (position == 0) {
            return count - 1;
        }
        if (position == count + 1) {
            return 0;
        }
        return position - 1;
    }

    @Override
    public int getCount() {
        return isInfinite() ? getListCount() + 2 : getListCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int listPosition = getListPosition(position);
        View view = f(0, container, listPosition);
        a(view, listPosition, 0);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
