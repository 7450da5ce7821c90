package com.quabenex.adapter.dashboard;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lets a ViewPager page through plain data items instead of views, and applies view changes in
 * batches. Between startUpdate, which clears both lists, and finishUpdate, instantiateItem and
 * destroyItem only record items. finishUpdate then removes each child view whose tag under mTagKey
 * is a destroyed item. It gives each new item a view through the subclass's getView, reusing a
 * removed view when one is available. The tag links each view to its item, so isViewFromObject can
 * match them.
 */
public abstract class BaseChartViewPagerAdapter extends PagerAdapter {

    protected abstract View getView(Object item, View recycledView, ViewGroup container);
    protected abstract Object getItem(int position);

    /**
     * View tag key under which each page view stores the item it shows.
     */
    int mTagKey;
    ArrayList<Object> mInstantiatedItems = new ArrayList<>();
    ArrayList<Object> mDestroyedItems = new ArrayList<>();

    public BaseChartViewPagerAdapter(int tagKey) {
        mTagKey = tagKey;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object obj = getItem(position);
        mInstantiatedItems.add(obj);

        return obj;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        mDestroyedItems.add(object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Matches by reference, so a view belongs only to the exact item object returned by
        // getItem.
        return view.getTag(mTagKey) != null && view.getTag(mTagKey) == object;
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        mInstantiatedItems.clear();
        mDestroyedItems.clear();
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        ArrayList<View> trash = new ArrayList<>();

        // The index steps back after removeView, so the child that shifts into slot i is also
        // checked on this pass.
        for (int i = 0; (mDestroyedItems.size() > 0) && (i < container.getChildCount()); ++i) {
            View childView = container.getChildAt(i);
            for (Iterator<Object> iterator = mDestroyedItems.iterator(); iterator.hasNext(); ) {
                Object destroyedItem = iterator.next();
                if (isViewFromObject(childView, destroyedItem)) {
                    container.removeView(childView);
                    i--;
                    trash.add(childView);
                    iterator.remove();
                    break;
                }
            }
        }

        for (Object nextItem : mInstantiatedItems) {
            View recycledView = null;

            // Views removed in this batch are reused in removal order before any new view is
            // built.
            if (trash.size() > 0)
                recycledView = trash.remove(0);
            if (recycledView == null) {
                // With nothing to reuse, getView receives null, builds a view, and that view is
                // added afterwards; a reused view is added first and then rebound by getView.
                recycledView = getView(nextItem, recycledView, container);
                container.addView(recycledView);
            } else {
                container.addView(recycledView);
                recycledView = getView(nextItem, recycledView, container);
            }
            recycledView.setTag(mTagKey, nextItem);
        }


        // Destroyed items that matched no child stay listed until the next startUpdate clears
        // them.
        mInstantiatedItems.clear();
        trash.clear();
    }
}
