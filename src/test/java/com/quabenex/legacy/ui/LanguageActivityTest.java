package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.ui.PickerAlertDialog;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.LocaleHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;

/** The language setting as the settings screen opens it: the chosen language is saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    @After
    public void stop() {
        LocaleHelper.setLanguage(RuntimeEnvironment.getApplication(), "en");
    }

    private LanguageActivity open() {
        return FromSettings.open(R.id.language_row, LanguageActivity.class);
    }

    @Test
    public void aChosenLanguageIsSavedAndTheUserLoggedOutToApplyIt() {
        LanguageActivity activity = open();
        TextView value = activity.findViewById(R.id.value);
        assertEquals("English", value.getText().toString());

        activity.findViewById(R.id.language_picker_row).performClick();
        PickerAlertDialog picker = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        picker.getRadioGroup().check(2);
        picker.findViewById(2131362279).performClick();
        PickerAlertDialog confirm = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(2131362279).performClick();

        assertEquals("es", LocaleHelper.getSavedCountry(activity));
        assertEquals("es", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Español", value.getText().toString());
        assertFalse(AppUtils.UserDataStore.hasEmail(activity));
        TestBackend.logIn();
        assertEquals("Español", ((TextView) open().findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void choosingTheShownLanguageChangesNothing() {
        LanguageActivity activity = open();
        activity.findViewById(R.id.language_picker_row).performClick();
        PickerAlertDialog picker = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(2131362279).performClick();
        assertEquals(picker, ShadowDialog.getLatestDialog());
        assertEquals("en", LocaleHelper.getSavedCountry(activity));
        assertTrue(AppUtils.UserDataStore.hasEmail(activity));
    }
}
