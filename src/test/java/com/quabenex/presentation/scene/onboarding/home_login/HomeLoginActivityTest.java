/*
 * Drives the onboarding chooser end to end under Robolectric. Each test starts the launcher
 * entrance, taps one of its buttons and builds the screen named by the intent that tap really
 * sent, so every screen receives exactly what its predecessor passed on. The open and phoneLogin
 * helpers chain these steps. The TestBackend rule holds the server state that sign-up, login and
 * phone binding read and write within one test. The tests check the chooser's title, the
 * source_from extra each choice sends, which buttons are visible, and where a phone login lands
 * after a number was registered or bound.
 */
package com.quabenex.presentation.scene.onboarding.home_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.BTPreferenceActivity;
import com.quabenex.legacy.ui.BindPhonePreferencesActivity;
import com.quabenex.legacy.ui.FromSettings;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.LoginActivity;
import com.quabenex.legacy.ui.ParqActivity;
import com.quabenex.legacy.ui.PinConfirmationPreferencesActivity;
import com.quabenex.legacy.ui.RegisterActivity;
import com.quabenex.presentation.scene.onboarding.entrance.EntranceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.navigation.ActivityNavigator;
import backend.TestBackend;

/** The chooser that the entrance opens: "start" leads to sign-up, "have account" to login (by e-mail, or by the phone a user registered or bound); gym credentials sign nobody in, so no choice offers them. */
@RunWith(RobolectricTestRunner.class)
public class HomeLoginActivityTest {

    /**
     * JUnit applies this rule around each test, so every test runs against the state it prepares;
     * the binding test reads the SMS it stored through this instance.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Starts the launcher's entrance, taps that button ("start" or "have account") and starts the chooser it opened. */
    public static HomeLoginActivity open(int button) {
        // A MAIN intent in the LAUNCHER category starts the entrance as a launcher icon would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class, launcher).setup().get();
        TestBackend.tap(entrance.findViewById(button));
        // getNextStartedActivity consumes the recorded intent, so each call to open builds its own
        // chooser; that intent is the only link between the tapped button and the mode the chooser
        // opens in.
        return Robolectric.buildActivity(HomeLoginActivity.class, Shadows.shadowOf(entrance).getNextStartedActivity()).setup().get();
    }

    @Test
    public void fromStartTheChoicesOpenSignUpByEmailOrPhone() {
        // The title differs by entry button: the register title here, the login title after "have
        // account".
        HomeLoginActivity activity = open(R.id.actionStart);
        assertEquals(activity.getString(R.string.home_login_title_register),
                ((TextView) activity.findViewById(R.id.homeLoginTitle)).getText().toString());

        TestBackend.tap(activity.findViewById(R.id.actionEmail));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the assertion instead of passing as some
        // other number; e-mail sends 1.
        assertEquals(1, next.getIntExtra("source_from", -1));
        // The e-mail intent was already consumed above, so the next started intent is the one the
        // phone tap produced, which must carry 2.
        TestBackend.tap(activity.findViewById(R.id.actionPhone));
        assertEquals(2, Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("source_from", -1));
    }

