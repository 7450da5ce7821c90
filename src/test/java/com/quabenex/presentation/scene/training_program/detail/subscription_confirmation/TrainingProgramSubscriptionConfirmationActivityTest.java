/*
 * Tests subscribing from a program's detail in Robolectric against the TestBackend rule.
 * tapSubscribe signs in, opens the list and then the detail, waits until the steps adapter holds
 * more than three items, and taps the buy_button of the row at adapter position 1; other test
 * classes reuse it. One test follows the intent that the detail starts into the confirmation
 * screen, checking the user's record in the backend, the two texts, and that proceed finishes the
 * screen. The other expects program "2" to end in the generic error toast, with nothing recorded
 * and no screen started.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.signIn;
import static backend.TestBackend.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivity;
import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/**
 * The signed-in user taps the subscribe button of a program's detail: the backend records the
 * subscription, and the confirmation opens with the program's title and the user's name; proceed
 * closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramSubscriptionConfirmationActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Opens the program's detail as the signed-in free user and taps its subscribe button. */
    public static Activity tapSubscribe(String programId) {
        signIn();
        TrainingProgramDetailActivityTest.openList();
        Activity detail = Robolectric.buildActivity(TrainingProgramDetailActivity.class,
                TrainingProgramDetailActivity.newIntent(RuntimeEnvironment.getApplication(), programId)).setup().get();
        RecyclerView steps = detail.findViewById(R.id.recycler_view);
        // More than three items shows the adapter has been filled from the backend; row 1 is
        // expected to hold the buy button.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 3);
        // scrollToPosition only requests a layout; idling the main looper runs it, so a view
        // holder exists at position 1 before findViewHolderForAdapterPosition, which returns null
        // for an unlaid row.
        steps.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        TestBackend.tap(steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buy_button));
        return detail;
    }

    @Test
    public void subscribingFromTheDetailOpensItWithTheProgramAndTheUser() {
        Activity detail = tapSubscribe("1");
        // The subscription completes asynchronously; peek waits without consuming the intent,
        // which getNextStartedActivity then takes.
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);

        // The user's programs, serialized, must be exactly the one id "1".
        assertEquals("[\"1\"]", backend.store().userByEmail("ana@demo.example").get("programs").toString());
        Intent opened = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(TrainingProgramSubscriptionConfirmationActivity.class.getName(), opened.getComponent().getClassName());
        // The confirmation is built from the very intent the detail started, so its extras are the
        // ones the detail sent.
        Activity activity = Robolectric.buildActivity(TrainingProgramSubscriptionConfirmationActivity.class, opened).setup().get();
        TextView title = activity.findViewById(R.id.titleTextView);
        // The title is filled asynchronously, so the test reads it only once it has text.
        waitFor(() -> title.getText().length() > 0);

        assertEquals("Four weeks of strength", title.getText().toString());
        assertEquals("Congratulations, Ana Lima! You joined this training program.",
                ((TextView) activity.findViewById(R.id.confirmationNameTextView)).getText().toString());
        // "Continue" reads on its button
        ViewGroup proceed = activity.findViewById(R.id.proceedButton);
        ChallengeDetailActivityTest.assertReadsOn((TextView) proceed.getChildAt(0), proceed);
        TestBackend.tap(proceed);
        // Tapping proceed must finish the confirmation screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPremiumProgramIsRefusedToAFreeUserWithAMessage() {
        Activity detail = tapSubscribe("2");
        // The refusal arrives as a toast, so the test waits for one before checking.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(detail.getString(R.string.error_generic), ShadowToast.getTextOfLatestToast());
        // The programs list stays empty and no activity is started, so nothing past the refusal
        // happened.
        assertEquals("[]", backend.store().userByEmail("ana@demo.example").get("programs").toString());
        assertNull(Shadows.shadowOf(detail).getNextStartedActivity());
    }
}
