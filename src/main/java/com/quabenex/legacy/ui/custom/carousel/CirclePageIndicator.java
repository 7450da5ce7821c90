/*
 * Follows a ViewPager as its page-change listener: setViewPager moves the listener onto the new
 * pager and copies its current page, and onPageSelected updates that page. onDraw lays out one dot
 * per adapter page, centred horizontally, with the current one filled and the rest outlined.
 */
package com.quabenex.legacy.ui.custom.carousel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A row of dots under a pager, one per page, the current page's dot filled. */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int current;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(density);
        stroke.setColor(Color.GRAY);
        fill.setColor(Color.DKGRAY);
        setMinimumHeight((int) (16 * density));
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooking the previous pager stops its page changes from moving the dots; viewPager must
        // not be null, as it is used right after.
        if (pager != null) pager.removeOnPageChangeListener(this);
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        current = pager.getCurrentItem();
        invalidate();
    }

    public int getCurrentPage() {
        return current;
    }

    /** How many dots to draw: the pager's page count. */
    protected int getPageCount() {
        // No pager or no adapter gives zero pages, and onDraw then draws nothing.
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) return;
        // Dots have a 4 dp radius and centres 12 dp apart; with 3 pages at density 2 in a 200 px
        // view, radius 8, step 24 and the first centre (200 - 48) / 2 = 76 put the centres at 76,
        // 100 and 124.
        float radius = getResources().getDisplayMetrics().density * 4;
        float step = radius * 3;
        float left = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, y, radius, i == current ? fill : stroke);
        }
    }

    /**
     * Scroll progress is ignored; the filled dot moves only once a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
