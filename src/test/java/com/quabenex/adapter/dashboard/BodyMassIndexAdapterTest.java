package com.quabenex.adapter.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quabenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The BMI categories strip: three to a phone screen sharing the list's width, the selected one marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BodyMassIndexAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(app);

    private static int width(View row) {
        return row.findViewById(R.id.body_mass_index_item_layout).getLayoutParams().width;
    }

    private static int selector(View row) {
        return row.findViewById(R.id.body_mass_index_item_selector_image_view).getVisibility();
    }

    @Test
    public void eachScreenFillsTheWidthAndOnlyTheSelectedCategoryIsMarked() {
        BodyMassIndexAdapter adapter = new BodyMassIndexAdapter(app, 1000);
        assertEquals(6, adapter.getCount());

        View first = adapter.getView(0, null, parent);
        assertEquals(334, width(first));
        assertEquals(View.GONE, selector(first));
        // A recycled row loses the remainder and the first row of the next screen takes it again.
        assertEquals(333, width(adapter.getView(1, first, parent)));
        assertEquals(334, width(adapter.getView(3, null, parent)));

        // The fragment selects the user's category (here overweight) and then clears the old one.
        adapter.setSelectedPosition(2);
        View overweight = adapter.getView(2, null, parent);
        assertEquals(View.VISIBLE, selector(overweight));
        assertEquals("25 - 29.9", ((TextView) overweight.findViewById(R.id.body_mass_index_item_weight_text_view)).getText().toString());
        assertEquals("Overweight", ((TextView) overweight.findViewById(R.id.body_mass_index_item_condition_text_view)).getText().toString());
        adapter.setSelectedPosition(4);
        assertEquals(View.GONE, selector(adapter.getView(2, overweight, parent)));
    }
}
