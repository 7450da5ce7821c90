package com.quabenex.legacy.infrastructure;

import android.content.Context;

import com.quabenex.R;

/**
 * Layout numbers shared by the grids.
 */
public abstract class LayoutUtils {

    /** Grid columns: 7 on a tablet, 4 otherwise, as the challenge grids use. */
    public static int getSpanCount(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet) ? 7 : 4;
    }
}
