package com.quabenex.presentation.scene.subscription_detail;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.legacy.ui.BTPreferenceActivity;
import com.quabenex.legacy.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import android.widget.EditText;

import backend.BackendServer;

/** The subscription row of the settings, for the seeded subscriber: the backend's description of the plan. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailActivityTest {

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

    private static void waitFor(java.util.function.BooleanSupplier done) {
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
    public void theSubscribersPlanIsDescribed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        ((EditText) login.findViewById(R.id.field_email)).setText("bruno@demo.example");
        ((EditText) login.findViewById(R.id.field_pin)).setText("forte456");
        login.findViewById(R.id.button_login).performClick();
        waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), BTPreferenceActivity.class).addFlags(131072);
        BTPreferenceActivity settings = Robolectric.buildActivity(BTPreferenceActivity.class, open).setup().get();
        settings.findViewById(R.id.permissions_row).performClick();
        Intent intent = Shadows.shadowOf(settings).getNextStartedActivity();
        SubscriptionDetailActivity activity = Robolectric.buildActivity(SubscriptionDetailActivity.class, intent).setup().get();
        TextView message = activity.findViewById(R.id.subscription_detail_message);
        waitFor(() -> message.getText().length() > 0);
        assertEquals("Premium: Annual", message.getText().toString());
    }
}
