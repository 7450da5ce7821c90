package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Edit profile as the settings screen opens it, saved to the backend stand-in and read back. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    /** Opens settings as the drawer does, taps a row and answers the Intent it started. */
    static Intent fromSettings(int row) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BTPreferenceActivity.class).addFlags(131072);
        BTPreferenceActivity settings = Robolectric.buildActivity(BTPreferenceActivity.class, open).setup().get();
        settings.findViewById(row).performClick();
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }

    private EditProfileActivity openLoaded() {
        Intent intent = fromSettings(R.id.edit_profile_row);
        assertEquals(EditProfileActivity.class.getName(), intent.getComponent().getClassName());
        EditProfileActivity activity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        EditText nickname = activity.findViewById(R.id.nickname_edit_text);
        TestBackend.waitFor(() -> nickname.getText().length() > 0);
        return activity;
    }

    @Test
    public void aChangedNicknameIsSavedAndReadBack() {
        EditProfileActivity activity = openLoaded();
        EditText nickname = activity.findViewById(R.id.nickname_edit_text);
        assertEquals("Ana Lima", nickname.getText().toString());
        assertFalse(activity.findViewById(R.id.save_profile).isEnabled());

        nickname.setText("Ana Souza");
        assertTrue(activity.findViewById(R.id.save_profile).isEnabled());
        activity.findViewById(R.id.save_profile).performClick();
        TestBackend.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.edit_profile_message_saved), ShadowToast.getTextOfLatestToast());

        EditText again = openLoaded().findViewById(R.id.nickname_edit_text);
        assertEquals("Ana Souza", again.getText().toString());
    }

    @Test
    public void aOneLetterNicknameIsNotSaved() {
        EditProfileActivity activity = openLoaded();
        EditText nickname = activity.findViewById(R.id.nickname_edit_text);
        nickname.setText("A");
        activity.findViewById(R.id.save_profile).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("Ana Lima", ((EditText) openLoaded().findViewById(R.id.nickname_edit_text)).getText().toString());
    }
}
