/*
 * Checks under Robolectric that, with the imperial system selected, the load dialog shows a
 * kilogram value in pounds and hands back the unchanged kilograms when OK is tapped without an
 * edit.
 */
package com.quabenex.ui.custom.measureinput.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.NumberPicker;

import com.quabenex.R;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.Utilities;

import backend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The load dialog of a series' feedback for a user who measures in pounds (FeedbackFragment.showLoadInputDialog). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImperialMeasureInputDialogTest {

    @Test
    public void aGymLoadOf300KgIsShownIn661PoundsAndKeptOnOk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The static configuration is set before the dialog is built because the plain Application
        // that this runner starts does not set it.
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(activity); // as the older version's Application does
        Utilities.Measures.setSelectedMeasurementSystem(activity, Constants.Measure.System.IMPERIAL);
        // Opened as the feedback screen opens it for a series' load: type 1, kilograms ("6").
        MeasureInputDialog dialog = new MeasureInputDialog.Builder(activity)
                .setType(1)
                .setTitle("Current load")
                .setCurrentValue(300f)
                .setMeasureType("6")
                .build();
        // A one-element array lets the lambda below, which may capture only effectively final
        // locals, store the value it receives.
        float[] done = new float[1];
        dialog.setOnMeasureInputDoneListener((value, measureType) -> done[0] = value);
        dialog.show();

        // 300 kg at about 2.2046 lb per kg is 661.4 lb, so the first picker shows 661.
        assertEquals(661, ((NumberPicker) dialog.findViewById(R.id.numberPicker_1)).getValue());
        TestBackend.tap(dialog.findViewById(R.id.button_ok));
        // Converting 661 lb back would give about 299.8, which is outside the 0.1 tolerance, so
        // this passes only if the original 300 is returned.
        assertEquals(300f, done[0], 0.1f);
    }
}
