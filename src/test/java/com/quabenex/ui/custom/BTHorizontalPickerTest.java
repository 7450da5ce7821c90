package com.quabenex.ui.custom;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quabenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The feedback pickers: a stored value selects its item, and (position + 1) * interval gives it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BTHorizontalPickerTest {

    @Test
    public void storedValueSelectsItsItemAndUnknownValuesKeepTheSelection() {
        BTHorizontalPicker picker = new BTHorizontalPicker(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.interval, "60").addAttribute(R.attr.itemCount, "180").build());
        picker.setSelectedItemValue("300");
        assertEquals(4, picker.getSelectedItem());
        assertEquals(300, (picker.getSelectedItem() + 1) * picker.mInterval);
        picker.setSelectedItemValue("abc");
        picker.setSelectedItemValue("0");
        assertEquals(4, picker.getSelectedItem());
    }
}
