package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.LoginActivity;
import com.quabenex.presentation.scene.training_program.list.TrainingProgramListActivity;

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

import backend.BackendServer;

/**
 * The subscription confirmation, opened for a program of the list the signed-in user has seen:
 * the program's title and the user's name, and proceed closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramSubscriptionConfirmationActivityTest {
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

    @Test
    public void showsTheProgramAndTheUserAndProceedCloses() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, 1)).setup().get();
        ((EditText) login.findViewById(R.id.field_email)).setText("ana@demo.example");
        ((EditText) login.findViewById(R.id.field_pin)).setText("treino123");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity list = Robolectric.buildActivity(TrainingProgramListActivity.class, TrainingProgramListActivity.createIntent(app))
                .setup().get();
        waitFor(() -> ((android.view.ViewGroup) list.findViewById(R.id.recycler_view)).getChildCount() > 0);

        Activity activity = Robolectric.buildActivity(TrainingProgramSubscriptionConfirmationActivity.class,
                TrainingProgramSubscriptionConfirmationActivity.createIntent(app, "tp1")).setup().get();
        TextView title = activity.findViewById(R.id.titleTextView);
        waitFor(() -> title.getText().length() > 0);

        assertEquals("Four weeks of strength", title.getText().toString());
        assertEquals(app.getString(R.string.subscription_confirmation_body, "Ana Lima"),
                ((TextView) activity.findViewById(R.id.confirmationNameTextView)).getText().toString());
        activity.findViewById(R.id.proceedButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
