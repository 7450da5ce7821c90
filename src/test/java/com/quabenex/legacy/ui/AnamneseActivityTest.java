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
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The training setup as the training summary opens it: the answers generate the training; the server keeps them and the measures, read back after a fresh login. */
@RunWith(RobolectricTestRunner.class)
public class AnamneseActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    static AnamneseActivity open() {
        Activity summary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openAnamnese(summary, true, true, 2);
        return loaded(Shadows.shadowOf(summary).getNextStartedActivity());
    }

    private static AnamneseActivity loaded(Intent intent) {
        AnamneseActivity activity = Robolectric.buildActivity(AnamneseActivity.class, intent).setup().get();
        TextView weight = activity.findViewById(R.id.text_indicator_0);
        TextView level = activity.findViewById(R.id.text_indicator_1);
        TestBackend.waitFor(() -> weight.getText().length() > 0 && level.getText().length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a measure (height or weight) in the dialog its row opens, as typed into the pickers. */
    private static void pick(Activity activity, int row, String value) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((NumberPicker) dialog.findViewById(R.id.np_main)).getChildAt(0)).setText(value);
        // Robolectric's NumberPicker keeps its displayed values apart from its text field: show the day there as a device does.
        NumberPicker day = dialog.findViewById(R.id.np_minor);
        EditText dayText = (EditText) day.getChildAt(0);
        dayText.setFilters(new InputFilter[0]);
        dayText.setText(day.getDisplayedValues()[day.getValue()]);
        dialog.findViewById(R.id.btn_save).performClick();
    }

    /**
     * A new user taps the settings' equipment row (no subscription: the training summary), chooses
     * the gym and accepts a new training: the training setup opens.
     */
    @Test
    public void theAnswersGenerateTheTrainingAndAreReadBackAfterAFreshLogin() {
        BTPreferenceActivity settings = FromSettings.newUser("Bia Lima", "bia@demo.example", "senha123");
        settings.findViewById(R.id.equipment_row).performClick();
        TestBackend.waitFor(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        TrainingSummaryActivity summary = Robolectric.buildActivity(TrainingSummaryActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        TrainingSummaryActivityTest.chooseGym();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive) != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive).performClick();
        AnamneseActivity activity = loaded(Shadows.shadowOf(summary).getNextStartedActivity());

        pick(activity, R.id.layout_4, "170");
        pick(activity, R.id.layout_5, "72");
        assertEquals("170.0 cm", text(activity, R.id.text_0));
        assertEquals("72.0 kg", text(activity, R.id.text_indicator_0));
        ((SeekBar) activity.findViewById(R.id.hideme_seekbar_1)).setProgress(2);
        activity.findViewById(R.id.edit_row).performClick();

        TestBackend.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainingSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.request_sent), ShadowToast.getTextOfLatestToast());
        JsonObject user = backend.server().store().userByEmail("bia@demo.example");
        assertEquals("1", user.getAsJsonObject("training").get("ProgramId").getAsString());

        settings.findViewById(R.id.logout_row).performClick();
        Shadows.shadowOf(settings).getNextStartedActivity();
        FromSettings.logIn("bia@demo.example", "senha123");
        AnamneseActivity again = open();
        assertEquals("Tall", text(again, R.id.text_indicator_1));
        assertEquals("170.0 cm", text(again, R.id.text_0));
        assertEquals("72.0 kg", text(again, R.id.text_indicator_0));
    }

    @Test
    public void withoutAHeightNothingIsSent() {
        TestBackend.logIn();
        AnamneseActivity activity = open();
        activity.findViewById(R.id.edit_row).performClick();
        PickerAlertDialog alert = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.measurements_body_fill_alert), ((TextView) alert.findViewById(2131362281)).getText().toString());
        assertFalse(backend.server().store().userByEmail("ana@demo.example").has("training"));
    }
}
