package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.ui.PickerAlertDialog;

import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The training setup as the training summary's "new training" row opens it: the answers generate the training and come back on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class AnamneseActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private TrainingSummaryActivity summary;

    /** The summary that home's training card opens for the user enrolled in program 2, at the gym. */
    static TrainingSummaryActivity summary(TestBackend backend) throws Exception {
        TrainingSummaryActivity summary = TrainingSummaryActivityTest.openFromHome(backend, "2");
        TrainingSummaryActivityTest.chooseGym();
        return summary;
    }

    @Before
    public void start() throws Exception {
        summary = summary(backend);
    }

    /** The summary's "new training" row opens the setup (ActivityNavigator.openAnamnese). */
    static AnamneseActivity open(TrainingSummaryActivity summary) {
        RecyclerView rows = summary.findViewById(R.id.recycler_view);
        String title = summary.getString(R.string.training_summary_action_new_training);
        TestBackend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // What home and the summary started on the way is behind the user now.
        Shadows.shadowOf(summary).clearNextStartedActivities();
        for (int position = 1; position < rows.getAdapter().getItemCount(); position++) {
            rows.scrollToPosition(position);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            View row = rows.findViewHolderForAdapterPosition(position).itemView;
            if (title.contentEquals(((TextView) row.findViewById(R.id.item_text)).getText())) {
                row.findViewById(R.id.item_layout).performClick();
                break;
            }
        }
        Intent intent = Shadows.shadowOf(summary).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("source_from", -1));
        AnamneseActivity activity = Robolectric.buildActivity(AnamneseActivity.class, intent).setup().get();
        TextView weight = activity.findViewById(R.id.text_indicator_0);
        TestBackend.waitFor(() -> weight.getText().length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theAnswersGenerateTheTrainingAndAreReadBack() {
        AnamneseActivity activity = open(summary);
        assertEquals("62.5 kg", text(activity, R.id.text_indicator_0));

        activity.findViewById(R.id.layout_4).performClick();
        Dialog height = ShadowDialog.getLatestDialog();
        ((EditText) ((NumberPicker) height.findViewById(R.id.np_main)).getChildAt(0)).setText("170");
        // Robolectric's NumberPicker keeps its displayed values apart from its text field: show the day there as a device does.
        NumberPicker day = height.findViewById(R.id.np_minor);
        EditText dayText = (EditText) day.getChildAt(0);
        dayText.setFilters(new InputFilter[0]);
        dayText.setText(day.getDisplayedValues()[day.getValue()]);
        height.findViewById(R.id.btn_save).performClick();
        ((SeekBar) activity.findViewById(R.id.hideme_seekbar_1)).setProgress(2);
        activity.findViewById(R.id.layout_gender_female).performClick();
        activity.findViewById(R.id.edit_row).performClick();

        TestBackend.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainingSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.request_sent), ShadowToast.getTextOfLatestToast());
        JsonObject user = backend.server().store().userByEmail("ana@demo.example");
        assertEquals("1", user.getAsJsonObject("training").get("ProgramId").getAsString());

        AnamneseActivity again = open(summary);
        assertEquals("Tall", text(again, R.id.text_indicator_1));
        assertEquals("Female", text(again, R.id.text_body_type));
    }

    @Test
    public void withoutAHeightNothingIsSent() {
        AnamneseActivity activity = open(summary);
        activity.findViewById(R.id.edit_row).performClick();
        PickerAlertDialog alert = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.measurements_body_fill_alert), ((TextView) alert.findViewById(2131362281)).getText().toString());
        assertEquals("2", backend.server().store().userByEmail("ana@demo.example").getAsJsonObject("training").get("ProgramId").getAsString());
    }
}
