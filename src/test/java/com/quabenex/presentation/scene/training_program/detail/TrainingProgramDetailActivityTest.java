package com.quabenex.presentation.scene.training_program.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.LoginActivity;
import com.quabenex.presentation.scene.training_program.list.TrainingProgramListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * The signed-in user picks the first program of the list; its detail opens with the program's
 * title and the steps the backend holds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramDetailActivityTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void aProgramPickedInTheListShowsItsSteps() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, 1)).setup().get();
        ((EditText) login.findViewById(R.id.field_email)).setText("ana@demo.example");
        ((EditText) login.findViewById(R.id.field_pin)).setText("treino123");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity list = Robolectric.buildActivity(TrainingProgramListActivity.class, TrainingProgramListActivity.createIntent(app))
                .setup().get();
        ViewGroup programs = list.findViewById(R.id.recycler_view);
        waitFor(() -> programs.getChildCount() > 0);
        programs.getChildAt(0).findViewById(R.id.mContainer).performClick();

        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(TrainingProgramDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("tp1", opened.getStringExtra(TrainingProgramDetailActivity.EXTRA_TRAINING_PROGRAM_ID));
        Activity detail = Robolectric.buildActivity(TrainingProgramDetailActivity.class, opened).setup().get();
        androidx.recyclerview.widget.RecyclerView steps = detail.findViewById(R.id.recycler_view);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 3);
        List<String> shown = new ArrayList<>();
        for (int position = 3; position < steps.getAdapter().getItemCount(); position++) {
            steps.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            texts(steps, shown);
        }
        assertEquals("Four weeks of strength", ((TextView) detail.findViewById(R.id.program_detail_title)).getText().toString());
        assertTrue(shown.toString(), shown.contains("Legs") && shown.contains("Arms"));
    }

    @Test
    public void aProgramTheServerDoesNotHaveClosesWithAMessage() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, 1)).setup().get();
        ((EditText) login.findViewById(R.id.field_email)).setText("ana@demo.example");
        ((EditText) login.findViewById(R.id.field_pin)).setText("treino123");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);

        Activity detail = Robolectric.buildActivity(TrainingProgramDetailActivity.class,
                TrainingProgramDetailActivity.newIntent(app, "tp9")).setup().get();
        waitFor(detail::isFinishing);

        assertTrue(detail.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
