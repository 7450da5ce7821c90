/*
 * Makes the backend refuse the app's services version, then sends a password-reset request so that
 * the refusal opens the upgrade alert. It then checks that the alert's button opens the store page
 * for this package and that Back closes the alert.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;


import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.TestBackend;

/** The forced-upgrade alert that a request answered 426 (this app's services version no longer served) opens. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeRequiredAlertActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aRetiredVersionGetsTheAlertThatOnlyLeadsToTheStore() {
        // The app's requests no longer meet this required version, so the server refuses the next
        // one.
        backend.server().requireServicesVersion(12);
        // The reset request serves only as a request that reaches the server; its own outcome is
        // not checked.
        ForgotPasswordActivity forgot = ForgotPasswordActivityTest.open();
        ((EditText) forgot.findViewById(R.id.forgotEmail)).setText("ana@demo.example");
        TestBackend.tap(forgot.findViewById(R.id.actionSend));
        TestBackend.waitFor(() -> Shadows.shadowOf(forgot).peekNextStartedActivity() != null);
        Intent alert = Shadows.shadowOf(forgot).getNextStartedActivity();
        assertEquals(UpgradeRequiredAlertActivity.class.getName(), alert.getComponent().getClassName());

        UpgradeRequiredAlertActivity activity = Robolectric.buildActivity(UpgradeRequiredAlertActivity.class, alert).setup().get();
        TestBackend.tap(activity.findViewById(R.id.actionUpgrade));
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the running package name, so it holds for any application
        // id.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
