/*
 * Checks the testimonies page under the TestBackend rule, reached two ways. From program "1"'s
 * detail, a tap on the first see_testimony view in the steps list opens it, and the text of every
 * child of testimony_list is collected and must contain the expected strings. Opened directly for
 * program "9", it must show the generic error toast and no children.
 */
package com.quabenex.presentation.scene.training_program.detail.testimony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.signIn;
import static backend.TestBackend.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivity;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** A program's testimonies page, opened from its steps' "see testimony", shows what the backend holds. */
@RunWith(RobolectricTestRunner.class)
public class TestimonyActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void seeTestimonyInTheStepsShowsTheProgramsTestimonies() {
        signIn();
        TrainingProgramDetailActivityTest.openList();
        Activity detail = Robolectric.buildActivity(TrainingProgramDetailActivity.class,
                TrainingProgramDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        ViewGroup steps = detail.findViewById(R.id.recycler_view);
        // findViewById searches the whole recycler subtree, so this waits until any bound row has
        // a see_testimony view and taps the first one found.
        waitFor(() -> steps.findViewById(R.id.see_testimony) != null);
        TestBackend.tap(steps.findViewById(R.id.see_testimony));

        // The tap starts the page synchronously enough that no wait is needed before reading the
        // started intent.
        Intent opened = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(TestimonyActivity.class.getName(), opened.getComponent().getClassName());
        ViewGroup list = Robolectric.buildActivity(TestimonyActivity.class, opened).setup().get().findViewById(R.id.testimony_list);
        waitFor(() -> list.getChildCount() > 0);
        List<String> shown = new ArrayList<>();
        // Every child is cast to TextView, so the list is expected to lay its texts out as plain
        // TextView rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        // containsAll ignores order and extra rows; on failure the message lists what was actually
        // shown.
        assertTrue(shown.toString(), shown.containsAll(List.of("Strength for everyone", "No gym needed", "Bruno", "Felt stronger in a month.")));
    }

    @Test
    public void aProgramTheServerDoesNotHaveShowsTheErrorAndNoTestimony() {
        signIn();
        // No detail or list is opened first; the page gets the program id only from its intent.
        Activity page = Robolectric.buildActivity(TestimonyActivity.class,
                TestimonyActivity.newIntent(RuntimeEnvironment.getApplication(), "9")).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(page.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        // Once the error is shown, testimony_list must have no children.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.testimony_list)).getChildCount());
    }
}
