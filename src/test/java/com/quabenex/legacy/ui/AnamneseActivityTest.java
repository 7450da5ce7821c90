package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.navigation.ActivityNavigator;
import app.ui.PickerAlertDialog;

import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;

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

/** The training setup as the training summary opens it: the answers generate the training and come back on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class AnamneseActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    static AnamneseActivity open() {
        Activity summary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openAnamnese(summary, true, true, 2);
        Intent intent = Shadows.shadowOf(summary).getNextStartedActivity();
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
        AnamneseActivity activity = open();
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

        AnamneseActivity again = open();
        assertEquals("Tall", text(again, R.id.text_indicator_1));
        assertEquals("Female", text(again, R.id.text_body_type));
    }

    @Test
    public void withoutAHeightNothingIsSent() {
        AnamneseActivity activity = open();
        activity.findViewById(R.id.edit_row).performClick();
        PickerAlertDialog alert = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.measurements_body_fill_alert), ((TextView) alert.findViewById(2131362281)).getText().toString());
        assertFalse(backend.server().store().userByEmail("ana@demo.example").has("training"));
    }
}
