/*
 * Pages through its adapter with a fixed five-second auto-scroll that stays paused until q() is
 * called; unlike the library, which reads isInfinite, autoScroll and scrollInterval from XML
 * attributes, this stub takes no settings from attrs beyond what ViewPager itself reads.
 */
package com.asksira.loopingviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stand-in for LoopingViewPager (not served): a ViewPager over an a_2 adapter that wraps from the
 * last item to the first, turns the page on its own every few seconds while not paused, and
 * reports the indicator's position and progress between items.
 */
public class LoopingViewPager extends ViewPager {
    private static final long AUTO_SCROLL_INTERVAL_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, AUTO_SCROLL_INTERVAL_MS);
        }
    };
    private Function2<Integer, Float, Unit> onIndicatorProgress;
    private boolean paused = true;

    public LoopingViewPager(Context context) {
        this(context, null);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (onIndicatorProgress != null && getAdapter() instanceof a_2) {
                    a_2<?> adapter = (a_2<?>) getAdapter();
                    int count = adapter.getListCount();
                    if (count > 0) {
                        int listPosition = Math.floorMod(adapter.getListPosition(position), count);
                        onIndicatorProgress.invoke(listPosition, offset);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Settled on a copy page: jump to the real page it copies.
                if (state == SCROLL_STATE_IDLE && getAdapter() instanceof a_2) {
                    a_2<?> adapter = (a_2<?>) getAdapter();
                    if (adapter.isInfinite()) {
                        int current = getCurrentItem();
                        if (current == 0) {
                            setCurrentItem(adapter.getListCount(), false);
                        } else if (current == adapter.getListCount() + 1) {
                            setCurrentItem(1, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof a_2 && ((a_2<?>) adapter).isInfinite()) {
            setCurrentItem(1, false);
        }
    }

    /** Number of dots an indicator shows: the items, not the copies. */
    public int getIndicatorCount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof a_2) {
            return ((a_2<?>) adapter).getListCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setOnIndicatorProgress(Function2<Integer, Float, Unit> listener) {
        onIndicatorProgress = listener;
    }

    /** pauseAutoScroll */
    public void o() {
        paused = true;
        handler.removeCallbacks(autoScroll);
    }

    /** resumeAutoScroll */
    public void q() {
        if (paused) {
            paused = false;
            handler.postDelayed(autoScroll, AUTO_SCROLL_INTERVAL_MS);
        }
    }
}
