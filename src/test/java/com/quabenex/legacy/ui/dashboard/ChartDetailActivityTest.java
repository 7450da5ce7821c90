/*
 * Robolectric tests that open the chart detail screen from the dashboard's workout and calorie
 * charts and check the rows it lists and the bars it draws. Each test signs in through
 * DashboardActivityTest.showWeek, which also logs a 45-minute Spinning class today on the
 * in-process backend. It then taps a chart, takes the intent the dashboard started and builds
 * ChartDetailActivity from that intent. Lists, tabs and charts fill in asynchronously, so every
 * step polls with TestBackend.waitFor before it asserts. The helpers build on each other:
 * openWorkoutDetail opens the detail, previousWeek swipes it back one week, and openCalories
 * scrolls the dashboard to the calorie chart first.
 */
package com.quabenex.legacy.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;

import app.log.DateUtils2;
import app.tracking.WeekCounts;
import backend.TestBackend;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A weekly chart of the dashboard tapped: its detail lists the week's classes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class ChartDetailActivityTest {
    /**
     * A fresh backend for each test, with bruno marked premium; ana, whom showWeek signs in by
     * default, is not, which is what separates the free-user and subscriber trainer-tab tests.
     */
    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");

    @Test
    public void tappedWorkoutChartOpensTheWeeksDetailWithItsGroupClasses() {
        DashboardActivity dashboard = DashboardActivityTest.showWeek(backend);
        // A 30-minute trainer session today for ana, logged so the group classes tab can be shown
        // to leave it out.
        DashboardActivityTest.logActivity(backend, "ana@demo.example", System.currentTimeMillis(), "personal_trainer", "Treino A", 30, 200);

        TestBackend.tap(dashboard.findViewById(R.id.week_bar_chart));
        // Pops the intent the tap started; the detail screen is built from this intent, so its
        // extras are all the screen gets from the dashboard.
        Intent detail = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ChartDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(dashboard.getString(R.string.workouts_title), detail.getStringExtra("TITLE_EXTRA"));
        // the week's page: page 0 is the one that loads the week before
        assertEquals(1, detail.getIntExtra("POSITION_EXTRA", -1));
        // The week parcel the chart sent; its title is compared below with the ISO start date of
        // this week.
        WeekCounts week = detail.getParcelableExtra("CHART_EXTRA");

        // setup() drives create, start and resume, so the screen begins loading its week here.
        ChartDetailActivity screen = Robolectric.buildActivity(ChartDetailActivity.class, detail).setup().get();
        TestBackend.waitFor(() -> {
            ListView list = screen.findViewById(R.id.class_list);
            // Row 0 is always the week's header, so more than one row means at least one class has
            // arrived.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 1;
        });
        ListView list = screen.findViewById(R.id.class_list);
        // the first tab is the group classes': the week's header, then its one class with its minutes (not the trainer's session)
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the first class under the header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(" - Spinning", ((TextView) row.findViewById(R.id.item_entry_detail_text)).getText().toString());
        assertEquals("45", ((TextView) row.findViewById(R.id.item_entry_workout_value_text)).getText().toString());
        assertEquals(DateUtils2.getWeekStart(new Date()), week.getTitle());
        // the chart's bars are named Monday first: today's 45 minutes stand under today's name
        View page = screen.findViewById(R.id.tab1content);
        assertEquals("Workout minutes per week", text(page.findViewById(R.id.weekly_count_item_header)));
        assertEquals("45 min", text(page.findViewById(R.id.weekly_count_item_value)));
        List<BarEntry> days = ((BarChart) page.findViewById(R.id.weekly_count_item_barchart)).getBarData().getDataSetByIndex(0).getYVals();
        int today = 0;
        while (days.get(today).getVals()[0] == 0) today++;
        assertEquals(45f, days.get(today).getVals()[0], 0.01f);
        // The full English day name is matched at the same index as the bar, which ties the
        // labels' Monday-first order to the values.
        assertEquals(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()),
                ((BarChart) page.findViewById(R.id.weekly_count_item_chart)).getBarData().getXVals().get(today));
        // The chart has to sit on a readable background in this layout as well as on the
        // dashboard.
        assertLabelsRead(page.findViewById(R.id.weekly_count_item_chart));
    }

    /** A chart's labels (day names, values) in a colour that reads against the nearest colour behind the chart. */
    private static void assertLabelsRead(BarChart chart) {
        // Climbs the parents until one has a plain colour background; that colour is what the
        // labels are drawn against.
        View behind = chart;
        while (!(behind.getBackground() instanceof ColorDrawable)) behind = (View) behind.getParent();
        int backdrop = ((ColorDrawable) behind.getBackground()).getColor();
        // The failure message gives both colours in hex. The bar is 4.5:1, the WCAG minimum
        // contrast for normal text.
        assertTrue(Integer.toHexString(chart.getXAxis().textColor) + " on " + Integer.toHexString(backdrop),
                ColorUtils.calculateContrast(chart.getXAxis().textColor, backdrop) >= 4.5);
    }

    /** The dashboard, with a class at noon on the last day (Sunday) of the week before. */
    private DashboardActivity showWeekAfterSundaysClass() {
        DashboardActivity dashboard = DashboardActivityTest.showWeek(backend);
        Calendar sunday = Calendar.getInstance();
        // The week start parses as Monday at midnight, so going back 12 hours lands at noon on the
        // previous week's Sunday.
        sunday.setTime(DateUtils2.parseIsoDate(DateUtils2.getWeekStart(new Date())));
        sunday.add(Calendar.HOUR_OF_DAY, -12);
        // A 20-minute Yoga class in the week before, so only the previous week's page can list it.
        DashboardActivityTest.logActivity(backend, "ana@demo.example", sunday.getTimeInMillis(), "group_class", "Yoga", 20, 90);
        return dashboard;
    }

    /** The workout chart tapped: its detail, once its list holds the week's rows. */
    private static ChartDetailActivity openWorkoutDetail(DashboardActivity dashboard) {
        TestBackend.tap(dashboard.findViewById(R.id.week_bar_chart));
        ChartDetailActivity screen = Robolectric.buildActivity(ChartDetailActivity.class,
                Shadows.shadowOf(dashboard).getNextStartedActivity()).setup().get();
        // The list is looked up once; the lambda below keeps polling this same ListView while its
        // adapter is set.
        ListView list = screen.findViewById(R.id.class_list);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return screen;
    }

    /** The workout chart tapped and its detail swiped to the first page, which loads the week before: once that week is listed, its weeks' pager. */
    private static ViewPager previousWeek(DashboardActivity dashboard) {
        ChartDetailActivity screen = openWorkoutDetail(dashboard);
        ListView list = screen.findViewById(R.id.class_list);
        // The current adapter is kept by identity; a new adapter object is the sign that the
        // previous week's rows have replaced this week's.
        Object thisWeek = list.getAdapter();

        ViewPager weeks = screen.findViewById(R.id.tab1content).findViewById(R.id.t_fragment_stats_chart_vp);
        // A smooth scroll to page 0, the page that triggers loading the week before.
        weeks.setCurrentItem(0, true);
        // Runs the scroll steps posted during the next second of looper time.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the frames that settle it (Robolectric draws none): the last scroll step, then its end
        weeks.computeScroll();
        weeks.computeScroll();
        // Both conditions are needed: the adapter must be a new one and must hold more than the
        // header row.
        TestBackend.waitFor(() -> list.getAdapter() != thisWeek && list.getAdapter().getCount() > 1);
        return weeks;
    }

    @Test
    public void previousWeekListsTheClassOfItsLastDay() {
        // The pager's root view is the detail window, so this finds the same class list that
        // previousWeek waited on.
        ListView list = previousWeek(showWeekAfterSundaysClass()).getRootView().findViewById(R.id.class_list);
        // The header and the Yoga class alone; today's Spinning belongs to this week, not the
        // previous one.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(" - Yoga", ((TextView) row.findViewById(R.id.item_entry_detail_text)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.item_entry_workout_value_text)).getText().toString());
    }

    @Test
    public void previousWeekSeenAgainShowsItsOwnBarsWithTheWeekBeforeItToSwipeTo() {
        DashboardActivity dashboard = showWeekAfterSundaysClass();
        // The first swipe back loads the previous week, and the detail then keeps it.
        previousWeek(dashboard);
        // the second look reads the days that the first one kept
        ViewPager weeks = previousWeek(dashboard);
        // Once the kept week is shown, a third page appears for the week before it.
        TestBackend.waitFor(() -> weeks.getAdapter().getCount() > 2);
        // page 0 loads the week before, page 1 (shown) is the previous week, page 2 this week
        assertEquals(3, weeks.getAdapter().getCount());
        assertEquals(1, weeks.getCurrentItem());
        // The start date of last week, the title its WeekCounts tag carries.
        String previous = DateUtils2.getWeekStart(DateUtils2.getPreviousWeek(new Date()));
        View page = null;
        // Pager children need not be in page order, so the page is found by its WeekCounts tag
        // rather than by index.
        for (int i = 0; i < weeks.getChildCount(); i++) {
            Object week = weeks.getChildAt(i).getTag(R.id.t_fragment_chart_summary);
            if (week instanceof WeekCounts && previous.equals(((WeekCounts) week).getTitle())) page = weeks.getChildAt(i);
        }
        assertEquals("20 min", text(page.findViewById(R.id.weekly_count_item_value)));
        List<BarEntry> days = ((BarChart) page.findViewById(R.id.weekly_count_item_barchart)).getBarData().getDataSetByIndex(0).getYVals();
        // Bars are Monday first, so index 6 is Sunday, which holds the Yoga class's 20 minutes.
        assertEquals(20f, days.get(6).getVals()[0], 0.01f);
    }

    @Test
    public void personalTrainerTabOfAFreeUserShowsTheTrainerTipThatOpensTheTraining() {
        DashboardActivity dashboard = DashboardActivityTest.showWeek(backend);
        TestBackend.tap(dashboard.findViewById(R.id.week_bar_chart));
        ChartDetailActivity screen = Robolectric.buildActivity(ChartDetailActivity.class,
                Shadows.shadowOf(dashboard).getNextStartedActivity()).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The tabs are added after loading; a second tab only exists once that has finished.
        TestBackend.waitFor(() -> tabs.getTabCount() > 1);

        // Tab 1 is the personal trainer tab, whose content lives under tab3content.
        tabs.getTabAt(1).select();
        View tip = screen.findViewById(R.id.tab3content).findViewById(R.id.empty_view);
        // For a non-premium user this tab shows a tip in place of a session list.
        TestBackend.waitFor(tip::isShown);
        assertTrue(tip.isShown());
        assertEquals(screen.getString(R.string.stats_tip_label), text(tip.findViewById(R.id.label_tip)));
        TestBackend.tap(tip);
        // peek leaves the intent queued, so the next line can still read which screen the tip
        // started.
        TestBackend.waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(TrainingSummaryActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatedDetailKeepsTheTrainerTipThatOpensTheTraining() {
        DashboardActivity dashboard = DashboardActivityTest.showWeek(backend);
        TestBackend.tap(dashboard.findViewById(R.id.week_bar_chart));
        // setup() first, so the screen has state to save before it is recreated.
        ActivityController<ChartDetailActivity> detail = Robolectric.buildActivity(ChartDetailActivity.class,
                Shadows.shadowOf(dashboard).getNextStartedActivity()).setup();
        // a configuration change (e.g. the font size) recreates the screen with its saved state
        detail.recreate();
        // After recreate() the controller holds the new activity, so views must be looked up again
        // from it.
        ChartDetailActivity screen = detail.get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        TestBackend.waitFor(() -> tabs.getTabCount() > 1);

        tabs.getTabAt(1).select();
        View tip = screen.findViewById(R.id.tab3content).findViewById(R.id.empty_view);
        TestBackend.waitFor(tip::isShown);
        TestBackend.tap(tip);
        TestBackend.waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(TrainingSummaryActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalTrainerTabOfASubscriberListsTheTrainersSessions() {
        // bruno is the premium user, so his trainer tab lists sessions rather than the tip.
        DashboardActivity dashboard = DashboardActivityTest.showWeek(backend, "bruno@demo.example", "forte456");
        DashboardActivityTest.logActivity(backend, "bruno@demo.example", System.currentTimeMillis(), "personal_trainer", "Treino A", 30, 200);
        ChartDetailActivity screen = openWorkoutDetail(dashboard);
        ListView list = screen.findViewById(R.id.class_list);
        // Kept by identity so the wait below can tell when the tab switch has swapped in the
        // trainer's adapter.
        Object groupClasses = list.getAdapter();

        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        TestBackend.waitFor(() -> list.getAdapter() != groupClasses && list.getAdapter().getCount() > 1);
        // the week's header, then the trainer's session alone (not the group class) with its minutes
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(" - Treino A", ((TextView) row.findViewById(R.id.item_entry_detail_text)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.item_entry_workout_value_text)).getText().toString());
    }

    /** The dashboard's calorie chart (today's 300 kcal class) tapped: its detail, once the week's page shows. */
    private ChartDetailActivity openCalories() {
        DashboardActivity dashboard = DashboardActivityTest.showWeek(backend);
        View sv = dashboard.findViewById(R.id.scrollview);
        // Scrolls far down the dashboard so the calorie chart in the lower holder comes into view.
        sv.scrollTo(0, 10000);
        // As in showWeek, no frame is drawn, so the scroll listeners that start loading the chart
        // are called by hand.
        ReflectionHelpers.callInstanceMethod(sv.getViewTreeObserver(), "dispatchOnScrollChanged");
        BarChart calories = (BarChart) dashboard.findViewById(R.id.height_chart_holder).findViewById(R.id.week_bar_chart);
        // The calorie chart loads only after it is scrolled into view; tapping it any earlier
        // would open a detail for an empty chart.
        TestBackend.waitFor(() -> calories.getData() != null);

        TestBackend.tap(calories);
        Intent detail = Shadows.shadowOf(dashboard).getNextStartedActivity();
        assertEquals(dashboard.getString(R.string.calories_title), detail.getStringExtra("TITLE_EXTRA"));
        ChartDetailActivity screen = Robolectric.buildActivity(ChartDetailActivity.class, detail).setup().get();
        // The unit view is inflated only once the week's page is built.
        TestBackend.waitFor(() -> screen.findViewById(R.id.weekly_item_unit) != null);
        return screen;
    }

    @Test
    public void tappedCalorieChartOpensTheWeeksCaloriesWithTheBasalRate() {
        ChartDetailActivity screen = openCalories();

        // the week's 300 kcal, and the basal rate the server gives from Ana's weight (62.5), height (168), age and sex
        double age = (System.currentTimeMillis() - 631152000000L) / (365.25 * 86400000L);
        assertEquals("300 " + screen.getString(R.string.weekly_value_unit), text(screen.findViewById(R.id.weekly_item_value)));
        // Basal rate as 10 × 62.5 kg + 6.25 × 168 cm − 5 × age − 161 (the Mifflin–St Jeor formula
        // for women); at age 30 it comes to 625 + 1050 − 150 − 161 = 1364 kcal.
        assertEquals(Math.round(625 + 1050 - 5 * age - 161) + " " + screen.getString(R.string.weekly_item_unit),
                text(screen.findViewById(R.id.weekly_item_unit)));
        assertLabelsRead(screen.findViewById(R.id.weekly_item_barchart));
    }

    @Test
    public void withoutAHeightTheBasalRateIsZeroAndItsSummaryAsksForTheHeight() {
        JsonObject ana = backend.server().store().userByEmail("ana@demo.example");
        // Height is removed on the stored user before sign-in, so the server computes the rate
        // without it.
        ana.remove("height");
        ChartDetailActivity screen = openCalories();

        assertEquals("0 " + screen.getString(R.string.weekly_item_unit), text(screen.findViewById(R.id.weekly_item_unit)));
        // Tapping the rate's area opens the summary dialog that explains it.
        TestBackend.tap(screen.findViewById(R.id.weekly_item_clickarea));
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.missingContainer).getVisibility());
        assertEquals(screen.getString(R.string.msg_warning_title_singular), text(summary.findViewById(R.id.lblTitle)));
        // The height warning ends with a period added after the string resource.
        assertEquals(screen.getString(R.string.msg_warning_height) + ".", text(summary.findViewById(R.id.lblDescription)));
        // the rate explained above the warning, and a button that closes the summary
        assertEquals(screen.getString(R.string.bmr_title), text(summary.findViewById(R.id.textViewTodayCalories)));
        // The close area, not the back key, dismisses the summary.
        TestBackend.tap(summary.findViewById(R.id.closeArea));
        assertFalse(summary.isShowing());
    }

    /**
     * Throws ClassCastException if the view found is not a TextView, which fails the test at that
     * lookup.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
