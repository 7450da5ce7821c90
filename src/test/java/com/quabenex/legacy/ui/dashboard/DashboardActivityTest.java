package com.quabenex.legacy.ui.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;
import com.quabenex.legacy.ui.LoginActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;

import app.chart.ChartDatasetManager;
import app.log.DateUtils2;
import app.presenter.NavigationPresenter;
import app.account.ui.NavigationDrawerFragmentTest;
import backend.TestBackend;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quabenex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The dashboard as the home screen opens it, for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp")
public class DashboardActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");

    /** Signs in, logs a 45-minute class today, opens the dashboard as the home screen does and scrolls its workout chart into view. */
    static DashboardActivity showWeek(TestBackend backend) {
        return showWeek(backend, "ana@demo.example", "treino123");
    }

    static DashboardActivity showWeek(TestBackend backend, String email, String password) {
        LoginActivity login = TestBackend.signIn(email, password);
        new NavigationPresenter(login).openDashboard("home");
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals("home", intent.getStringExtra("referrer"));
        backend.server().store().userByEmail(email).add("activityLog", new JsonArray());
        logActivity(backend, email, System.currentTimeMillis(), "group_class", "Spinning", 45, 300);
        // the weeks an earlier test's My progress left behind (its screen is never closed here)
        ChartDatasetManager.getInstance(login).reset();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        View holder = dashboard.findViewById(R.id.weight_chart_holder);
        TestBackend.waitFor(() -> holder.findViewById(R.id.week_bar_chart) != null);
        View sv = dashboard.findViewById(R.id.scrollview);
        sv.scrollTo(0, 100);
        // the frame after a scroll tells the scroll listeners (Robolectric draws no frame)
        ReflectionHelpers.callInstanceMethod(sv.getViewTreeObserver(), "dispatchOnScrollChanged");
        BarChart workouts = (BarChart) holder.findViewById(R.id.week_bar_chart);
        TestBackend.waitFor(() -> workouts.getData() != null);
        return dashboard;
    }

    @Test
    public void showsTheWeeksWorkoutTimeWhenScrolledIntoView() {
        BarChart workouts = (BarChart) showWeek(backend).findViewById(R.id.weight_chart_holder).findViewById(R.id.week_bar_chart);

        // the week's bars, a day each; today's holds the class's 45 minutes as group class time
        List<BarEntry> days = workouts.getBarData().getDataSetByIndex(0).getYVals();
        assertEquals(7, days.size());
        float total = 0;
        for (BarEntry day : days) total += day.getVals()[0];
        assertEquals(45f, total, 0.01f);
        // the week starts on Monday; today's bar bears today's name
        int today = DateUtils2.daysSince(DateUtils2.getWeekStart(new Date()));
        assertEquals(45f, days.get(today).getVals()[0], 0.01f);
        assertEquals(new SimpleDateFormat("EEEEE", Locale.getDefault()).format(new Date()), workouts.getBarData().getXVals().get(today));
    }

    /** The premium user (who has a personal trainer) signed in and the dashboard opened, its trainer panel loaded. */
    private DashboardActivity openAsPremiumUser() {
        LoginActivity login = TestBackend.signIn("bruno@demo.example", "forte456");
        new NavigationPresenter(login).openDashboard("home");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> dashboard.findViewById(R.id.loadingLayout) != null
                && dashboard.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        return dashboard;
    }

    @Test
    public void trainerPanelShowsTheLevelAndEachRoutinesExercisesDone() {
        JsonObject user = backend.server().store().userByEmail("bruno@demo.example");
        JsonObject training = new JsonObject();
        training.add("Environments", new JsonArray());
        training.getAsJsonArray("Environments").add(backend.server().store().list("ptoPrograms").get(0).deepCopy());
        user.add("training", training);
        JsonObject checkIn = new JsonObject();
        checkIn.addProperty("TreinoRotinaId", "1");
        JsonArray history = new JsonArray();
        history.add(checkIn);
        user.add("trainingHistory", history);
        DashboardActivity dashboard = openAsPremiumUser();

        assertEquals(dashboard.getString(R.string.metrics_personal_trainer_title) + " 1", text(dashboard.findViewById(R.id.titleText)));
        // routine A: 2 exercises in 6 of the 12 sessions, one checked in
        assertEquals("2/12", text(dashboard.findViewById(R.id.rowOne).findViewById(R.id.txtView)));
        // the loaded panel alone: no empty panel's message over it
        assertTrue(dashboard.findViewById(R.id.rowOne).isShown());
        assertFalse(dashboard.findViewById(R.id.messageText).isShown());
    }

    @Test
    public void trainerPanelWithoutATrainingSaysSoAndATapOpensTheTraining() {
        DashboardActivity dashboard = openAsPremiumUser();

        assertEquals(dashboard.getString(R.string.personal_weekly_error), text(dashboard.findViewById(R.id.messageText)));
        assertTrue(dashboard.findViewById(R.id.messageText).isShown());
        assertFalse(dashboard.findViewById(R.id.rowOne).isShown());
        TestBackend.tap(dashboard.findViewById(R.id.emptyStepsLayout));
        TestBackend.waitFor(() -> Shadows.shadowOf(dashboard).peekNextStartedActivity() != null);
        assertEquals(TrainingSummaryActivity.class.getName(), Shadows.shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myProgressFromTheDrawerShowsOneBarTheActionBarWithItsTitleAndItsChartsWithoutAScroll() {
        HomeActivity home = HomeActivityTest.openHome();
        // no weeks that an earlier test's My progress left behind for the charts to show unloaded
        ChartDatasetManager.getInstance(home).reset();
        NavigationDrawerFragmentTest.tapItem(home, R.id.profileHeader);
        TestBackend.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        DashboardActivity progress = Robolectric.buildActivity(DashboardActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals(progress.getString(R.string.my_progress), progress.getSupportActionBar().getTitle().toString());
        // the action bar's own toolbar alone: no empty second bar under it
        assertEquals(1, toolbars(progress.getWindow().getDecorView()));
        // both week charts show at opening and load their week, though the page is never scrolled
        for (int holder : new int[]{R.id.weight_chart_holder, R.id.height_chart_holder}) {
            View shown = progress.findViewById(holder);
            TestBackend.waitFor(() -> shown.findViewById(R.id.week_bar_chart) != null && ((BarChart) shown.findViewById(R.id.week_bar_chart)).getData() != null);
            assertNotNull(progress.getResources().getResourceEntryName(holder) + " loaded no week", ((BarChart) shown.findViewById(R.id.week_bar_chart)).getData());
        }
    }

    private static int toolbars(View view) {
        int count = view instanceof Toolbar ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) count += toolbars(((ViewGroup) view).getChildAt(i));
        return count;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Puts an activity in the user's log on the backend replacement, as a finished class or session is logged there. */
    static void logActivity(TestBackend backend, String email, long ticks, String kind, String name, int minutes, int calories) {
        JsonObject entry = new JsonObject();
        entry.addProperty("ticks", ticks);
        entry.addProperty("kind", kind);
        entry.addProperty("name", name);
        entry.addProperty("minutes", minutes);
        entry.addProperty("calories", calories);
        backend.server().store().userByEmail(email).getAsJsonArray("activityLog").add(entry);
    }
}
