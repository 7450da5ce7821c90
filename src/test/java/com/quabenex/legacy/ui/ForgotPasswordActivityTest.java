package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;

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

    private ForgotPasswordActivity send(String email) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        login.findViewById(R.id.label_forgot_password).performClick();
        Intent intent = Shadows.shadowOf(login).getNextStartedActivity();
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.forgotEmail)).setText(email);
        activity.findViewById(R.id.actionSend).performClick();
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void aKnownEmailGetsTheNewPasswordSentWhichSignsInInsteadOfTheOldOne() {
        RegisterActivityTest.register("Lia Souza", "lia.souza@treino.example", "agua2024");
        ShadowToast.reset();
        ForgotPasswordActivity activity = send("lia.souza@treino.example");
        assertEquals(activity.getString(R.string.forgot_password_sent), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        JsonObject mail = backend.store().list("mails").get(0).getAsJsonObject();
        assertEquals("lia.souza@treino.example", mail.get("email").getAsString());
        ShadowToast.reset();
        assertNull(TestBackend.logIn("lia.souza@treino.example", "agua2024"));
        ShadowToast.reset();
        Intent parq = TestBackend.logIn("lia.souza@treino.example", mail.get("password").getAsString());
        assertEquals(ParqActivity.class.getName(), parq.getComponent().getClassName());
    }

    @Test
    public void anUnknownOrMalformedEmailIsRefused() {
        ForgotPasswordActivity activity = send("nobody@demo.example");
        assertEquals(activity.getString(R.string.forgot_password_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ShadowToast.reset();
        activity = send("not-an-email");
        assertEquals(activity.getString(R.string.forgot_password_invalid_email),
                ((EditText) activity.findViewById(R.id.forgotEmail)).getError().toString());
        assertNull(ShadowToast.getLatestToast());
    }
}
