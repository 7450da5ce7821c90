package pickers;

import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

/**
 * Colours the selection dividers of the dialogs' number pickers. NumberPicker keeps its divider
 * in a private drawable field with no setter, so the field is set directly; a platform without
 * that field keeps its own divider.
 */
public final class PickerStyler {

    private PickerStyler() {
    }

    public static void applyDividerColor(NumberPicker picker, @ColorRes int colorRes) {
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(picker, new ColorDrawable(ContextCompat.getColor(picker.getContext(), colorRes)));
            picker.invalidate();
        } catch (NoSuchFieldException | IllegalAccessException | RuntimeException e) {
            // The platform's own divider stays.
        }
    }
}
