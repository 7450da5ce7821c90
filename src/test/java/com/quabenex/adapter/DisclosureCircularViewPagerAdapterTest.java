/*
 * Drives a ViewPager backed by a PTOPremiumPagerAdapter and records each page the adapter reports
 * through the listener selected::add. settleOn passes the pager through the settling and idle
 * scroll states, as a finished swipe does. The adapter's reaction is then read twice: as the
 * pager's new current item and as the recorded list.
 */
package com.quabenex.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The disclosure carousel wraps its copy pages (0 and 5) onto the real ones (4 and 1). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisclosureCircularViewPagerAdapterTest {
    private ViewPager pager;
    /**
     * Pages reported to the adapter's listener, in call order; cleared for each test because JUnit
     * makes a new instance per test.
     */
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.getApplication();
        pager = new ViewPager(context);
        pager.setAdapter(new PTOPremiumPagerAdapter(context, selected::add, pager));
    }

    /** Ends a scroll on the given page, as a swipe does. */
    private void settleOn(int page) throws Exception {
        pager.setCurrentItem(page, false);
        // setScrollState is not public in ViewPager, so it is reached by reflection. SETTLING then
        // IDLE is the order of states at the end of a swipe.
        Method setScrollState = ViewPager.class.getDeclaredMethod("setScrollState", int.class);
        setScrollState.setAccessible(true);
        setScrollState.invoke(pager, ViewPager.SCROLL_STATE_SETTLING);
        setScrollState.invoke(pager, ViewPager.SCROLL_STATE_IDLE);
    }

    @Test
    public void copyPagesJumpToTheirRealPages() throws Exception {
        settleOn(0);
        assertEquals(4, pager.getCurrentItem());
        settleOn(5);
        assertEquals(1, pager.getCurrentItem());
        // The listener gets the real pages 4 and 1, never the copy pages 0 and 5 the pager was set
        // to.
        assertEquals(List.of(4, 1), selected);
    }

    @Test
    public void realPageIsReportedAsIs() throws Exception {
        // A real page such as 2 is neither moved nor translated, and it is reported once.
        settleOn(2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(List.of(2), selected);
    }
}
