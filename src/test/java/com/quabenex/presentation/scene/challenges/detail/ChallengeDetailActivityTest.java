package com.quabenex.presentation.scene.challenges.detail;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.list.ChallengesActivityTest;
import com.quabenex.presentation.scene.challenges.detail.challenge_completed.ChallengeCompletedActivityTest;
import com.quabenex.presentation.scene.challenges.detail.challenge_execution.ChallengeExecutionActivity;
import com.quabenex.presentation.scene.challenges.detail.subscription_confirmation.SubscriptionConfirmationActivity;



import backend.TestBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A challenge's steps, opened from the challenge list (home's drawer -> challenges -> a row), for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeDetailActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();


    /** Waits for the detail's rows and lays them out as a phone would. */
    public static RecyclerView steps(ChallengeDetailActivity detail) {
        RecyclerView steps = detail.findViewById(R.id.recycler_steps);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 0);
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1080, 20000);
        return steps;
    }

    /** Whether the view, drawn, shows a mark that stands out (3:1) from its corner's colour: not one plain colour. */
    public static boolean drawsAMark(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int corner = ColorUtils.compositeColors(drawn.getPixel(0, 0), Color.WHITE);
        for (int i = 0; i < drawn.getWidth() * drawn.getHeight(); i++) {
            if (ColorUtils.calculateContrast(ColorUtils.compositeColors(drawn.getPixel(i % drawn.getWidth(), i / drawn.getWidth()), Color.WHITE), corner) >= 3) {
                return true;
            }
        }
        return false;
    }

    /** The word reads at 4.5:1 or more on the backdrop's colour. */
    public static void assertReads(TextView word, int backdrop) {
        assertTrue(word.getText() + " on " + Integer.toHexString(backdrop), ColorUtils.calculateContrast(word.getCurrentTextColor(), backdrop) >= 4.5);
    }

    /** The word, drawn on the backdrop's colour, reads at 4.5:1 or more: small type draws lighter than its colour. */
    public static void assertDrawnReads(TextView word, int backdrop) {
        Bitmap drawn = Bitmap.createBitmap(word.getWidth(), word.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(backdrop);
        word.draw(new Canvas(drawn));
        double best = 1;
        for (int i = 0; i < drawn.getWidth() * drawn.getHeight(); i++) {
            best = Math.max(best, ColorUtils.calculateContrast(drawn.getPixel(i % drawn.getWidth(), i / drawn.getWidth()), backdrop));
        }
        assertTrue(word.getText() + " drawn on " + Integer.toHexString(backdrop) + ": " + best, best >= 4.5);
    }

    /** The word reads on the colour that the view behind it is filled with. */
    public static void assertReadsOn(TextView word, View behind) {
        assertReads(word, ((ColorDrawable) behind.getBackground()).getColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsLocksAndOpensTheStepsAndClosesOnBack() {
        // the free user's running challenge, c1
        Intent intent = ChallengesActivityTest.openChallenge(false);
        ActivityController<ChallengeDetailActivity> screen = Robolectric.buildActivity(ChallengeDetailActivity.class, intent).setup();
        ChallengeDetailActivity detail = screen.get();
        RecyclerView steps = steps(detail);

        // description, subscribe, selfie and title rows, then the seed's three steps
        assertEquals(7, steps.getAdapter().getItemCount());
        assertEquals(View.GONE, steps.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.locked_item_view).getVisibility());
        assertEquals(View.VISIBLE, steps.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.locked_item_view).getVisibility());
        // the description row: workouts a week, weeks and the average duration with its unit
        assertEquals("7 workouts a week for 1 week · 6 min a day", ((TextView) steps.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.week_text_view)).getText().toString());
        // the title row shows the progress, and no placeholder above it
        assertEquals("", ((TextView) steps.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.title_text_view)).getText().toString());
        // each word of the completed, the current and the later step reads against its row's colour
        for (int position = 4; position <= 6; position++) {
            View row = steps.findViewHolderForAdapterPosition(position).itemView;
            for (int id : new int[] {R.id.title_text_view, R.id.sub_title_text_view, R.id.info_text_view}) {
                assertReadsOn(row.findViewById(id), row.findViewById(R.id.container));
            }
        }
        // and so does the completed step's "Day 1" badge; its download button draws its mark, not a plain square
        View done = steps.findViewHolderForAdapterPosition(4).itemView;
        assertReadsOn(done.findViewById(R.id.day_text_view), done.findViewById(R.id.day_container_layout));
        assertTrue(drawsAMark(done.findViewById(R.id.download_button)));

        // the user's completed first step opens its execution
        TestBackend.tap(steps.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.container));
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent execution = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ChallengeExecutionActivity.class.getName(), execution.getComponent().getClassName());
        assertEquals("c1_cv1_1", execution.getStringExtra("CHALLENGE_STEP_ID_KEY"));

        // coming back from another screen keeps it open; back closes it (no step is being saved)
        screen.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    /** The first day's download, once confirmed, ends with the downloaded mark, and a second tap offers to remove it. */
    @Test
    public void aDownloadedDayShowsItsMarkAndOffersToRemoveIt() {
        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class, ChallengesActivityTest.openChallenge(false)).setup().get();
        RecyclerView steps = steps(detail);
        TestBackend.tap(steps.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.download_button));
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to download this day's video?", ((TextView) download.findViewById(R.id.alert_message)).getText().toString());
        TestBackend.tap(download.findViewById(R.id.alert_positive));

        waitFor(() -> steps(detail).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.download_button).isShown());
        ImageView button = steps.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.download_button);
        assertTrue("the download still runs", button.isShown());
        assertEquals(R.drawable.ic_step_downloaded, Shadows.shadowOf(button.getDrawable()).getCreatedFromResId());
        TestBackend.tap(button);
        assertEquals("Do you want to remove this day's downloaded video?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
    }

    /** A challenge whose days don't come offers "Try again", which reads on the page. */
    @Test
    public void aChallengeWithoutDaysOffersToTryAgainInWordsThatRead() {
        backend.server().store().list("challenges").get(0).getAsJsonObject().add("steps", new JsonArray());
        ChallengeDetailActivity detail = Robolectric.buildActivity(ChallengeDetailActivity.class, ChallengesActivityTest.openChallenge(false)).setup().get();
        ViewGroup tryAgain = steps(detail).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.try_again_button);
        assertReads((TextView) tryAgain.getChildAt(0), ChallengeCompletedActivityTest.page(detail));
    }

    /**
     * A premium user's click on the subscribe row of a challenge not joined subscribes them; the
     * confirmation names the challenge; back on the detail, the first day plays.
     */
    @Test
    public void subscribeJoinsTheChallengeOpensTheConfirmationAndTheFirstDayPlays() {
        backend.grantPremium("ana@demo.example");
        // the general list's c2, which the user has not joined
        ActivityController<ChallengeDetailActivity> screen = Robolectric.buildActivity(ChallengeDetailActivity.class,
                ChallengesActivityTest.openChallenge(true)).setup();
        ChallengeDetailActivity detail = screen.get();
        RecyclerView steps = detail.findViewById(R.id.recycler_steps);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 0);
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1080, 20000);

        TextView button = steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertReadsOn(button, button);
        TestBackend.tap(steps.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent confirmation = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(SubscriptionConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertTrue(backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("challenges").toString().contains("\"c2\""));
        SubscriptionConfirmationActivity page = Robolectric.buildActivity(SubscriptionConfirmationActivity.class, confirmation).setup().get();
        TextView joined = page.findViewById(R.id.challenge_confirmation_text);
        waitFor(() -> joined.getText().length() > 0);
        assertEquals("You joined the challenge Premium month", joined.getText().toString());
        TestBackend.tap(page.findViewById(R.id.challenge_confirmation_proceed));
        assertTrue(page.isFinishing());

        // back on the detail, it reloads with the user subscribed: the subscribe button is gone,
        // and the first day (the one to do) opens its execution
        screen.pause().resume();
        waitFor(() -> button.getVisibility() == View.GONE);
        assertEquals(View.GONE, button.getVisibility());
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1080, 20000);
        TestBackend.tap(steps.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.container));
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        Intent execution = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ChallengeExecutionActivity.class.getName(), execution.getComponent().getClassName());
        assertEquals("c2_cv21_1", execution.getStringExtra("CHALLENGE_STEP_ID_KEY"));
    }

    /** After a rotation the restored detail's subscribe row still subscribes the user. */
    @Test
    public void subscribeStillJoinsAfterARotation() {
        backend.grantPremium("ana@demo.example");
        ActivityController<ChallengeDetailActivity> screen = Robolectric.buildActivity(ChallengeDetailActivity.class,
                ChallengesActivityTest.openChallenge(true)).setup();
        steps(screen.get());
        ChallengeDetailActivity detail = screen.recreate().get();
        TestBackend.tap(steps(detail).findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(SubscriptionConfirmationActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("challenges").toString().contains("\"c2\""));
    }
}
