package com.quabenex.presentation.scene.training_program.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static backend.TestBackend.signIn;
import static backend.TestBackend.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;
import com.quabenex.presentation.scene.training_program.detail.subscription_confirmation.TrainingProgramSubscriptionConfirmationActivityTest;
import com.quabenex.presentation.scene.training_program.list.TrainingProgramListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/**
 * The signed-in user picks the first program of the list; its detail opens with the program's
 * title and the steps the backend holds for it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingProgramDetailActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Opens the program list as the signed-in user sees it, and waits for its programs. */
    public static Activity openList() {
        Activity list = Robolectric.buildActivity(TrainingProgramListActivity.class,
                TrainingProgramListActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> ((ViewGroup) list.findViewById(R.id.recycler_view)).getChildCount() > 0);
        return list;
    }

    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The first program, given a coupon: its steps show, and "Start this program" reads on the coupon's colour. */
    @Test
    public void aProgramPickedInTheListShowsItsSteps() {
        Application app = RuntimeEnvironment.getApplication();
        backend.store().list("trainingPrograms").get(0).getAsJsonObject().addProperty("coupon_id", 7);
        signIn();
        Activity list = openList();
        TestBackend.tap(((ViewGroup) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.mContainer));

        Intent opened = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(TrainingProgramDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra(TrainingProgramDetailActivity.EXTRA_TRAINING_PROGRAM_ID));
        Activity detail = Robolectric.buildActivity(TrainingProgramDetailActivity.class, opened).setup().get();
        androidx.recyclerview.widget.RecyclerView steps = detail.findViewById(R.id.recycler_view);
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 3);
        TextView start = row(steps, 1).findViewById(R.id.buy_button);
        assertEquals("Start this program", start.getText().toString());
        ChallengeDetailActivityTest.assertReadsOn(start, start);
        List<String> shown = new ArrayList<>();
        for (int position = 3; position < steps.getAdapter().getItemCount(); position++) {
            steps.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            texts(steps, shown);
        }
        assertEquals("Four weeks of strength", ((TextView) detail.findViewById(R.id.program_detail_title)).getText().toString());
        assertTrue(shown.toString(), shown.contains("Legs") && shown.contains("Arms"));
    }

    /** Joins the first program, opens it again from the list, and answers its steps once its second day's row shows. */
    private static RecyclerView openJoined() {
        Activity subscribed = TrainingProgramSubscriptionConfirmationActivityTest.tapSubscribe("1");
        waitFor(() -> Shadows.shadowOf(subscribed).peekNextStartedActivity() != null);
        RecyclerView steps = openFirst();
        // the steps start after the description, buttons and title rows: Legs (day 1, open), then Arms
        waitFor(() -> row(steps, 4) != null && row(steps, 4).findViewById(R.id.download_button).isShown());
        return steps;
    }

    /** Opens the list's first program as the signed-in user; answers its rows. */
    private static RecyclerView openFirst() {
        Activity list = openList();
        TestBackend.tap(((ViewGroup) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.mContainer));
        return Robolectric.buildActivity(TrainingProgramDetailActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get().findViewById(R.id.recycler_view);
    }

    /** The row at the position, scrolled to; null while it isn't laid out. */
    private static View row(RecyclerView steps, int position) {
        steps.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = steps.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A joined program: its testimonies link reads on the page, each word of its open and its later day on its row, and a tap on the later day, not open yet, says it is locked. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aJoinedProgramsWordsReadAndADayNotOpenYetSaysItIsLocked() {
        RecyclerView steps = openJoined();
        ChallengeDetailActivityTest.assertReadsOn(row(steps, 0).findViewById(R.id.see_testimony), steps.getRootView());
        for (int position = 3; position <= 4; position++) {
            View row = row(steps, position);
            for (int id : new int[] {R.id.title_text_view, R.id.sub_title_text_view, R.id.info_text_view}) {
                ChallengeDetailActivityTest.assertReadsOn(row.findViewById(id), row.findViewById(R.id.container));
            }
        }
        View arms = row(steps, 4);
        assertTrue(ChallengeDetailActivityTest.drawsAMark(arms.findViewById(R.id.download_button)));

        TestBackend.tap(arms.findViewById(R.id.container));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Day still locked", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("This day unlocks once you complete the days before it.", ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
    }

    /** Both days done: "Take a picture" reads on its button. */
    @Test
    public void aFinishedProgramsPictureButtonReads() {
        JsonArray done = new JsonArray();
        done.add("1/s1");
        done.add("1/s2");
        backend.store().userByEmail("ana@demo.example").add("programSteps", done);
        RecyclerView steps = openJoined();
        // the detail opens the completed screen and reloads: the buttons row is read where it shows
        View[] buttons = new View[1];
        waitFor(() -> (buttons[0] = row(steps, 1)) != null && buttons[0].findViewById(R.id.selfie_button).isShown());
        TextView picture = buttons[0].findViewById(R.id.selfie_button);
        assertTrue(picture.isShown());
        ChallengeDetailActivityTest.assertReadsOn(picture, picture);
    }

    /**
     * A program whose steps don't come offers "Try again", which reads on the page; on a phone's
     * height the list fills the screen below the header (nothing under it). Once the server has the
     * steps, "Try again" shows them.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aProgramWithoutStepsOffersToTryAgainInWordsThatRead() {
        JsonObject program = backend.store().list("trainingPrograms").get(0).getAsJsonObject();
        JsonElement twoSteps = program.get("steps");
        program.add("steps", new JsonArray());
        signIn();
        RecyclerView steps = openFirst();
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 3);
        Rect list = new Rect();
        steps.getGlobalVisibleRect(list);
        assertEquals("the list ends above the screen's bottom", steps.getRootView().getHeight(), list.bottom);
        View[] empty = new View[1];
        waitFor(() -> (empty[0] = row(steps, 3)) != null);
        ViewGroup tryAgain = empty[0].findViewById(R.id.try_again_button);
        ChallengeDetailActivityTest.assertReadsOn((TextView) tryAgain.getChildAt(0), steps.getRootView());

        program.add("steps", twoSteps);
        TestBackend.tap(tryAgain);
        waitFor(() -> steps.getAdapter().getItemCount() > 4);
        assertEquals("the rows after \"Try again\": the fixed three and the two days", 5, steps.getAdapter().getItemCount());
        assertEquals("Legs", ((TextView) row(steps, 3).findViewById(R.id.title_text_view)).getText().toString());
        assertEquals("Arms", ((TextView) row(steps, 4).findViewById(R.id.title_text_view)).getText().toString());
    }

    /** The open day's download, once confirmed, ends with the downloaded mark, and a second tap offers to remove it. */
    @Test
    public void aDownloadedDayShowsItsMarkAndOffersToRemoveIt() {
        RecyclerView steps = openJoined();
        TestBackend.tap(row(steps, 3).findViewById(R.id.download_button));
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to download this step's video?", ((TextView) download.findViewById(R.id.alert_message)).getText().toString());
        TestBackend.tap(download.findViewById(R.id.alert_positive));

        waitFor(() -> row(steps, 3).findViewById(R.id.download_button).isShown());
        ImageView button = row(steps, 3).findViewById(R.id.download_button);
        assertTrue("the download still runs", button.isShown());
        assertEquals(R.drawable.ic_step_downloaded, Shadows.shadowOf(button.getDrawable()).getCreatedFromResId());
        TestBackend.tap(button);
        Dialog remove = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) remove.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("Do you want to remove this step's downloaded video?", ((TextView) remove.findViewById(R.id.alert_message)).getText().toString());
    }

    /** The title row opens the coupon dialog: a code the server doesn't know, or an expired one, is refused with its message and the dialog stays; a known one is stored, closes it and reloads the program. */
    @Test
    public void theTitleRowTakesACouponTheServerKnows() {
        signIn();
        RecyclerView steps = openFirst();
        View[] title = new View[1];
        waitFor(() -> (title[0] = row(steps, 2)) != null && steps.getAdapter().getItemCount() == 5);
        TestBackend.tap(title[0]);
        Dialog coupon = ShadowDialog.getLatestDialog();
        EditText code = coupon == null ? null : coupon.findViewById(R.id.coupon_code);
        assertTrue("the coupon dialog shows", code != null && coupon.isShowing());
        code.setText("NOPE");
        TestBackend.tap(coupon.findViewById(R.id.submit));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This coupon is not valid.", ShadowToast.getTextOfLatestToast());
        assertTrue(coupon.isShowing());
        code.setText("OLD2019");
        TestBackend.tap(coupon.findViewById(R.id.submit));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("This coupon is not valid yet or has expired.", ShadowToast.getTextOfLatestToast());
        assertTrue(coupon.isShowing());

        // a third day on the server, which the reload shows
        JsonObject day = backend.store().list("trainingPrograms").get(0).getAsJsonObject().getAsJsonArray("steps").get(1).getAsJsonObject().deepCopy();
        day.addProperty("id", "s3");
        backend.store().list("trainingPrograms").get(0).getAsJsonObject().getAsJsonArray("steps").add(day);
        code.setText("PROGRAM1");
        TestBackend.tap(coupon.findViewById(R.id.submit));
        waitFor(() -> !coupon.isShowing() && steps.getAdapter().getItemCount() == 6);
        assertFalse(coupon.isShowing());
        assertEquals("12", backend.store().userByEmail("ana@demo.example").getAsJsonArray("products").get(0).getAsJsonObject().get("ProductId").getAsString());
        assertEquals(6, steps.getAdapter().getItemCount());
    }

    @Test
    public void aProgramTheServerDoesNotHaveClosesWithAMessage() {
        Application app = RuntimeEnvironment.getApplication();
        signIn();

        Activity detail = Robolectric.buildActivity(TrainingProgramDetailActivity.class,
                TrainingProgramDetailActivity.newIntent(app, "9")).setup().get();
        waitFor(detail::isFinishing);

        assertTrue(detail.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
