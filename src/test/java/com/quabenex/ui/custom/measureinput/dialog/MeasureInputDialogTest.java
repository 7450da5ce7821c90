package com.quabenex.ui.custom.measureinput.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.NumberPicker;

import com.quabenex.R;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The measure dialog as the feedback screen opens it: the user's unit system picks the dialog, values go back metric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeasureInputDialogTest {
    private Activity activity;
    private float doneValue = -1;
    private String doneType;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the older version's Application sets up its log configuration
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(activity);
    }

    private MeasureInputDialog open(int type, String measureType, float current) {
        MeasureInputDialog dialog = new MeasureInputDialog.Builder(activity)
                .setType(type).setTitle("Load").setCurrentValue(current).setMeasureType(measureType).build();
        dialog.setOnMeasureInputDoneListener((value, mt) -> { doneValue = value; doneType = mt; });
        dialog.show();
        return dialog;
    }

    private NumberPicker picker(MeasureInputDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void metricLoadShowsKilosAndReportsThem() {
        MeasureInputDialog dialog = open(1, "6", 72.5f);
        assertTrue(dialog instanceof InternationalMeasureInputDialog);
        assertEquals(72, picker(dialog, R.id.numberPicker_1).getValue());
        assertEquals(5, picker(dialog, R.id.numberPicker_2).getValue());
        picker(dialog, R.id.numberPicker_1).setValue(80);
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals(80.5f, doneValue, 0.001f);
        assertEquals("6", doneType);
    }

    @Test
    public void imperialWeightShowsPoundsWithinThePersonsLimitsAndReportsKilos() {
        Utilities.Measures.setSelectedMeasurementSystem(activity, Constants.Measure.System.IMPERIAL);
        MeasureInputDialog dialog = open(0, "6", 10f);
        assertTrue(dialog instanceof ImperialMeasureInputDialogWeight);
        NumberPicker pounds = picker(dialog, R.id.numberPicker_1);
        // 30 kg to 300 kg for a person, in pounds; 10 kg is below and is clamped to the minimum
        assertEquals(66, pounds.getMinValue());
        assertEquals(661, pounds.getMaxValue());
        assertEquals(66, pounds.getValue());
        pounds.setValue(154);
        picker(dialog, R.id.numberPicker_2).setValue(3);
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals(154.3f / 2.20462f, doneValue, 0.001f);
    }

    @Test
    public void imperialLengthSplitsInchesAndGradationAndReportsCentimetres() {
        Utilities.Measures.setSelectedMeasurementSystem(activity, Constants.Measure.System.IMPERIAL);
        MeasureInputDialog dialog = open(0, Constants.Measure.Type.ARM, 31.75f);
        assertTrue(dialog instanceof ImperialMeasureInputDialogLength);
        // 31.75 cm = 12.5 in: 12 whole inches and the 1/2 gradation (position 8)
        assertEquals(12, picker(dialog, R.id.numberPicker_1).getValue());
        assertEquals(8, picker(dialog, R.id.numberPicker_2).getValue());
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals(12 * 2.54f + 1.3f, doneValue, 0.001f);
    }
}
