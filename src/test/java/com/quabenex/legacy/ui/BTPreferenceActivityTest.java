package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.ui.PickerAlertDialog;

import com.quabenex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The settings screen as the drawer opens it: the measure unit setting, restore purchases. */
@RunWith(RobolectricTestRunner.class)
public class BTPreferenceActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    private MeasureUnitActivity openMeasureUnit() {
        Intent intent = EditProfileActivityTest.fromSettings(R.id.measure_unit_row);
        assertEquals(MeasureUnitActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MeasureUnitActivity.class, intent).setup().get();
    }

    @Test
    public void aChangedMeasureUnitIsSavedAndReadBack() {
        MeasureUnitActivity activity = openMeasureUnit();
        String[] entries = activity.getResources().getStringArray(R.array.pref_units_entries);
        TextView shown = activity.findViewById(R.id.selected_value_text);
        assertEquals(entries[0], shown.getText().toString());

        activity.findViewById(R.id.picker_row).performClick();
        PickerAlertDialog dialog = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.getRadioGroup();
        group.check(1);
        dialog.findViewById(2131362279).performClick();

        assertEquals(entries[1], ((TextView) openMeasureUnit().findViewById(R.id.selected_value_text)).getText().toString());
        assertNotEquals(entries[0], entries[1]);
    }

    @Test
    public void restorePurchasesRestoresNothingWhileUnpaid() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BTPreferenceActivity.class).addFlags(131072);
        BTPreferenceActivity settings = Robolectric.buildActivity(BTPreferenceActivity.class, open).setup().get();
        settings.findViewById(R.id.profile_row).performClick();
        assertEquals(settings.getString(R.string.message_restore_empty), ShadowToast.getTextOfLatestToast());
    }
}
