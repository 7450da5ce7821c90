/*
 * Drives the e-mail change from start to finish in Robolectric. Before each test, the test backend
 * rule signs in the default user. submit opens the edit screen from edit profile and sends the
 * form. The tests then check the confirmation dialog, the toasts and a later sign-in. submit has
 * to run after that start-up sign-in, because it asserts that the current e-mail shown belongs to
 * that user.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** Change of e-mail as the edit-profile screen opens it: confirmed, saved, then the user signs in again. */
@RunWith(RobolectricTestRunner.class)
public class EditEmailActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    /**
     * Fills and submits the form the way a user reaches it. It waits until the edit-profile row
     * has a click listener before tapping, because an earlier tap would start no screen. It then
     * builds the e-mail screen from the very intent that was started, so its extras match the real
     * flow.
     */
    private EditEmailActivity submit(String password, String email) {
        EditProfileActivity edit = FromSettings.open(R.id.edit_profile_row, EditProfileActivity.class);
        TestBackend.waitFor(() -> edit.findViewById(R.id.edit_email).hasOnClickListeners());
        TestBackend.tap(edit.findViewById(R.id.edit_email));
        Intent intent = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(EditEmailActivity.class.getName(), intent.getComponent().getClassName());

        EditEmailActivity activity = Robolectric.buildActivity(EditEmailActivity.class, intent).setup().get();
        // The current e-mail shown must be the signed-in user's, and the same-address case below
        // depends on that.
        assertEquals("ana@demo.example", ((TextView) activity.findViewById(R.id.textview_current_email)).getText().toString());
        ((EditText) activity.findViewById(R.id.edittext_current_password)).setText(password);
        ((EditText) activity.findViewById(R.id.edittext_new_email)).setText(email);
        TestBackend.tap(activity.findViewById(R.id.button_submit));
        return activity;
    }

    @Test
    public void theConfirmedNewEmailIsSavedAndSignsIn() {
        EditEmailActivity activity = submit("treino123", "ana.lima@demo.example");
        // A valid submission asks first, and tapping the dialog's positive button is what sends
        // the change.
        Dialog confirm = ShadowDialog.getLatestDialog();
        TestBackend.tap(confirm.findViewById(R.id.alert_positive));
        // Waits until the stored e-mail has been cleared, the sign that the save went through,
        // before the toast is checked.
        TestBackend.waitFor(() -> !AppUtils.UserDataStore.hasEmail(activity));
        assertEquals(activity.getString(R.string.changes_saved_success), ShadowToast.getTextOfLatestToast());

        // Clears the started activities and toasts left by the save, so the intent returned by the
        // next sign-in comes from it alone.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        // Signing in with the new address and the unchanged password must reach home.
        Intent next = TestBackend.logIn("ana.lima@demo.example", "treino123");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordOrTheSameEmailIsRefusedWithoutAsking() {
        submit("errada123", "ana.lima@demo.example");
        // No picker dialog means the wrong password was refused before any confirmation was asked.
        assertFalse(ShadowDialog.getLatestDialog() instanceof app.ui.PickerAlertDialog);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_incorrect_error), ShadowToast.getTextOfLatestToast());

        EditEmailActivity same = submit("treino123", "ana@demo.example");
        assertEquals(same.getString(R.string.new_email_cannot_match_current_error), ShadowToast.getTextOfLatestToast());
        // A refused change keeps the screen open.
        assertFalse(same.isFinishing());
    }
}
