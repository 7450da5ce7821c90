/*
 * Robolectric tests of the exercise performance detail in ExercisePerformanceDetailActivity: most
 * sign in, add ExerciseDetailFragment for exercise 7 to the fragment container and watch the empty
 * view, the tab row, the loading dialog or the chart page in the fragment's child pager. serve
 * points the static dashboard URL at a LocalServer with queued answers, and restoreTheDashboard
 * puts it back after each test, since the static value would otherwise carry into later tests. The
 * last test builds a ChartPagerFragment directly to check it survives recreation.
 */
package app.exercise.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.quabenex.R;
import com.quabenex.integrator.LocalServer;
import com.quabenex.legacy.ui.dashboard.ExercisePerformanceDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.log.ApiUrls;
import app.tracking.Exercise2;
import backend.TestBackend;

/** One exercise's performance in detail: its date tabs and the chart pager they swap. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDetailFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Exercise JSON with an image map, shared by the tests that load a served detail; the first
     * test builds its own without an image.
     */
    private static final String SWIM = "{\"id_exercise\":\"7\",\"id_environment\":1,\"id_program\":1,\"name\":\"Swim\","
            + "\"image\":{\"DEFAULT\":\"https://services.example/media/banners/b1.png\"}}";
    /**
     * The dashboard URL as it was before serve changed it, put back after the test.
     */
    private String dashboard;
    private LocalServer server;

    /** The backend stand-in keeps no exercise performance: this server answers the detail. */
    private void serve(LocalServer detailServer) {
        server = detailServer;
        dashboard = ApiUrls.dashboardUrl;
        // Dashboard requests the screen makes now go to the local server's dashboard path.
        ApiUrls.dashboardUrl = server.url() + "dashboard";
    }

    /** The detail's answer: one session of 8 laps, today. */
    private static String oneLapSessionToday() {
        // The date is the current time in milliseconds, as a string, so the session falls on today
        // whenever the test runs.
        return "{\"cardio_type\":3,\"data\":[{\"repetitions\":8,\"date\":\"" + System.currentTimeMillis() + "\"}]}";
    }

    @After
    public void restoreTheDashboard() {
        // Tests that never called serve have nothing to restore.
        if (server == null) return;
        ApiUrls.dashboardUrl = dashboard;
        server.stop();
    }

    @Test
    public void aDateTabTappedWhenTheLoadFoundNothingLeavesTheScreenAsItIs() throws Exception {
        TestBackend.signIn();
        ExercisePerformanceDetailActivity screen = Robolectric.buildActivity(ExercisePerformanceDetailActivity.class).setup().get();
        Exercise2 exercise = new Exercise2(screen, new JSONObject("{\"id_exercise\":\"7\",\"id_environment\":1,\"id_program\":1,\"name\":\"Squat\"}"));
        ExerciseDetailFragment detail = ExerciseDetailFragment.newInstance(exercise, 7);
        screen.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, detail).commitNow();
        View empty = screen.findViewById(R.id.llEmptyDialogData);
        // The empty view turning visible marks the end of the load, so the tap below comes after
        // it.
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        // Child 1 is the second tab in the tab row.
        TestBackend.tap(((ViewGroup) screen.findViewById(R.id.tab_selection_view)).getChildAt(1));

        assertEquals(View.VISIBLE, empty.getVisibility());
        // No child fragment means the tap did not add a chart pager.
        assertEquals(0, detail.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void theSixtyDayTabLeavesOutTheSessionsBeforeIt() throws Exception {
        TestBackend.signIn();
        // Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000; as a long, 100 * day
        // (8,640,000,000) does not overflow int.
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        // laps done 100, 50 and 10 days ago
        serve(new LocalServer().answer(200, "{\"cardio_type\":3,\"data\":["
                + "{\"repetitions\":4,\"date\":\"" + (now - 100 * day) + "\"},"
                + "{\"repetitions\":6,\"date\":\"" + (now - 50 * day) + "\"},"
                + "{\"repetitions\":8,\"date\":\"" + (now - 10 * day) + "\"}]}"));
        ExercisePerformanceDetailActivity screen = Robolectric.buildActivity(ExercisePerformanceDetailActivity.class).setup().get();
        Exercise2 exercise = new Exercise2(screen, new JSONObject(SWIM));
        ExerciseDetailFragment detail = ExerciseDetailFragment.newInstance(exercise, 7);
        screen.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, detail).commitNow();
        // The chart page appearing shows that the first load has drawn its chart.
        TestBackend.waitFor(() -> screen.findViewById(R.id.chart_page_chart) != null);

        // Tapping the second tab and running the looper redraws the chart for that tab's range.
        TestBackend.tap(((ViewGroup) screen.findViewById(R.id.tab_selection_view)).getChildAt(1));
        ShadowLooper.idleMainLooper();

        LineChart chart = screen.findViewById(R.id.chart_page_chart);
        List<Entry> laps = ((LineDataSet) chart.getLineData().getDataSetByIndex(0)).getYVals();
        // Of sessions 100, 50 and 10 days old, only the 50- and 10-day ones fall within sixty
        // days: two entries, the older first with 6 laps.
        assertEquals(2, laps.size());
        assertEquals(6f, laps.get(0).getVal(), 0.01f);
    }

    @Test
    public void theDetailOpenedAgainWhenTheServerFailsShowsTheEmptyStateFromTheStoredOne() throws Exception {
        TestBackend.signIn();
        // The first opening stores the server's detail; then the server can no longer be reached.
        serve(new LocalServer().answer(200, oneLapSessionToday()));
        ExercisePerformanceDetailActivity first = Robolectric.buildActivity(ExercisePerformanceDetailActivity.class).setup().get();
        Exercise2 exercise = new Exercise2(first, new JSONObject(SWIM));
        first.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ExerciseDetailFragment.newInstance(exercise, 7)).commitNow();
        TestBackend.waitFor(() -> first.findViewById(R.id.chart_page_chart) != null);
        // From here each request fails; the same Exercise2 object is reused for the second screen.
        server.stop();

        ExercisePerformanceDetailActivity again = Robolectric.buildActivity(ExercisePerformanceDetailActivity.class).setup().get();
        again.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ExerciseDetailFragment.newInstance(exercise, 7)).commitNow();
        View empty = again.findViewById(R.id.llEmptyDialogData);
        // The empty view is expected even though a detail with one session was stored by the first
        // screen.
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void theDetailLeftBeforeItsAnswerTakesItsDialogAlong() throws Exception {
        TestBackend.signIn();
        serve(new LocalServer().answer(200, oneLapSessionToday()));
        // AsyncTask work is queued on a paused executor, so the detail's request runs only at
        // runAll, after the screen is destroyed.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            ActivityController<ExercisePerformanceDetailActivity> screen = Robolectric.buildActivity(ExercisePerformanceDetailActivity.class).setup();
            Exercise2 exercise = new Exercise2(screen.get(), new JSONObject(SWIM));
            screen.get().getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ExerciseDetailFragment.newInstance(exercise, 7)).commitNow();
            // The loading dialog shown when the fragment started its load, taken before the screen
            // goes away.
            Dialog loading = ShadowDialog.getLatestDialog();

            // the user leaves while the detail loads, then its answer comes
            screen.pause().stop().destroy();
            // The queued request runs only now, and the main looper then delivers its result to
            // the destroyed screen.
            background.runAll();
            ShadowLooper.idleMainLooper();

            // A result that arrives after destroy must not leave the dialog showing.
            assertFalse(loading.isShowing());
        } finally {
            // The executor override applies to every AsyncTask, so it is reset even when an
            // assertion fails.
            ShadowPausedAsyncTask.overrideExecutor(null);
            background.shutdown();
        }
    }

    @Test
    public void theDetailRecreatedAfterItsLoadShowsOneChartPage() throws Exception {
        TestBackend.signIn();
        // Two answers are queued: one for the first load and one for the load after recreate.
        serve(new LocalServer().answer(200, oneLapSessionToday()).answer(200, oneLapSessionToday()));
        ActivityController<ExercisePerformanceDetailActivity> screen = Robolectric.buildActivity(ExercisePerformanceDetailActivity.class).setup();
        Exercise2 exercise = new Exercise2(screen.get(), new JSONObject(SWIM));
        screen.get().getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ExerciseDetailFragment.newInstance(exercise, 7)).commitNow();
        TestBackend.waitFor(() -> screen.get().findViewById(R.id.chart_page_chart) != null);

        // a rotation recreates the screen, and the detail loads again
        screen.recreate();
        // The latest dialog is the one the recreated detail's load shows; its closing marks the
        // end of the second load.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.waitFor(() -> !loading.isShowing());

        ExerciseDetailFragment detail = (ExerciseDetailFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Exactly one chart page: the reload must not add a second page next to the one the
        // fragment manager restores.
        assertEquals(1, detail.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void theChartPagerComesBackWhenTheScreenIsRecreated() {
        ActivityController<ExercisePerformanceDetailActivity> screen = Robolectric.buildActivity(ExercisePerformanceDetailActivity.class).setup();
        // The pager is configured over an empty list, so the test needs no served detail or
        // sign-in.
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new ChartPagerFragment().configure(new ArrayList(), 1, 0, 1, screen.get()))
                .commitNow();

        // a configuration change (e.g. a rotation) recreates the screen and the pager in it
        screen.recreate();

        // The pager view in the recreated screen shows that the pager fragment was rebuilt and its
        // view created again.
        assertNotNull(screen.get().findViewById(R.id.pager));
    }
}
