package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** E-mail login (LoginActivity as the home-login chooser opens it) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Logs in with the e-mail form and answers the screen that the login opened. */
    static Intent logIn(String email, String password) {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, LoginActivity.newIntent(app, 1)).setup().get();
        ((EditText) activity.findViewById(R.id.field_email)).setText(email);
        ((EditText) activity.findViewById(R.id.field_pin)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void theSeededUserWithAnsweredParqLogsInAndGoesHome() {
        Intent next = logIn("ana@demo.example", "treino123");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppUtils.UserDataStore.hasEmail(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheWrongLoginMessage() {
        Intent next = logIn("ana@demo.example", "wrong1");
        assertEquals(null, next);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_login), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.UserDataStore.hasEmail(RuntimeEnvironment.getApplication()));
    }
}
