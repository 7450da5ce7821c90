/*
 * Checks password recovery reached from the entrance. open walks through the entrance, the login
 * chooser and the login screen, each built from the intent the previous one started. send submits
 * an address on a fresh recovery screen. For a known address, a mail with a new password is
 * recorded in the backend store, and the tests sign in with the old and the new password to see
 * which one works.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;


import com.quabenex.R;
import com.quabenex.presentation.scene.onboarding.home_login.HomeLoginActivity;
import com.quabenex.presentation.scene.onboarding.home_login.HomeLoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** Password recovery as the login screen's "forgot password" opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** The entrance's "have account", the chooser's e-mail login, then its "forgot password". */
    static ForgotPasswordActivity open() {
        // Opens the chooser by its have-account action. The e-mail login and forgot-password taps
        // then each start the next screen.
        HomeLoginActivity chooser = HomeLoginActivityTest.open(R.id.actionHave);
        TestBackend.tap(chooser.findViewById(R.id.actionEmail));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(chooser).getNextStartedActivity()).setup().get();
        TestBackend.tap(login.findViewById(R.id.label_forgot_password));
        return Robolectric.buildActivity(ForgotPasswordActivity.class, Shadows.shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private ForgotPasswordActivity send(String email) {
        ForgotPasswordActivity activity = open();
        EditText field = activity.findViewById(R.id.forgotEmail);
        field.setText(email);
        TestBackend.tap(activity.findViewById(R.id.actionSend));
        // Waits for either outcome: success and an unknown address show a toast, while a malformed
        // address shows a field error instead.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null || field.getError() != null);
        return activity;
    }

    @Test
    public void aKnownEmailGetsTheNewPasswordSentWhichSignsInInsteadOfTheOldOne() {
        RegisterActivityTest.register("Lia Souza", "lia.souza@treino.example", "agua2024");
        // Clears the registration's toast so the next one read comes from the recovery.
        ShadowToast.reset();
        ForgotPasswordActivity activity = send("lia.souza@treino.example");
        assertEquals(activity.getString(R.string.forgot_password_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        // The first mail in the store carries the address and the new password.
        JsonObject mail = backend.store().list("mails").get(0).getAsJsonObject();
        assertEquals("lia.souza@treino.example", mail.get("email").getAsString());
        ShadowToast.reset();
        // The old password no longer signs in, so logIn returns null.
        assertNull(TestBackend.logIn("lia.souza@treino.example", "agua2024"));
        ShadowToast.reset();
        Intent parq = TestBackend.logIn("lia.souza@treino.example", mail.get("password").getAsString());
        // The mailed password signs in and leads to the PAR-Q screen.
        assertEquals(ParqActivity.class.getName(), parq.getComponent().getClassName());
    }

    @Test
    public void anUnknownOrMalformedEmailIsRefused() {
        ForgotPasswordActivity activity = send("nobody@demo.example");
        assertEquals(activity.getString(R.string.forgot_password_failed), ShadowToast.getTextOfLatestToast());
        // An unknown address leaves the screen open.
        assertFalse(activity.isFinishing());

        ShadowToast.reset();
        activity = send("not-an-email");
        assertEquals(activity.getString(R.string.forgot_password_invalid_email),
                ((EditText) activity.findViewById(R.id.forgotEmail)).getError().toString());
        // A malformed address is caught in the form and no toast follows, which is why the toasts
        // were reset before this submission.
        assertNull(ShadowToast.getLatestToast());
    }
}
