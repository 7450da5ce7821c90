/*
 * Drives the friends ranking screen end to end against the test backend. The user signs in first,
 * then the screen is built from its own createIntent, and the test polls until the adapter has
 * rows. Next the list is laid out so that view holders exist, and the order, names and points of
 * the rows are read. Last, the first row is tapped and the friend id carried by the started Intent
 * is checked.
 */
package com.quabenex.presentation.scene.challenges.ranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.TestBackend;

import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.ranking_details.ChallengeRankingDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The friends ranking screen with the real Application and the backend stand-in: users best
 * first with their points, and a friend's row opens that friend's ranking detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengesRankingActivityTest {
    /**
     * Starts the backend for each test and stops it afterwards. Any data the screen loads comes
     * from that backend.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void showsUsersBestFirstAndOpensAFriendsDetail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Must run before the activity is built, because the ranking is requested for a signed-in
        // user.
        TestBackend.signIn();

        ChallengesRankingActivity activity = Robolectric.buildActivity(ChallengesRankingActivity.class,
                ChallengesRankingActivity.createIntent(context)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Polls for at most 1000 rounds of 10 ms, about ten seconds. The sleep lets background
        // loading finish, and idling the main looper delivers its results to the adapter.
        for (int i = 0; i < 1000 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Zero specs are UNSPECIFIED, so the list sizes itself. The layout that follows binds the
        // rows, so findViewHolderForAdapterPosition can find them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Bruno has two check-ins and Ana one, ten points each.
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Bruno Costa", ((TextView) first.itemView.findViewById(R.id.user_name)).getText().toString());
        // Bruno's 20 is two check-ins times ten points, which is more than Ana's 10, so he comes
        // first.
        assertEquals("20", ((TextView) first.itemView.findViewById(R.id.info_View)).getText().toString());

        TestBackend.tap(first.itemView.findViewById(R.id.containerLayout));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeRankingDetailActivity.class.getName(), opened.getComponent().getClassName());
        // 2 is Bruno's id. The default of 0 would show up if the extra were missing.
        assertEquals(2, opened.getIntExtra("RANKING_DETAIL_FRIEND_ID", 0));
    }
}
