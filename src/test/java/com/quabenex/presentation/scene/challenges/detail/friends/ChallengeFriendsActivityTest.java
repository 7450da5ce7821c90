package com.quabenex.presentation.scene.challenges.detail.friends;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.LoginActivity;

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

/** The signed-in user's friends in a challenge: the other users the backend has in it. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeFriendsActivityTest {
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
    public void listsTheOtherUsersInTheChallenge() {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, 1)).setup().get();
        ((EditText) login.findViewById(R.id.field_email)).setText("ana@demo.example");
        ((EditText) login.findViewById(R.id.field_pin)).setText("treino123");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);

        Activity friends = Robolectric.buildActivity(ChallengeFriendsActivity.class, ChallengeFriendsActivity.createIntent(app, "c1"))
                .setup().get();
        ViewGroup list = friends.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title_tv) != null);

        assertEquals(1, list.getChildCount());
        assertEquals("Bruno Costa", ((TextView) list.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
    }
}
