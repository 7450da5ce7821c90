package com.quabenex.presentation.scene.challenges.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.ui.NavigationDrawerFragmentTest;
import backend.TestBackend;

import com.google.gson.JsonArray;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.legacy.ui.HomeActivityTest;
import com.quabenex.presentation.scene.greetings.GreetingsActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivity;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The challenges screen opened from home's drawer (the first time through the greetings), with the real Application and the
 * backend stand-in: the user's subscribed challenge in the running section of their list (a click
 * opens it), and the general list offering the one not joined.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengesActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Logs in and opens the challenges from home's drawer. */
    static ChallengesActivity openFromDrawer() {
        return openFromDrawer(HomeActivityTest.openHome());
    }

    /** Home's drawer item opens the greetings the first time, whose start opens the challenges; later it opens them. */
    public static ChallengesActivity openFromDrawer(HomeActivity home) {
        NavigationDrawerFragmentTest.tapItem(home, R.id.challengesItem);
        TestBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(GreetingsActivity.class.getName())) {
            GreetingsActivity greetings = Robolectric.buildActivity(GreetingsActivity.class, next).setup().get();
            TestBackend.tap(greetings.findViewById(R.id.greetings_start));
            TestBackend.waitFor(greetings::isFinishing);
            next = shadowOf(greetings).getNextStartedActivity();
        }
        return Robolectric.buildActivity(ChallengesActivity.class, next).setup().get();
    }

    /** Waits for the user's list, or the general one, to hold its rows and lays it out as a phone would. */
    public static RecyclerView rows(ChallengesActivity activity, boolean general) {
        RecyclerView list = general ? activity.findViewById(R.id.general_challenges_container).findViewById(R.id.recycler_challenges)
                : activity.findViewById(R.id.my_challenges_container).findViewById(R.id.recycler_view);
        // Until the general list arrives its adapter shows its one empty-state row (type 2).
        TestBackend.waitFor(() -> list.getAdapter() != null && (general ? list.getAdapter().getItemViewType(0) == 1 : list.getAdapter().getItemCount() > 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /** Taps a row (a click opens it once the limit check lets it through); answers the Intent that it started. */
    public static Intent tap(ChallengesActivity activity, View row) {
        TestBackend.tap(row);
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the list from the drawer and taps the user's running challenge (c1) or the general list's first (c2). */
    public static Intent openChallenge(boolean general) {
        ChallengesActivity activity = openFromDrawer();
        return tap(activity, rows(activity, general).findViewHolderForAdapterPosition(general ? 0 : 1).itemView);
    }

    @Test
    public void subscribedChallengeIsListedAsRunning() {
        ChallengesActivity activity = openFromDrawer();
        RecyclerView mine = rows(activity, false);
        // Header, the running challenge, the completed header and the completed placeholder.
        assertEquals(4, mine.getAdapter().getItemCount());
        View running = mine.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Seven-day kickoff", ((TextView) running.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("7 days", ((TextView) running.findViewById(R.id.sub_title_text_view)).getText().toString());

        // The general list offers the challenge the user has not joined.
        View offered = rows(activity, true).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Premium month", ((TextView) offered.findViewById(R.id.text_title)).getText().toString());

        Intent next = tap(activity, running);
        assertEquals(ChallengeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("CHALLENGE_ID"));
    }

    /**
     * All of c1's days checked in: it is listed as completed, with no date (the seed's end date is 0);
     * opened, its steps' "Take a picture" reads on its button and "More about this challenge" on the page.
     */
    @Test
    public void aCompletedChallengeWithoutADateReadsCompletedAndItsStepsWordsRead() {
        JsonArray checkIns = backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("checkIns");
        checkIns.add("c1/2");
        checkIns.add("c1/3");
        backend.server().store().list("challenges").get(0).getAsJsonObject().addProperty("media_url", "https://assets.example/challenges/c1-more.mp4");
        ChallengesActivity activity = openFromDrawer();
        RecyclerView mine = rows(activity, false);
        View completed = mine.findViewHolderForAdapterPosition(mine.getAdapter().getItemCount() - 1).itemView;
        assertEquals("Seven-day kickoff", ((TextView) completed.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("Completed", ((TextView) completed.findViewById(R.id.sub_title_text_view)).getText().toString());

        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class, tap(activity, completed)).setup().get();
        RecyclerView steps = ChallengeDetailActivityTest.steps(detail);
        TextView picture = steps.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.selfie_button);
        assertEquals(View.VISIBLE, picture.getVisibility());
        ChallengeDetailActivityTest.assertReadsOn(picture, picture);
        ViewGroup more = steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.additional_content_button_container);
        assertEquals(View.VISIBLE, more.getVisibility());
        ChallengeDetailActivityTest.assertReads((TextView) more.getChildAt(0), ChallengeCompletedActivityTest.page(detail));
    }

    /** The premium challenge offered has free days, so a free user's click opens it, not the plans. */
    @Test
    public void aPremiumChallengeWithFreeDaysOpensForAFreeUser() {
        Intent next = openChallenge(true);
        assertEquals(ChallengeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", next.getStringExtra("CHALLENGE_ID"));
    }
}
