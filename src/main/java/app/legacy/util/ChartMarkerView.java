package app.legacy.util;

import android.content.Context;

import com.quabenex.helper.MarkerViewHelper;

/** The line charts' marker: the value and date of the selected point (MarkerViewHelper's view). */
public class ChartMarkerView extends MarkerViewHelper {

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
