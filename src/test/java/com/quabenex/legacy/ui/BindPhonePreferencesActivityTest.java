/*
 * Drives the bind-phone flow from settings against the test backend. sendCode picks Brazil in the
 * country dialog, submits the number, checks the carrier extra and builds the pin screen from the
 * intent that was started. The first test confirms with the code stored in the backend's "sms"
 * list and checks the number after a reopen and after a logout and fresh login. The second test
 * checks the error shown for an empty code and for a wrong one.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.PickerAlertDialog;
import backend.TestBackend;

/** Bind phone from the settings: the number's carrier sends an SMS code, which confirms the number; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhonePreferencesActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** Picks Brazil in the country list, types the number on the bind-phone screen and opens the pin screen it started. */
    private PinConfirmationPreferencesActivity sendCode(BTPreferenceActivity settings, String phone) {
        // The screen opens from the settings instance passed in, so the caller can later log out
        // from that same screen.
        BindPhonePreferencesActivity activity = FromSettings.open(settings, R.id.bind_phone_row, BindPhonePreferencesActivity.class);
        TestBackend.tap(activity.findViewById(R.id.countryCode));
        RadioGroup countries = ((PickerAlertDialog) ShadowDialog.getLatestDialog()).getRadioGroup();
        // Scans every country row by its label; if none matches, nothing is tapped and the "+55"
        // check below fails.
        for (int i = 0; i < countries.getChildCount(); i++) {
            if (((TextView) countries.getChildAt(i)).getText().toString().equals("Brazil (+55)")) {
                TestBackend.tap(countries.getChildAt(i));
            }
        }
        // The picked country only applies once the dialog's positive button is tapped.
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        assertEquals("+55", ((TextView) activity.findViewById(R.id.countryCode)).getText().toString());
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        TestBackend.tap(activity.findViewById(R.id.button_submit));
        // Submitting answers asynchronously, so this waits until a start has been recorded.
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent pin = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PinConfirmationPreferencesActivity.class.getName(), pin.getComponent().getClassName());
        // The backend's carrier for this number reaches the pin screen as the CARRIER extra.
        assertEquals("Vivo", pin.getStringExtra("CARRIER"));
        // Robolectric records a started activity without running it, so the pin screen is built
        // from its intent here.
        return Robolectric.buildActivity(PinConfirmationPreferencesActivity.class, pin).setup().get();
    }

    @Test
    public void theCodeSentByTheCarrierConfirmsThePhoneWhichShowsOnReopenAndAfterALogin() {
        BTPreferenceActivity settings = FromSettings.newUser("Bia Lima", "bia@demo.example", "senha123");
        PinConfirmationPreferencesActivity pin = sendCode(settings, "11 98765 4321");
        JsonArray sms = backend.server().store().list("sms");
        // Exactly one SMS was sent, so the first entry holds the code for this number.
        assertEquals(1, sms.size());
        ((EditText) pin.findViewById(R.id.sms_code_edit_text)).setText(sms.get(0).getAsJsonObject().get("code").getAsString());
        TestBackend.tap(pin.findViewById(R.id.confirm_code_container));
        // Confirmation finishes the screen asynchronously.
        TestBackend.waitFor(pin::isFinishing);
        assertTrue(pin.isFinishing());
        assertEquals(pin.getString(R.string.phone_verified), ShadowToast.getTextOfLatestToast());
        // reopened without a new login, Bind phone shows the number just bound
        BindPhonePreferencesActivity reopened = FromSettings.open(settings, R.id.bind_phone_row, BindPhonePreferencesActivity.class);
        assertEquals("+55", ((TextView) reopened.findViewById(R.id.countryCode)).getText().toString());
        // Typed with spaces as "11 98765 4321", the number comes back with a hyphen in the local
        // part.
        assertEquals("11 98765-4321", ((EditText) reopened.findViewById(R.id.phone)).getText().toString());

        TestBackend.tap(settings.findViewById(R.id.logout_row));
        // Takes off the queue the start recorded by logout.
        Shadows.shadowOf(settings).getNextStartedActivity();
        // A fresh login shows that the server, not local state, returns the number.
        BindPhonePreferencesActivity again = FromSettings.open(FromSettings.logIn("bia@demo.example", "senha123"),
                R.id.bind_phone_row, BindPhonePreferencesActivity.class);
        assertEquals("+55", ((TextView) again.findViewById(R.id.countryCode)).getText().toString());
        assertEquals("11 98765-4321", ((EditText) again.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void anEmptyOrWrongCodeIsRefused() {
        TestBackend.logIn();
        PinConfirmationPreferencesActivity pin = sendCode(FromSettings.settings(), "11 98765 4321");
        String code = backend.server().store().list("sms").get(0).getAsJsonObject().get("code").getAsString();
        EditText entry = pin.findViewById(R.id.sms_code_edit_text);
        TextView error = pin.findViewById(R.id.sms_code_error);
        // Tapped with the code field still empty.
        TestBackend.tap(pin.findViewById(R.id.confirm_code_container));
        assertEquals(pin.getString(R.string.phone_verify_error), error.getText().toString());
        // the error shows beside "Confirm", not in its place
        assertEquals(pin.getString(R.string.pto_dialog_confirm), ((TextView) ((ViewGroup) pin.findViewById(R.id.confirm_code_container)).getChildAt(0)).getText().toString());

        // Any six digits other than the sent code will do: if the sent code is "000000", "111111"
        // is used instead.
        entry.setText(code.equals("000000") ? "111111" : "000000");
        TestBackend.tap(pin.findViewById(R.id.confirm_code_container));
        // The server's refusal arrives asynchronously and shows the expired message in the error
        // text.
        TestBackend.waitFor(() -> error.getText().toString().equals(pin.getString(R.string.phone_expired)));
        assertEquals(pin.getString(R.string.phone_expired), error.getText().toString());
        // After a refusal the entry is cleared and the screen stays open.
        assertEquals("", entry.getText().toString());
        assertFalse(pin.isFinishing());
    }
}
