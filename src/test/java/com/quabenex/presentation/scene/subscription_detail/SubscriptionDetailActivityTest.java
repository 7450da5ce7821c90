/*
 * Opens the subscription detail screen from its settings row, signed in as the user the rule marks
 * premium, and reads the message once the screen fills it in.
 */
package com.quabenex.presentation.scene.subscription_detail;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.FromSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

/** The subscription row of the settings, for the seeded subscriber: the backend's description of the plan, else the error text. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionDetailActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend().premium("bruno@demo.example");

    private static SubscriptionDetailActivity open() {
        // The screen is reached by tapping the settings row with id permissions_row.
        return FromSettings.open(R.id.permissions_row, SubscriptionDetailActivity.class);
    }

    private static String shown(SubscriptionDetailActivity activity) {
        TextView message = activity.findViewById(R.id.subscription_detail_message);
        // Waiting for any text lets the same helper read either the plan description or the error
        // text.
        TestBackend.waitFor(() -> message.getText().length() > 0);
        return message.getText().toString();
    }

    @Test
    public void theSubscribersPlanIsDescribed() {
        TestBackend.logIn("bruno@demo.example", "forte456");
        assertEquals("Premium: Annual", shown(open()));
    }

    @Test
    public void anUnreachableServerShowsTheErrorText() {
        TestBackend.logIn("bruno@demo.example", "forte456");
        // The server stops after sign-in has succeeded, so only the screen's own request fails.
        backend.server().stop();
        SubscriptionDetailActivity activity = open();
        assertEquals(activity.getString(R.string.subscription_detail_error), shown(activity));
    }
}
