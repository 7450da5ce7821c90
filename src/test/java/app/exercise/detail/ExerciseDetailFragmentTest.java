package app.exercise.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.quabenex.R;
import com.quabenex.legacy.ui.dashboard.ExercisePerformanceDetailActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.tracking.Exercise2;
import backend.TestBackend;

/** One exercise's performance in detail: its date tabs and the chart pager they swap. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDetailFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aDateTabTappedWhenTheLoadFoundNothingLeavesTheScreenAsItIs() throws Exception {
        TestBackend.signIn();
        ExercisePerformanceDetailActivity screen = Robolectric.buildActivity(ExercisePerformanceDetailActivity.class).setup().get();
        Exercise2 exercise = new Exercise2(screen, new JSONObject("{\"id_exercise\":\"7\",\"id_environment\":1,\"id_program\":1,\"name\":\"Squat\"}"));
        ExerciseDetailFragment detail = ExerciseDetailFragment.newInstance(exercise, 7);
        screen.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, detail).commitNow();
        View empty = screen.findViewById(R.id.llEmptyDialogData);
        TestBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);

        TestBackend.tap(((ViewGroup) screen.findViewById(R.id.tab_selection_view)).getChildAt(1));

        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, detail.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void theChartPagerComesBackWhenTheScreenIsRecreated() {
        ActivityController<ExercisePerformanceDetailActivity> screen = Robolectric.buildActivity(ExercisePerformanceDetailActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new ChartPagerFragment().configure(new ArrayList(), 1, 0, 1, screen.get()))
                .commitNow();

        // a configuration change (e.g. a rotation) recreates the screen and the pager in it
        screen.recreate();

        assertNotNull(screen.get().findViewById(R.id.pager));
    }
}
