/*
 * Opens the friends screen for a challenge id and checks which of its two states shows. c1 lists
 * one other user, named in the row, with the empty layout hidden. c2 shows the empty layout with
 * the list hidden. One helper waits for either outcome, so it serves both cases.
 */
package com.quabenex.presentation.scene.challenges.detail.friends;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;

import backend.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other users of a challenge, from the server, for the signed-in user; none shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeFriendsActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Builds the screen from createIntent and returns it only once one of the two end states is
     * reached.
     */
    private ChallengeFriendsActivity open(String challengeId) {
        ChallengeFriendsActivity screen = Robolectric.buildActivity(ChallengeFriendsActivity.class,
                ChallengeFriendsActivity.createIntent(RuntimeEnvironment.getApplication(), challengeId)).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        View empty = screen.findViewById(R.id.services_layout);
        // Both views show until the answer arrives; then one of them is hidden.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0 && empty.getVisibility() == View.GONE
                || list.getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void listsTheOtherUsersOfTheChallengeOrTheEmptyState() {
        // Signing in comes before any screen opens, so each load runs for the signed-in user.
        TestBackend.signIn();

        ChallengeFriendsActivity withFriend = open("c1");
        RecyclerView list = withFriend.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without this phone-sized pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("Bruno Costa", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, withFriend.findViewById(R.id.services_layout).getVisibility());

        // c2's answer has no other users, so the helper returns once the list is GONE rather than
        // once it has rows.
        ChallengeFriendsActivity alone = open("c2");
        assertEquals(View.VISIBLE, alone.findViewById(R.id.services_layout).getVisibility());
        assertEquals(View.GONE, alone.findViewById(R.id.list).getVisibility());
    }
}
