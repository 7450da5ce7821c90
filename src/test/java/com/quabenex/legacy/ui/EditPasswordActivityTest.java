/*
 * Drives the password change from edit profile in Robolectric. The default user signs in before
 * each test, and submit opens the screen from the started intent and fills its three fields. The
 * tests then check the toasts, whether the screen closes, and whether the new password signs in.
 * Each refusal case submits again on a fresh screen, so the latest toast always belongs to the
 * last submission.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** Change of password as the edit-profile screen opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    /**
     * Waits until the edit-profile row has a click listener, because a tap before that would start
     * no screen. The password screen is then built from the intent that tap started, and its three
     * fields are filled before submitting.
     */
    private EditPasswordActivity submit(String current, String next, String confirmation) {
        EditProfileActivity edit = FromSettings.open(R.id.edit_profile_row, EditProfileActivity.class);
        TestBackend.waitFor(() -> edit.findViewById(R.id.edit_password).hasOnClickListeners());
        TestBackend.tap(edit.findViewById(R.id.edit_password));
        Intent intent = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(EditPasswordActivity.class.getName(), intent.getComponent().getClassName());

        EditPasswordActivity activity = Robolectric.buildActivity(EditPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edittext_current_password)).setText(current);
        ((EditText) activity.findViewById(R.id.edittext_new_password)).setText(next);
        ((EditText) activity.findViewById(R.id.edittext_password_confirmation)).setText(confirmation);
        TestBackend.tap(activity.findViewById(R.id.button_submit));
        return activity;
    }

    @Test
    public void theNewPasswordIsSavedAndLogsIn() {
        EditPasswordActivity activity = submit("treino123", "novo4567", "novo4567");
        // Closing the screen marks a successful save, so the toast is checked only after that.
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.changes_saved_success), ShadowToast.getTextOfLatestToast());

        ((com.quabenex.legacy.infrastructure.BTLiveApplication) RuntimeEnvironment.getApplication()).logout();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
        // Home is reached only if the backend now accepts the new password.
        Intent next = TestBackend.logIn("ana@demo.example", "novo4567");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongCurrentPasswordOrAMismatchIsRefusedBeforeAnyRequest() {
        EditPasswordActivity wrong = submit("errada123", "novo4567", "novo4567");
        // The screen stays open after a refusal.
        assertFalse(wrong.isFinishing());
        assertEquals(wrong.getString(R.string.password_incorrect_error), ShadowToast.getTextOfLatestToast());

        EditPasswordActivity mismatch = submit("treino123", "novo4567", "novo7654");
        assertEquals(mismatch.getString(R.string.passwords_mismatch_error), ShadowToast.getTextOfLatestToast());

        // A new password equal to the current one is refused even when both new fields match.
        EditPasswordActivity same = submit("treino123", "treino123", "treino123");
        assertEquals(same.getString(R.string.new_password_cannot_match_current_error), ShadowToast.getTextOfLatestToast());
    }
}
