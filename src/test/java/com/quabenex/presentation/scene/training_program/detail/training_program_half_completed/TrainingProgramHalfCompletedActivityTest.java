package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.LoginActivity;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivity;
import com.quabenex.presentation.scene.training_program.list.TrainingProgramListActivity;

import java.net.HttpURLConnection;
import java.net.URL;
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

import androidx.recyclerview.widget.RecyclerView;
import app.di.AppComponent;
import backend.BackendServer;
import component.api.ComponentProvider;
import org.robolectric.android.controller.ActivityController;
import com.quabenex.legacy.infrastructure.SecureStorage;

/**
 * A subscribed user back on the program's steps after doing the first of its two: the steps
 * screen opens the half-completed screen, which shows the program and the days left.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramHalfCompletedActivityTest {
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

    private void post(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("X-BTLive-Authorization-User", new SecureStorage(RuntimeEnvironment.getApplication()).get("session_token"));
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void halfTheStepsDoneOpensItWithTheDaysLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, 1)).setup().get();
        ((EditText) login.findViewById(R.id.field_email)).setText("ana@demo.example");
        ((EditText) login.findViewById(R.id.field_pin)).setText("treino123");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Shadows.shadowOf(login).getNextStartedActivity();
        post("/services/training-programs/tp1/subscribe");
        Activity list = Robolectric.buildActivity(TrainingProgramListActivity.class, TrainingProgramListActivity.createIntent(app))
                .setup().get();
        waitFor(() -> ((ViewGroup) list.findViewById(R.id.recycler_view)).getChildCount() > 0);

        ActivityController<TrainingProgramDetailActivity> controller = Robolectric.buildActivity(TrainingProgramDetailActivity.class,
                TrainingProgramDetailActivity.newIntent(app, "tp1")).setup();
        Activity detail = controller.get();
        RecyclerView steps = detail.findViewById(R.id.recycler_view);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 3);
        // The first step played to its end, as the execution screen records it, and back to the steps.
        controller.pause();
        ((AppComponent) ((ComponentProvider) app).getComponent()).trainingContentRepo().startProgramStep("tp1", "s1").blockingAwait();
        controller.resume();
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(TrainingProgramHalfCompletedActivity.class.getName(), opened.getComponent().getClassName());
        Activity half = Robolectric.buildActivity(TrainingProgramHalfCompletedActivity.class, opened).setup().get();
        TextView days = half.findViewById(R.id.tv_daysTextView);
        waitFor(() -> days.getText().length() > 0);

        assertEquals("Four weeks of strength", ((TextView) half.findViewById(R.id.tv_titleTextView)).getText().toString());
        assertEquals(app.getString(R.string.number_of_days, 27), days.getText().toString());
    }
}
