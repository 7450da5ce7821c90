/*
 * Builds a HomeCircularViewPagerAdapter over three banners and checks the page layout, then the
 * jumps. Pages are first instantiated straight into a spare container, then shown on a real pager
 * in a started activity. For n banners there are n + 4 pages: copies of the last two banners come
 * before the real ones and copies of the first two after, so A, B, C read B C A B C A B. The
 * selection listener records where the pager ends after a fake drag, and the banner listener
 * records tapped banners.
 */
package com.quabenex.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Banner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import backend.TestBackend;

/** The endless banner pager: fake edge pages mirror the real banners and a stop on one jumps to its twin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeCircularViewPagerAdapterTest {

    /**
     * Each banner has an image address, two titles and an action type; Banner.NONE marks the
     * banner with no action.
     */
    private static Banner banner(String title, String second, int type) throws Exception {
        return new Banner(new JSONObject().put("image_url", "http://127.0.0.1:9/" + title + ".png")
                .put("first_title", title).put("second_title", second).put("action", new JSONObject().put("type", type)));
    }

    private static String title(View page) {
        return ((TextView) page.findViewById(R.id.item_home_pager_first_title)).getText().toString();
    }

    /** The page on the pager (its current one and the pages beside it) that shows this title. */
    private static View shownPage(ViewPager pager, String title) {
        // Runs the tasks posted to the main looper first, so the pager's children are current
        // before they are searched.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (title.equals(title(pager.getChildAt(i)))) {
                return pager.getChildAt(i);
            }
        }
        // null when no page with this title is among the pager's children.
        return null;
    }

    @Test
    public void edgePagesMirrorTheBannersAndStoppingOnOneJumpsToItsTwin() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        List<Banner> banners = List.of(banner("A", "", 0), banner("B", "two", Banner.NONE), banner("C", "", 1));
        List<Integer> selected = new ArrayList<>();
        List<Banner> clicked = new ArrayList<>();
        HomeCircularViewPagerAdapter adapter = new HomeCircularViewPagerAdapter(activity, selected::add, pager, banners);
        adapter.setBannerListener(clicked::add);
        // Three banners give seven pages: three real and four edge copies.
        assertEquals(7, adapter.getCount());

        FrameLayout container = new FrameLayout(activity);
        List<String> titles = new ArrayList<>();
        for (int page = 0; page < adapter.getCount(); page++) {
            titles.add(title((View) adapter.instantiateItem(container, page)));
        }
        assertEquals(List.of("B", "C", "A", "B", "C", "A", "B"), titles);
        // Page 3 is the real B, the only banner with a second title.
        View b = (View) adapter.instantiateItem(container, 3);
        assertEquals("two", ((TextView) b.findViewById(R.id.item_home_pager_second_title)).getText().toString());
        // Page 2 is the real A, whose empty second title leaves that view GONE.
        assertEquals(View.GONE, ((View) adapter.instantiateItem(container, 2)).findViewById(R.id.item_home_pager_second_title).getVisibility());
        // A banner without an action is shown disabled; an enabled one, tapped on the pager, hands itself to the listener.
        assertFalse(b.isEnabled());

        pager.setAdapter(adapter);
        ShadowLooper.idleMainLooper();
        // Page 4 is the real C; shownPage finds it among the pager's children for the tap.
        pager.setCurrentItem(4, false);
        TestBackend.tap(shownPage(pager, "C"));
        assertEquals("C", clicked.get(0).firstTitle);
        // Page 1 is the copy of C. A fake drag that ends without moving settles there, and the
        // adapter moves the pager to the real C at 4.
        pager.setCurrentItem(1, false);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        assertEquals(4, pager.getCurrentItem());
        // Page 5 copies A, so settling there jumps to the real A at 2.
        pager.setCurrentItem(5, false);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        assertEquals(2, pager.getCurrentItem());
        // Only the real pages reached by the jumps are reported, never the copy pages 1 and 5.
        assertEquals(List.of(4, 2), selected);
    }
}
