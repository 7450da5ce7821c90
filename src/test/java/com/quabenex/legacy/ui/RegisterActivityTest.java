/*
 * Drives e-mail and phone sign-up through the home-login chooser. Each run fills
 * RegisterActivity's fields, taps next and then reads the Intent the screen started or the toast
 * it showed. The open helper reuses HomeLoginActivityTest.open and taps the chooser's e-mail or
 * phone option. It then builds the sign-up from the Intent the chooser really started, so the
 * screen gets the chooser's own extras. The e-mail helpers answer that Intent, or null, and the
 * tests judge the sign-up by that answer together with the backend store.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.presentation.scene.onboarding.home_login.HomeLoginActivity;
import com.quabenex.presentation.scene.onboarding.home_login.HomeLoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** E-mail and phone sign-up (RegisterActivity as the home-login chooser opens it from "start") against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /**
     * The static helpers reach the backend only through TestBackend's static methods, while the
     * tests read this rule's server store to check what the sign-up wrote.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Fills the e-mail form, taps next and answers the screen that the sign-up opened. */
    static Intent register(String name, String email, String password) {
        // The e-mail is typed twice, so the confirmation always matches. The form can then fail
        // only on the name, the e-mail or the password.
        return register(name, email, email, password);
    }

    /** The entrance's "start", then the chooser's e-mail or phone choice, opens the sign-up. */
    private static RegisterActivity open(int choice) {
        // Starts from the entrance's start action, as a user does, rather than from a hand-built
        // Intent.
        HomeLoginActivity chooser = HomeLoginActivityTest.open(R.id.actionStart);
        TestBackend.tap(chooser.findViewById(choice));
        // getNextStartedActivity takes the chooser's Intent off its queue. setup runs create,
        // start and resume, so the fields exist before the callers fill them.
        return Robolectric.buildActivity(RegisterActivity.class, Shadows.shadowOf(chooser).getNextStartedActivity()).setup().get();
    }

    /**
     * Answers null whenever no screen was started, whether the form was refused on the device or
     * the server's refusal came as a toast.
     */
    private static Intent register(String name, String email, String confirmation, String password) {
        RegisterActivity activity = open(R.id.actionEmail);
        ((EditText) activity.findViewById(R.id.name_field)).setText(name);
        ((EditText) activity.findViewById(R.id.email_field)).setText(email);
        ((EditText) activity.findViewById(R.id.email_confirmation_field)).setText(confirmation);
        ((EditText) activity.findViewById(R.id.password_field)).setText(password);
        TestBackend.tap(activity.findViewById(R.id.next_button));
        // The wait ends on either a started screen or a toast, so a sign-up the server refuses,
        // which only shows a toast, is waited for as well as an accepted one.
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Null when only a toast arrived. aTakenEmailIsRefused and aDifferingConfirmation... both
        // rely on this null.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aNewUserRegistersThenLogsInToThePendingParq() {
        Intent next = register("Bia Lima", "bia@demo.example", "senha123");
        assertEquals(BindPhonePreferencesActivity.class.getName(), next.getComponent().getClassName());

        // Clears the toasts the sign-up left, so the login below starts with none on record.
        ShadowToast.reset();
        // The same credentials log in, which shows the account was stored. The new user lands on
        // the PAR-Q.
        Intent login = TestBackend.logIn("bia@demo.example", "senha123");
        assertEquals(ParqActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aPhoneSignUpConfirmsTheTextedPinRefusingAWrongOneThenGoesToTheParq() {
        RegisterActivity activity = open(R.id.actionPhone);
        ((EditText) activity.findViewById(R.id.name_field)).setText("Caio Reis");
        ((EditText) activity.findViewById(R.id.phone_field)).setText("+55 11 91234 5678");
        ((EditText) activity.findViewById(R.id.email_field)).setText("caio@demo.example");
        ((EditText) activity.findViewById(R.id.password_field)).setText("senha123");
        TestBackend.tap(activity.findViewById(R.id.next_button));
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent pinIntent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PinConfirmationActivity.class.getName(), pinIntent.getComponent().getClassName());
        assertEquals("Vivo", pinIntent.getStringExtra("CARRIER"));

        PinConfirmationActivity pin = Robolectric.buildActivity(PinConfirmationActivity.class, pinIntent).setup().get();
        // Reads the code the backend recorded as texted, the first entry of its "sms" list, so the
        // test needs no fixed code.
        String code = backend.server().store().list("sms").get(0).getAsJsonObject().get("code").getAsString();
        EditText entry = pin.findViewById(R.id.sms_code_edit_text);
        // Picks a code that surely differs: "111111" when the real code is "000000", and "000000"
        // otherwise.
        entry.setText(code.equals("000000") ? "111111" : "000000");
        TestBackend.tap(pin.findViewById(R.id.confirm_code_container));
        // A refused code empties the entry field, so an empty field marks the server's answer as
        // having arrived before the error text is read.
        TestBackend.waitFor(() -> entry.getText().length() == 0);
        assertEquals(pin.getString(R.string.phone_expired), ((TextView) pin.findViewById(R.id.sms_code_error)).getText().toString());
        entry.setText(code);
        TestBackend.tap(pin.findViewById(R.id.confirm_code_container));
        TestBackend.waitFor(() -> Shadows.shadowOf(pin).peekNextStartedActivity() != null);
        assertEquals(ParqActivity.class.getName(), Shadows.shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user leaves the phone sign-up before its answer arrives: the sign-up still goes on to the texted PIN. */
    @Test
    public void aPhoneSignUpLeftBeforeItsAnswerStillOpensThePinScreen() {
        HomeLoginActivity chooser = HomeLoginActivityTest.open(R.id.actionStart);
        TestBackend.tap(chooser.findViewById(R.id.actionPhone));
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, Shadows.shadowOf(chooser).getNextStartedActivity()).setup();
        RegisterActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.name_field)).setText("Caio Reis");
        ((EditText) activity.findViewById(R.id.phone_field)).setText("+55 11 91234 5678");
        ((EditText) activity.findViewById(R.id.email_field)).setText("caio@demo.example");
        ((EditText) activity.findViewById(R.id.password_field)).setText("senha123");
        TestBackend.tap(activity.findViewById(R.id.next_button));
        screen.pause().stop().destroy();
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PinConfirmationActivity.class.getName(), Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDifferingConfirmationOrAPasswordWithoutDigitsSendsNothing() {
        // The confirmation has two letters swapped, and the second password has no digit. Both
        // forms are refused without starting a screen.
        assertNull(register("Bia Lima", "bia@demo.example", "bia@demo.exampel", "senha123"));
        assertNull(register("Bia Lima", "bia@demo.example", "bia@demo.example", "senhasenha"));
        assertNull(ShadowToast.getLatestToast());
        // No user row exists for the address, so neither form reached the server.
        assertNull(backend.server().store().userByEmail("bia@demo.example"));
    }

    @Test
    public void aTakenEmailIsRefused() {
        // The address is already in the seeded store. The server refuses it and the toast shows
        // the register_error_412 text.
        assertNull(register("Ana", "ana@demo.example", "outra123"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.register_error_412), ShadowToast.getTextOfLatestToast());
    }
}
