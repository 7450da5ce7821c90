package app.chart.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A pager adapter whose pages are views: each page is built by getView from its item, reusing a
 * page view the pager dropped; the item is kept on its view under the given tag key.
 */
public abstract class PageViewBase extends PagerAdapter {

    private final int tagKey;
    private final Deque<View> recycled = new ArrayDeque<>();

    protected PageViewBase(int tagKey) {
        this.tagKey = tagKey;
    }

    protected abstract Object getItem(int position);

    protected abstract View getView(Object item, View contentView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = getItem(position);
        View view = getView(item, recycled.poll(), container);
        view.setTag(tagKey, item);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Pages are rebuilt from their items whenever the data changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
