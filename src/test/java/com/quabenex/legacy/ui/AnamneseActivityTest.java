package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.ui.PickerAlertDialog;

import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The training setup as the training summary opens it: the answers generate the training; the server keeps them and the measures, read back after a fresh login. */
@RunWith(RobolectricTestRunner.class)
public class AnamneseActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /** The summary that home's training card opens for the user enrolled in program 2, at the gym. */
    static TrainingSummaryActivity summary(TestBackend backend) throws Exception {
        TrainingSummaryActivity summary = TrainingSummaryActivityTest.openFromHome(backend, "2");
        TrainingSummaryActivityTest.chooseGym();
        return summary;
    }

    /** The summary's "new training" row opens the setup (ActivityNavigator.openAnamnese). */
    static AnamneseActivity open(TrainingSummaryActivity summary) {
        RecyclerView rows = summary.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        // What home and the summary started on the way is behind the user now.
        Shadows.shadowOf(summary).clearNextStartedActivities();
        TrainingSummaryActivityTest.tapRow(summary, R.string.training_summary_action_new_training);
        Intent intent = Shadows.shadowOf(summary).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("source_from", -1));
        return loaded(intent);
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
    public static void pick(Activity activity, int row, String value) {
        TestBackend.tap(activity.findViewById(row));
        // The dialog is laid out before the user types: its first layout writes each picker's field.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Its columns read left to right: whole, decimal, unit, then the date.
        int[] columns = {R.id.np_main, R.id.np_major, R.id.tv_unit, R.id.np_minor};
        for (int i = 1; i < columns.length; i++) {
            assertTrue(dialog.findViewById(columns[i - 1]).getRight() <= dialog.findViewById(columns[i]).getLeft());
        }
        ((EditText) ((NumberPicker) dialog.findViewById(R.id.np_main)).getChildAt(0)).setText(value);
        // Robolectric's NumberPicker keeps its displayed values apart from its text field: show the day there as a device does.
        NumberPicker day = dialog.findViewById(R.id.np_minor);
        EditText dayText = (EditText) day.getChildAt(0);
        dayText.setFilters(new InputFilter[0]);
        dayText.setText(day.getDisplayedValues()[day.getValue()]);
        TestBackend.tap(dialog.findViewById(R.id.btn_save));
    }

    /**
     * The settings' equipment row of a user without a subscription opens the training summary; it
     * asks for the place (the gym is taken) and offers a new training, which opens the setup. A user
     * whose training shows opens the setup from the summary's "new training" row.
     */
    private static AnamneseActivity fromEquipmentRow(BTPreferenceActivity settings) {
        TestBackend.tap(settings.findViewById(R.id.equipment_row));
        TestBackend.waitFor(() -> Shadows.shadowOf(settings).peekNextStartedActivity() != null);
        TrainingSummaryActivity summary = Robolectric.buildActivity(TrainingSummaryActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
        String place = summary.getString(R.string.summary_local_settings);
        String newTraining = summary.getString(R.string.training_summary_finish_dialog_title);
        TestBackend.waitFor(() -> {
            if (showing(place) != null) {
                TestBackend.tap(showing(place).findViewById(R.id.alert_positive));
            }
            return showing(newTraining) != null || summary.findViewById(R.id.muscle_group) != null;
        });
        if (showing(newTraining) == null) {
            return open(summary);
        }
        assertEquals("You have no training in progress: you finished the last one or have not set one up yet. Do you want to set up a new one?",
                ((TextView) showing(newTraining).findViewById(R.id.alert_message)).getText().toString());
        TestBackend.tap(showing(newTraining).findViewById(R.id.alert_positive));
        return loaded(Shadows.shadowOf(summary).getNextStartedActivity());
    }

    /** The dialog on screen with this title, else null. */
    private static Dialog showing(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView shown = dialog.findViewById(R.id.alert_title);
            if (dialog.isShowing() && shown != null && title.contentEquals(shown.getText())) {
                return dialog;
            }
        }
        return null;
    }

    /** A new user answers the setup from the settings' equipment row; answers, height and weight come back after a fresh login. */
    @Test
    public void theAnswersGenerateTheTrainingAndAreReadBackAfterAFreshLogin() {
        BTPreferenceActivity settings = FromSettings.newUser("Bia Lima", "bia@demo.example", "senha123");
        AnamneseActivity activity = fromEquipmentRow(settings);

        pick(activity, R.id.layout_4, "170");
        pick(activity, R.id.layout_5, "72");
        assertEquals("170.0 cm", text(activity, R.id.text_0));
        assertEquals("72.0 kg", text(activity, R.id.text_indicator_0));
        TestBackend.tap(activity.findViewById(R.id.layout_gender_male));
        assertEquals(activity.getString(R.string.environment_gym), text(activity, R.id.text_body_type));
        ((SeekBar) activity.findViewById(R.id.hideme_seekbar_1)).setProgress(2);
        TestBackend.tap(activity.findViewById(R.id.edit_row));

        TestBackend.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TrainingSummaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.request_sent), ShadowToast.getTextOfLatestToast());
        JsonObject user = backend.server().store().userByEmail("bia@demo.example");
        assertEquals("1", user.getAsJsonObject("training").get("ProgramId").getAsString());

        TestBackend.tap(settings.findViewById(R.id.logout_row));
        Shadows.shadowOf(settings).getNextStartedActivity();
        AnamneseActivity again = fromEquipmentRow(FromSettings.logIn("bia@demo.example", "senha123"));
        assertEquals("Adapted", text(again, R.id.text_indicator_1));
        assertEquals("170.0 cm", text(again, R.id.text_0));
        assertEquals("72.0 kg", text(again, R.id.text_indicator_0));
    }

    /** Gym with cardio switched on, then Home, which hides the cardio row: the setup sends "no cardio" (88). */
    @Test
    public void homeSendsNoCardio() {
        AnamneseActivity activity = fromEquipmentRow(FromSettings.newUser("Bia Lima", "bia@demo.example", "senha123"));
        pick(activity, R.id.layout_4, "170");
        pick(activity, R.id.layout_5, "72");
        TestBackend.tap(activity.findViewById(R.id.layout_gender_male));
        TestBackend.tap(activity.findViewById(R.id.layout_switch));
        assertTrue(((Checkable) activity.findViewById(R.id.switchtn)).isChecked());
        TestBackend.tap(activity.findViewById(R.id.layout_gender_female));
        TestBackend.tap(activity.findViewById(R.id.edit_row));

        JsonObject user = backend.server().store().userByEmail("bia@demo.example");
        TestBackend.waitFor(() -> user.has("anamnese"));
        String cardio = null;
        for (JsonElement answer : user.getAsJsonObject("anamnese").getAsJsonArray("AnswersRequest")) {
            cardio = answer.getAsJsonObject().get("GroupId").getAsInt() == 7 ? answer.getAsJsonObject().get("AnswersId").toString() : cardio;
        }
        assertEquals("[88]", cardio);
    }

    @Test
    public void withoutAHeightNothingIsSent() throws Exception {
        AnamneseActivity activity = open(summary(backend));
        TestBackend.tap(activity.findViewById(R.id.edit_row));
        PickerAlertDialog alert = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.measurements_body_fill_alert), ((TextView) alert.findViewById(R.id.alert_message)).getText().toString());
        assertEquals("2", backend.server().store().userByEmail("ana@demo.example").getAsJsonObject("training").get("ProgramId").getAsString());
    }
}
