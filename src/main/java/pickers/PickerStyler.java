package pickers;

import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

/**
 * Colours a NumberPicker's selection divider lines. The platform has no setter for it, so the
 * picker's divider drawable is replaced; where the field is not reachable the picker keeps its
 * default divider.
 */
public final class PickerStyler {
    private PickerStyler() {
    }

    public static void applyDividerColor(NumberPicker picker, int colorRes) {
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(picker, new ColorDrawable(ContextCompat.getColor(picker.getContext(), colorRes)));
            picker.invalidate();
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Default divider stays.
        }
    }
}
