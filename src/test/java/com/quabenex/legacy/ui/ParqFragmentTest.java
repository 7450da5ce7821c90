/*
 * Exercises the PAR-Q that follows a fresh user's first login. The setup registers, logs in and
 * builds ParqActivity from the intent that login started, keeping its first fragment so a birthday
 * can be set without a picker. The tests tap the gender, accept and reject areas, then read what
 * the activity or application started, the local flag for a needed answer, and the user's record
 * in the server store. The last test also forces the local flag back on and logs in again to show
 * that the server's answer decides.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.presentation.scene.onboarding.entrance.EntranceActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The PAR-Q that a just-registered user's first login opens: gender and birthday are needed, then home opens. */
@RunWith(RobolectricTestRunner.class)
public class ParqFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();
    private ParqActivity activity;
    private ParqFragment fragment;

    @Before
    public void logInAndOpenTheParq() throws Exception {
        // Registers a new user, whose first login leads to the PAR-Q, and clears the toasts
        // registration showed so that later toast checks see only this test's.
        RegisterActivityTest.register("Bia Lima", "bia@demo.example", "senha123");
        ShadowToast.reset();
        Intent parq = TestBackend.logIn("bia@demo.example", "senha123");
        activity = Robolectric.buildActivity(ParqActivity.class, parq).setup().get();
        // The PAR-Q form is the activity's first fragment; the birthday test sets its date on it
        // directly.
        fragment = (ParqFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The two choices' words, "Male" and "Female", each read on its choice's colour, selected or not. */
    private void assertChoicesRead() {
        for (int choice : new int[] {R.id.relativeLayout_male, R.id.relativeLayout_female}) {
            ViewGroup view = activity.findViewById(choice);
            // getCurrent() resolves the background's state list to the drawable of the present
            // state, so the shared contrast check from the challenge tests compares each label
            // with the colour its choice shows now.
            ChallengeDetailActivityTest.assertReads((TextView) view.getChildAt(0), ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor());
        }
    }

    @Test
    public void acceptingWithoutABirthdayIsRefused() {
        assertChoicesRead();
        TestBackend.tap(activity.findViewById(R.id.relativeLayout_male));
        // Run again after the tap, so the selected colour of one choice and the unselected colour
        // of the other are both checked.
        assertChoicesRead();
        TestBackend.tap(activity.findViewById(R.id.relativeLayout_accept));
        ShadowLooper.idleMainLooper();
        // With a gender but no birthday, accepting starts nothing and the answer stays needed on
        // the device.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals(true, AppUtils.ParQStorage.isParQAnswerNeeded(activity));
    }

    @Test
    public void aConfirmedRejectionEndsTheSessionAtTheEntrance() {
        TestBackend.tap(activity.findViewById(R.id.relativeLayout_reject));
        // Rejecting asks for confirmation first; its positive button ends the session.
        TestBackend.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        // The entrance is read from the application's shadow, and the cleared e-mail shows the
        // session ended.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(AppUtils.UserDataStore.hasEmail(activity));
    }

    @Test
    public void acceptingWithGenderAndBirthdaySendsThemAndOpensHomeThenAtTheNextLogin() {
        TestBackend.tap(activity.findViewById(R.id.relativeLayout_female));
        // Sets the birthday in milliseconds directly on the fragment; the same value must reach
        // the server unchanged.
        fragment.setBirthday(711849600000L);
        TestBackend.tap(activity.findViewById(R.id.relativeLayout_accept));
        // Accepting sends the answers before home opens, so the start is polled for.
        TestBackend.waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        JsonObject user = backend.store().userByEmail("bia@demo.example");
        assertEquals(true, user.get("parQAnswered").getAsBoolean());
        // Choosing female is stored as gender 1.
        assertEquals(1, user.get("gender").getAsInt());
        assertEquals(711849600000L, user.get("birthDate").getAsLong());

        // The phone forgets it, as another phone would: the login takes the server's answer.
        AppUtils.ParQStorage.setParQAnswerNeeded(activity, true);
        // The second login goes to home, not to the PAR-Q, because parQAnswered is true on the
        // server although the device says an answer is needed.
        Intent login = TestBackend.logIn("bia@demo.example", "senha123");
        assertEquals(HomeActivity.class.getName(), login.getComponent().getClassName());
    }
}
