/*
 * Checks the equipment settings for a paid user. The user registers, gets premium on the backend
 * and signs in for the first time. Once home has stored the store type, the test opens equipment
 * from the settings drawer, ticks an item and saves. It then reads the saved list from the backend
 * store.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** Equipment as the settings' row opens it for a paid subscriber (program 1): the ticked equipment is saved on the backend. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aSubscriberOpensEquipmentFromTheSettingsAndTheTickedEquipmentIsSaved() {
        RegisterActivityTest.register("Caio Reis", "caio@demo.example", "senha123");
        backend.grantPremium("caio@demo.example");
        HomeActivity home = FromSettings.firstLogIn("caio@demo.example", "senha123");
        // Home fetches the user's products; the paid one's store type is kept once they are in.
        TestBackend.waitFor(() -> "99".equals(AppUtils.UserDataStore.getSecureValue(home, "StoreType")));
        BTPreferenceActivity settings = FromSettings.drawer(home);
        EquipmentActivity activity = FromSettings.open(settings, R.id.equipment_row, EquipmentActivity.class);
        ListView list = activity.findViewById(R.id.equipment_list);
        // The list fills from the backend, so counting before it has items would fail.
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(!activity.findViewById(R.id.equipment_save).isEnabled());

        // Rows are taken by position, so the order the backend returns decides which item each tap
        // hits.
        TestBackend.tap(list.getChildAt(2));
        assertTrue("a default item ignores taps", !activity.findViewById(R.id.equipment_save).isEnabled());
        TestBackend.tap(list.getChildAt(1));
        assertTrue(activity.findViewById(R.id.equipment_save).isEnabled());
        TestBackend.tap(activity.findViewById(R.id.equipment_save));
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.changes_saved_success), ShadowToast.getTextOfLatestToast());
        JsonArray saved = backend.server().store().userByEmail("caio@demo.example").getAsJsonArray("equipments");
        // The exact string also fixes the order of the saved ids, so any change in ordering fails
        // the test.
        assertEquals("[\"1\",\"3\",\"2\"]", saved.toString());
    }
}
