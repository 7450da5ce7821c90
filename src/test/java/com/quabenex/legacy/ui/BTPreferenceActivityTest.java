/*
 * Tests the settings screen from a logged-in session on the test backend. Choosing the second
 * measure unit in the picker dialog is saved, and the anamnese screen, reached through the
 * training summary, then shows the weight in that unit. Restore purchases shows the empty-restore
 * toast, and the drawer's menu button and items work from settings. Every test logs in first, and
 * the shared unit preference is reset afterwards.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static app.account.ui.NavigationDrawerFragmentTest.menuOpensTheDrawer;
import static app.account.ui.NavigationDrawerFragmentTest.opened;

import android.widget.RadioGroup;
import android.widget.TextView;

import app.log.AppCache;
import app.ui.PickerAlertDialog;

import com.quabenex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The settings screen as the drawer opens it: the measure unit setting (the anamnese shows its measures in it), restore purchases. */
@RunWith(RobolectricTestRunner.class)
public class BTPreferenceActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        // Each test starts logged in, so every settings row opened below is reached from a
        // logged-in session.
        TestBackend.logIn();
    }

    @After
    public void stop() {
        // AppCache is a singleton that outlives a single test, so a unit chosen here would carry
        // into the next test unless it is written back to -1.
        AppCache.getInstance().unitPreference = -1;
    }

    private MeasureUnitActivity openMeasureUnit() {
        return FromSettings.open(R.id.measure_unit_row, MeasureUnitActivity.class);
    }

    @Test
    public void aChangedMeasureUnitIsSavedAndMeasuresShowInIt() throws Exception {
        MeasureUnitActivity activity = openMeasureUnit();
        String[] entries = activity.getResources().getStringArray(R.array.pref_units_entries);
        TextView shown = activity.findViewById(R.id.selected_value_text);
        // Before any change, the row shows the first entry of the unit list.
        assertEquals(entries[0], shown.getText().toString());

        TestBackend.tap(activity.findViewById(R.id.picker_row));
        PickerAlertDialog dialog = (PickerAlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup group = dialog.getRadioGroup();
        // RadioGroup.check takes a view id, not a position; the assertion below expects id 1 to
        // select the second entry.
        group.check(1);
        TestBackend.tap(dialog.findViewById(R.id.alert_positive));

        // Reopening the screen reads the value back, so this checks that the choice was saved and
        // not only shown in the dialog.
        assertEquals(entries[1], ((TextView) openMeasureUnit().findViewById(R.id.selected_value_text)).getText().toString());
        // If both entries were equal, the check above would pass with no change at all.
        assertNotEquals(entries[0], entries[1]);
        // The weight indicator on the anamnese screen, opened from the summary of the user
        // enrolled in program 2, now reads in pounds.
        assertEquals("137.8 lb", ((TextView) AnamneseActivityTest.open(AnamneseActivityTest.summary(backend)).findViewById(R.id.text_indicator_0)).getText().toString());
    }

    @Test
    public void restorePurchasesRestoresNothingWhileUnpaid() {
        BTPreferenceActivity settings = FromSettings.settings();
        // The user has bought nothing, so the row answers with the empty-restore toast.
        TestBackend.tap(settings.findViewById(R.id.profile_row));
        assertEquals(settings.getString(R.string.message_restore_empty), ShadowToast.getTextOfLatestToast());
    }

    /** Settings as home's drawer opens it (the screens on the same host layout alike): its menu button opens the drawer, whose items work. */
    @Test
    public void theMenuButtonOpensTheDrawerWhoseItemsOpenTheirScreens() {
        BTPreferenceActivity settings = FromSettings.drawer(HomeActivityTest.openHome());
        // menuOpensTheDrawer reports whether the menu button opened the drawer, and opened returns
        // the class name started by the given item.
        assertTrue(menuOpensTheDrawer(settings));
        assertEquals(FAQListActivity.class.getName(), opened(settings, R.id.faqItem));
    }
}
