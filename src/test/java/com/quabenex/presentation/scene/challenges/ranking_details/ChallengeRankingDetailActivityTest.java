/*
 * Builds the ranking detail screen with friend id 2, the id the friends ranking passes for Bruno,
 * after signing in through the test backend. It polls until the friend's name is filled in, then
 * checks the score line and which sections are visible.
 */
package com.quabenex.presentation.scene.challenges.ranking_details;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.TestBackend;

import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ranking detail screen started as the friends ranking starts it, with the real Application
 * and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeRankingDetailActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void showsTheFriendBesideTheSignedInUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestBackend.signIn();

        // createIntent is used so the extra is packed under the same key that the ranking screen's
        // Intent carries.
        ChallengeRankingDetailActivity activity = Robolectric.buildActivity(ChallengeRankingDetailActivity.class,
                ChallengeRankingDetailActivity.createIntent(context, 2)).setup().get();
        TextView name = activity.findViewById(R.id.friendProfileName);
        // The name is empty until loading finishes. The loop waits at most about ten seconds,
        // idling the main looper each round.
        for (int i = 0; i < 1000 && name.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Bruno Costa", name.getText().toString());
        // 10 and 20 match the ten points per check-in for Ana's one check-in and Bruno's two.
        assertEquals("10 x 20", ((TextView) activity.findViewById(R.id.scoreText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.friendSubscriptionRecyclerView).getVisibility());
        // The friend has no concluded challenges, so the concluded section shows its empty state.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.concludedEmptyState).getVisibility());
    }
}
