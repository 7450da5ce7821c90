package com.quabenex.adapter.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.WeekCaloricTrack;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.entity.dashboard.WeekCaloricTrackError;
import com.quabenex.listener.dashboard.BasicMetabolicRateListener;
import com.quabenex.listener.dashboard.ChartDatasetListener;

import backend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The weekly calories pager: a week's sum and range, the BMR info once, an error week to retry, a loading page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleCaloricTrackAdapterTest {
    private int bmrClicks;
    private final List<Object> touched = new ArrayList<>();

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void weekErrorAndLoadingPagesShowWhatTheirItemsHold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The older version's analytics log through the configuration its own Application sets up.
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(activity);
        // Sunday's end date is recomputed from the start when the server's differs (here the next Monday).
        int[] day = {100, 40, 0};
        WeekCaloricTrack week = new WeekCaloricTrack("2024-01-01T12:00:00.000+0000", "2024-01-08T12:00:00.000+0000", 980,
                day, day, day, day, day, new int[]{0, 10, 0}, new int[]{0, 0, 0}, 1650.6);
        WeekCaloricTrackError failed = new WeekCaloricTrackError("2024-02-26T12:00:00.000+0000", "2024-03-03T12:00:00.000+0000");
        ProgressBar loading = new ProgressBar(activity);
        // As SingleTrackFragment builds it: a reversed copy of the controller's weeks, which the adapter turns back.
        List<Object> pages = new ArrayList<>(List.of(week, failed, loading));
        Collections.reverse(pages);
        SingleCaloricTrackAdapter adapter = new SingleCaloricTrackAdapter(activity, R.id.recycle_item, pages,
                new ViewPager(activity), Color.BLUE, 1);
        adapter.setBmrListener(new BasicMetabolicRateListener() {
            public void onBmrClicked() { bmrClicks++; }
            public void onDialogDismiss() {}
        });
        adapter.setChartDatasetListener(new ChartDatasetListener() {
            public void listUpdated(HashMap<String, Integer> muscles) {}
            public void itemTouched(Object entry) { touched.add(entry); }
        });
        assertSame(week, adapter.getItem(0));
        // the page where a user sees it: in the window of a started screen
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        View page = adapter.getView(week, null, container);
        container.addView(page);
        assertEquals("210 kcal", text(page, R.id.workout_caloric_view_pager_overall_text_view));
        assertEquals("1651 kcal/day", text(page, R.id.workout_caloric_view_pager_caloric_day_text_view));
        assertEquals("01 Jan a 07 Jan", text(page, R.id.workout_caloric_view_pager_current_week_text_view));
        assertEquals(View.GONE, page.findViewById(R.id.error_text_view).getVisibility());
        View info = page.findViewById(R.id.dashboard_caloric_info_linear_layout);
        TestBackend.tap(info);
        TestBackend.tap(info);
        assertEquals(1, bmrClicks);

        // The same page view recycled for the failed week shows its range and retries on a tap.
        page = adapter.getView(failed, page, container);
        assertEquals(View.GONE, page.findViewById(R.id.workout_caloric_view_pager_content).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_text_view).getVisibility());
        assertEquals("26 Feb a 03 Mar", text(page, R.id.error_date_text));
        TestBackend.tap(page.findViewById(R.id.error_text_view));
        assertEquals(List.of(failed), touched);

        page = adapter.getView(loading, page, container);
        assertEquals(View.VISIBLE, page.findViewById(R.id.workout_view_pager_loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.error_text_view).getVisibility());
    }
}