    @Test
    public void fromHaveAccountTheEmailChoiceOpensTheLogin() {
        HomeLoginActivity activity = open(R.id.actionHave);
        TestBackend.tap(activity.findViewById(R.id.actionEmail));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("source_from", -1));
        assertEquals(activity.getString(R.string.home_login_title_login), activity.getTitle().toString());
    }

    @Test
    public void fromHaveAccountOnlyTheEmailAndPhoneChoicesShow() {
        HomeLoginActivity activity = open(R.id.actionHave);
        // Buttons are found through the e-mail button's parent, so only that container's direct
        // children are checked, in layout order.
        ViewGroup chooser = (ViewGroup) activity.findViewById(R.id.actionEmail).getParent();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < chooser.getChildCount(); i++) {
            // isShown is false when the view or any ancestor is not visible, so a button hidden
            // through its container is left out too.
            if (chooser.getChildAt(i) instanceof Button && chooser.getChildAt(i).isShown()) {
                shown.add(((Button) chooser.getChildAt(i)).getText().toString());
            }
        }
        // The comparison is exact and ordered: a third visible button, or the two swapped, fails.
        assertEquals(Arrays.asList("With e-mail", "With phone number"), shown);
    }

    /** "I already have an account", then "With phone number": the number (in the country shown) and the password, then log in; answers the screen the login opened, null when refused. */
    private static Intent phoneLogin(String phone, String password) {
        HomeLoginActivity chooser = open(R.id.actionHave);
        TestBackend.tap(chooser.findViewById(R.id.actionPhone));
        // The login is built from the intent the phone choice started, so it opens in phone mode
        // with the fields below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Shadows.shadowOf(chooser).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.field_phone_number)).setText(phone);
        ((EditText) login.findViewById(R.id.field_pin)).setText(password);
        // Clearing toasts first keeps the wait below from ending on a toast left by an earlier
        // login in the same test.
        ShadowToast.reset();
        TestBackend.tap(login.findViewById(R.id.button_login));
        // Login completes asynchronously; the wait ends on either outcome, a started screen on
        // success or a toast on refusal.
        TestBackend.waitFor(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        // Null when only the toast appeared, which is how a refused login is asserted.
        return Shadows.shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void aUserWhoSignedUpWithAPhoneSignsInWithItAndItsPasswordOnly() {
        HomeLoginActivity chooser = open(R.id.actionStart);
        TestBackend.tap(chooser.findViewById(R.id.actionPhone));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, Shadows.shadowOf(chooser).getNextStartedActivity()).setup().get();
        // The form opens on the +1 country code, so the national number typed below is read in
        // that country.
        assertEquals("+1", ((TextView) register.findViewById(R.id.country_code_field)).getText().toString());
        ((EditText) register.findViewById(R.id.name_field)).setText("Caio Reis");
        ((EditText) register.findViewById(R.id.phone_field)).setText("201 555 0123");
        ((EditText) register.findViewById(R.id.email_field)).setText("caio@demo.example");
        ((EditText) register.findViewById(R.id.password_field)).setText("senha123");
        // Sign-up completes asynchronously and ends by starting the PAR-Q screen.
        TestBackend.tap(register.findViewById(R.id.next_button));
        TestBackend.waitFor(() -> Shadows.shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(ParqActivity.class.getName(), Shadows.shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        // A password one character off is refused: no screen starts and the wrong_login toast is
        // shown.
        assertNull(phoneLogin("201 555 0123", "senha124"));
        assertEquals(register.getString(R.string.wrong_login), ShadowToast.getTextOfLatestToast());
        // the PAR-Q that the sign-up left unanswered comes next, as after an e-mail login
        assertEquals(ParqActivity.class.getName(), phoneLogin("201 555 0123", "senha123").getComponent().getClassName());
    }

    @Test
    public void aPhoneBoundUnderSettingsSignsInToHome() {
        // Signs in by e-mail and returns the settings screen; its rows are used for binding and
        // for logout below.
        BTPreferenceActivity settings = FromSettings.logIn("ana@demo.example", "treino123");
        BindPhonePreferencesActivity bind = FromSettings.open(settings, R.id.bind_phone_row, BindPhonePreferencesActivity.class);
        ((EditText) bind.findViewById(R.id.phone)).setText("+55 11 98765 4321");
        TestBackend.tap(bind.findViewById(R.id.button_submit));
        // Submitting the number sends an SMS and, once that completes, starts the PIN confirmation
        // screen.
        TestBackend.waitFor(() -> Shadows.shadowOf(bind).peekNextStartedActivity() != null);
        PinConfirmationPreferencesActivity pin = Robolectric.buildActivity(PinConfirmationPreferencesActivity.class,
                Shadows.shadowOf(bind).getNextStartedActivity()).setup().get();
        ((EditText) pin.findViewById(R.id.sms_code_edit_text)).setText(backend.store().list("sms").get(0).getAsJsonObject().get("code").getAsString());
        TestBackend.tap(pin.findViewById(R.id.confirm_code_container));
        // Confirmation ends by finishing the PIN screen; waiting on that keeps the logout from
        // running before the binding is stored.
        TestBackend.waitFor(pin::isFinishing);
        TestBackend.tap(settings.findViewById(R.id.logout_row));
        // Logging out returns to the entrance, so the phone login that follows starts with no
        // session.
        assertEquals(EntranceActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The bound number is typed with its own country code and works with the e-mail account's
        // existing password; unlike the fresh sign-up, this account goes straight to home.
        assertEquals(HomeActivity.class.getName(), phoneLogin("+55 11 98765 4321", "treino123").getComponent().getClassName());
    }
}
