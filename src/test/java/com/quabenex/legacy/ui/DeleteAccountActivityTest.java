/*
 * Each test logs in and opens delete-account from settings. The first confirms the deletion, waits
 * until the stored email is gone, checks the success toast, and then expects a fresh login to
 * return null. The second checks the text colour of the confirmation dialog's cancel button.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;

import androidx.core.content.ContextCompat;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** Delete account from the settings: confirmed, deleted on the backend stand-in, then logged out. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    @Test
    public void theConfirmedDeletionRemovesTheAccount() {
        DeleteAccountActivity activity = FromSettings.open(R.id.delete_account_row, DeleteAccountActivity.class);
        TestBackend.tap(activity.findViewById(R.id.button_bottom_second));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        // Deletion is asynchronous, and the stored email is cleared once it completes.
        TestBackend.waitFor(() -> !AppUtils.UserDataStore.hasEmail(activity));
        assertFalse(AppUtils.UserDataStore.hasEmail(activity));
        assertEquals(activity.getString(R.string.delete_account_success), ShadowToast.getTextOfLatestToast());

        // Starts and toasts left over from the deletion are dropped, so the login below sees only
        // its own results.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        // With the account removed from the backend, logIn is expected to return null.
        assertEquals(null, TestBackend.logIn());
    }

    @Test
    public void theConfirmationsCancelButtonShowsItsOwnColour() {
        DeleteAccountActivity activity = FromSettings.open(R.id.delete_account_row, DeleteAccountActivity.class);
        TestBackend.tap(activity.findViewById(R.id.button_bottom_second));
        Button cancel = ShadowDialog.getLatestDialog().findViewById(R.id.alert_negative);
        // The cancel button's colour is compared with the dialog's neutral text colour resource.
        assertEquals(ContextCompat.getColor(activity, R.color.dialog_neutralButtonTextColor), cancel.getCurrentTextColor());
    }
}
