package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import static backend.TestBackend.waitFor;
import static com.quabenex.presentation.scene.pto.installment.home_execution.HomeInstallmentExecutionActivityTest.turn;
import static com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivity;
import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import backend.TestBackend;

/** The exercise's detail, which the gym execution's series row opens (its note: ExerciseNoteActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDetailActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * The player lies just below the bar; its fullscreen button turns this same screen (not a new
     * one) to landscape, filled by the player with its exit button, which brings the portrait screen back.
     */
    @Test
    public void thePlayerFillsTheLandscapeScreenAndExitsBack() throws Exception {
        ActivityController<ExerciseDetailActivity> screen = open(backend);
        ExerciseDetailActivity detail = screen.get();
        // the page's own bar (the host's bar stays hidden)
        View bar = ((View) detail.findViewById(R.id.relativeLayout_player_and_progress_container).getParent()).findViewById(R.id.toolbar);
        assertEquals(onScreen(bar).bottom, onScreen(detail.findViewById(R.id.simple_exo_player_view)).top);

        TestBackend.tap(detail.findViewById(R.id.exo_fullscreen_button));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        turn(screen, "+land");
        assertSame(detail, screen.get());
        assertFalse(bar.isShown());
        assertEquals(onScreen(detail.getWindow().getDecorView()), onScreen(detail.findViewById(R.id.simple_exo_player_view)));

        TestBackend.tap(detail.findViewById(R.id.exo_exit_fullscreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        turn(screen, "+port");
        assertSame(detail, screen.get());
        assertEquals(onScreen(bar).bottom, onScreen(detail.findViewById(R.id.simple_exo_player_view)).top);
        TestBackend.assertTappable(detail.findViewById(R.id.exo_fullscreen_button));
    }

    /** Opens the routine's first series' Details from the gym execution, once it shows its exercise. */
    public static ActivityController<ExerciseDetailActivity> open(TestBackend backend) throws Exception {
        GymInstallmentExecutionActivity execution = GymInstallmentExecutionActivityTest.openRoutine(backend);
        TestBackend.tap(GymInstallmentExecutionActivityTest.firstSeries(execution.findViewById(R.id.installment_summary_fragment_exercise_recycler_view)).findViewById(R.id.detail_button));
        ActivityController<ExerciseDetailActivity> screen = Robolectric.buildActivity(ExerciseDetailActivity.class, Shadows.shadowOf(execution).getNextStartedActivity()).setup();
        waitFor(() -> "Bench press".equals(((TextView) screen.get().findViewById(R.id.descricao_exercicio)).getText().toString()));
        return screen;
    }
}
