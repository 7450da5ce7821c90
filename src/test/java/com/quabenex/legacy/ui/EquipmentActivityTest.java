package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.quabenex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** Equipment as the settings open it (program 1): the ticked equipment is saved on the backend. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    @Test
    public void theTickedEquipmentIsSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquipmentActivity.class);
        intent.putExtra("equipments_settings", true);
        intent.putExtra("program_id", 1);
        EquipmentActivity activity = Robolectric.buildActivity(EquipmentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.equipment_list);
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(!activity.findViewById(R.id.equipment_save).isEnabled());

        list.getAdapter().getView(2, null, list).performClick();
        assertTrue("a default item ignores taps", !activity.findViewById(R.id.equipment_save).isEnabled());
        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(activity.findViewById(R.id.equipment_save).isEnabled());
        activity.findViewById(R.id.equipment_save).performClick();
        TestBackend.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.changes_saved_success), ShadowToast.getTextOfLatestToast());
        JsonArray saved = backend.server().store().userByEmail("ana@demo.example").getAsJsonArray("equipments");
        assertEquals("[\"1\",\"3\",\"2\"]", saved.toString());
    }
}
