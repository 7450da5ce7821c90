/*
 * Checks the profile editor as opened from settings. openLoaded waits for the loaded nickname, and
 * each test edits and saves. Each test then reopens the editor from the same settings screen or
 * reads the user record from the backend store to see what was kept. Saving closes the editor with
 * a toast, while a refused save leaves it open. One test changes the default time zone and puts it
 * back in its finally block.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.TextView;

import app.log.DateUtils2;

import com.google.gson.JsonObject;

import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import backend.TestBackend;

/** Edit profile as the settings screen opens it, saved to the backend stand-in and read back. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * A nickname that is no longer empty is the sign that the profile has arrived from the
     * backend. Reading the fields earlier would see the empty form.
     */
    private static EditProfileActivity openLoaded(BTPreferenceActivity settings) {
        EditProfileActivity activity = FromSettings.open(settings, R.id.edit_profile_row, EditProfileActivity.class);
        EditText nickname = activity.findViewById(R.id.nickname_edit_text);
        TestBackend.waitFor(() -> nickname.getText().length() > 0);
        return activity;
    }

    private static EditProfileActivity openLoaded() {
        return openLoaded(FromSettings.settings());
    }

    /** A new user's profile holds what the PAR-Q gave (female, the birthday); a changed nickname alone is saved and read back. */
    @Test
    public void aNewUsersProfileShowsTheParqAnswersAndAChangedNicknameIsSavedAndReadBack() {
        // The new user comes through registration and the PAR-Q, which is where the gender and
        // FromSettings.BIRTHDAY come from.
        BTPreferenceActivity settings = FromSettings.newUser("Bia Lima", "bia@demo.example", "senha123");
        EditProfileActivity activity = openLoaded(settings);
        EditText nickname = activity.findViewById(R.id.nickname_edit_text);
        assertEquals("Bia Lima", nickname.getText().toString());
        assertTrue(activity.findViewById(R.id.gender_female).isSelected());
        assertFalse(activity.findViewById(R.id.gender_male).isSelected());
        // the chosen and the other choice read on their own colours
        for (int id : new int[] {R.id.gender_female, R.id.gender_male}) {
            TextView choice = activity.findViewById(id);
            // Each gender choice's text must read against its own background colour, taken from
            // the current state of its drawable, so both the selected and the unselected choice
            // are covered.
            ChallengeDetailActivityTest.assertReads(choice, ((GradientDrawable) choice.getBackground().getCurrent()).getColor().getDefaultColor());
        }
        assertEquals(DateUtils2.formatMillis(activity, FromSettings.BIRTHDAY, true), ((TextView) activity.findViewById(R.id.birthday_date)).getText().toString());
        // Save stays disabled until something changes.
        assertFalse(activity.findViewById(R.id.save_profile).isEnabled());

        nickname.setText("Bia Souza");
        assertTrue(activity.findViewById(R.id.save_profile).isEnabled());
        TestBackend.tap(activity.findViewById(R.id.save_profile));
        TestBackend.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.edit_profile_message_saved), ShadowToast.getTextOfLatestToast());

        // Reopening from the same settings screen shows the nickname as read back from the
        // backend.
        EditText again = openLoaded(settings).findViewById(R.id.nickname_edit_text);
        assertEquals("Bia Souza", again.getText().toString());
        JsonObject bia = backend.store().userByEmail("bia@demo.example");
        // The stored record keeps gender 1 for the female choice, and the nickname-only save
        // leaves the PAR-Q birthday unchanged.
        assertEquals(1, bia.get("gender").getAsInt());
        assertEquals(FromSettings.BIRTHDAY, bia.get("birthDate").getAsLong());
    }

    /** East of UTC, a changed nickname alone is saved and the shown birthday (1 January 1990) stays the stored one. */
    @Test
    public void eastOfUtcANicknameSavedKeepsTheBirthday() {
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is nine hours ahead of UTC, so a birthday stored as midnight UTC shows as 09:00
        // local on the same day. A conversion that dropped or doubled the offset would shift the
        // value sent back.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            TestBackend.logIn();
            EditProfileActivity activity = openLoaded();
            ((EditText) activity.findViewById(R.id.nickname_edit_text)).setText("Ana Souza");
            TestBackend.tap(activity.findViewById(R.id.save_profile));
            TestBackend.waitFor(activity::isFinishing);
            // 631152000000 ms is 7305 days (20 years plus five leap days) after the epoch, which
            // is midnight UTC on 1 January 1990. The save must send that value back unchanged.
            assertEquals(631152000000L, backend.store().userByEmail("ana@demo.example").get("birthDate").getAsLong());
        } finally {
            // Restores the zone so later tests in the same JVM see the original default.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aOneLetterNicknameIsNotSaved() {
        TestBackend.logIn();
        EditProfileActivity activity = openLoaded();
        EditText nickname = activity.findViewById(R.id.nickname_edit_text);
        nickname.setText("A");
        TestBackend.tap(activity.findViewById(R.id.save_profile));
        // A refused save leaves the editor open, and reopening still shows the default user's
        // nickname.
        assertFalse(activity.isFinishing());
        assertEquals("Ana Lima", ((EditText) openLoaded().findViewById(R.id.nickname_edit_text)).getText().toString());
    }

    @Test
    public void aPickedBirthDateIsSavedAndReadBack() {
        TestBackend.logIn();
        EditProfileActivity activity = openLoaded();
        TextView birthday = activity.findViewById(R.id.birthday_date);
        String loaded = birthday.getText().toString();
        TestBackend.tap(birthday);
        // Runs the posted work so the date picker is showing before it is read.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in both DatePicker and Calendar, so 4 is May. The stored date is
        // read back in UTC as 1990-4-20, using the same zero-based month.
        picker.getDatePicker().updateDate(1990, 4, 20);
        TestBackend.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        String picked = birthday.getText().toString();
        // The label must change after the pick, otherwise the save below would prove nothing.
        assertNotEquals(loaded, picked);

        TestBackend.tap(activity.findViewById(R.id.save_profile));
        TestBackend.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Calendar stored = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        stored.setTimeInMillis(backend.store().userByEmail("ana@demo.example").get("birthDate").getAsLong());
        assertEquals("1990-4-20", stored.get(Calendar.YEAR) + "-" + stored.get(Calendar.MONTH) + "-" + stored.get(Calendar.DAY_OF_MONTH));
        assertEquals(picked, ((TextView) openLoaded().findViewById(R.id.birthday_date)).getText().toString());
    }
}
