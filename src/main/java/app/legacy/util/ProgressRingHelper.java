/*
 * Sizes, colors and fills the circular progress rings inside a RelativeLayout that holds two
 * CircularProgressBar views and two TextViews found by id. The two configure methods take
 * dimension resources and stroke widths from a size code of 1, 2 or 3, set margins for certain
 * layout ids, and apply the caller's color to the ring with id progressBar. The remaining two
 * methods then set that ring's progress, either at once or animated. Each layout passed to a
 * configure method must sit in a LinearLayout, because its layout params are cast to
 * LinearLayout.LayoutParams.
 */
package app.legacy.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.custom.CircularProgressBar;

/**
 * Static utility for configuring circular progress ring layouts.
 */
public abstract class ProgressRingHelper {

    /**
     * Configures a ring as configureProgressLayout does, and also sets text sizes and the unit
     * text's font. The font is roboto_regular when isBold and roboto_condensed_regular otherwise,
     * loaded through the application's typeface cache. Code 1 uses the small dimens, while codes 2
     * and 3 use view_margin_h with the average or big dimens. Any other code leaves size,
     * sizeCircle and viewMarginh at 0, so both rings get zero width and height.
     */
    public static void configureProgressLayoutWithFont(Context context, RelativeLayout layout, String value, int colorResourceCode, String valueTypeStr, int circleMeasurement, boolean isBold) {
        CircularProgressBar cpb = layout.findViewById(R.id.progress_circle_sec);
        CircularProgressBar cpbf = layout.findViewById(R.id.progressBar);
        TextView txtValue = (TextView) layout.findViewById(R.id.txtView);
        TextView txtUnit = (TextView) layout.findViewById(R.id.txtViewPercentage);

        layout.setVisibility(View.VISIBLE);
        txtValue.setText(value);
        txtUnit.setText(valueTypeStr);

        int size = 0;
        int sizeCircle = 0;
        int viewMarginh = 0;

        txtUnit.setTypeface(BTLiveApplication.TypefaceCache.getTypeface(context, isBold ? context.getString(R.string.roboto_regular) : context.getString(R.string.roboto_condensed_regular)));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();

        switch (circleMeasurement) {
            case 1:
                // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                txtValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_progress_small));
                txtUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_progress_value_dimension_small));
                viewMarginh = context.getResources().getDimensionPixelSize(R.dimen.view_margin_h_small);
                size = context.getResources().getDimensionPixelSize(R.dimen.circlesize_small);
                sizeCircle = context.getResources().getDimensionPixelSize(R.dimen.progress_circlesize_small);
                cpb.setCircleStrokeWidth(3);
                cpbf.setCircleStrokeWidth(4);
                break;
            case 2:
                txtValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_progress_average));
                txtUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_progress_value_dimension_average));
                viewMarginh = context.getResources().getDimensionPixelSize(R.dimen.view_margin_h);
                size = context.getResources().getDimensionPixelSize(R.dimen.circlesize_average);
                sizeCircle = context.getResources().getDimensionPixelSize(R.dimen.progress_circlesize_average);
                cpb.setCircleStrokeWidth(3);
                cpbf.setCircleStrokeWidth(4);
                break;
            case 3:
                txtValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_progress_big));
                txtUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txt_progress_value_dimension_big));
                viewMarginh = context.getResources().getDimensionPixelSize(R.dimen.view_margin_h);
                size = context.getResources().getDimensionPixelSize(R.dimen.circlesize_big);
                sizeCircle = context.getResources().getDimensionPixelSize(R.dimen.progress_circlesize_big);
                cpb.setCircleStrokeWidth(4);
                cpbf.setCircleStrokeWidth(6);
                break;
        }

        // Only the layout with id bodylog_burnedcalories_mf gets equal side margins; other layouts
        // keep the margins they had.
        if (layout.getId() == R.id.bodylog_burnedcalories_mf) {
            params.setMargins(viewMarginh, 0, viewMarginh, 0);
        }

        // The params object is the layout's own, edited above; setting it back applies the margin
        // change.
        layout.setLayoutParams(params);
        cpb.getLayoutParams().height = size;
        cpb.getLayoutParams().width = size;
        // progress_circle_sec gets the fixed default_dull_text_color, while the progressBar ring
        // takes the caller's color.
        cpb.setCircleColor(ContextCompat.getColor(context, R.color.default_dull_text_color));
        cpbf.getLayoutParams().height = sizeCircle;
        cpbf.getLayoutParams().width = sizeCircle;
        cpbf.setCircleProgressColor(colorResourceCode);
    }

    /**
     * Works like configureProgressLayoutWithFont but leaves text sizes, fonts and the
     * progress_circle_sec color untouched, and sets margins per size code. Code 1 gives
     * bodylog_burnedcalories_mf equal side margins. Code 2 gives bodylog_burnedcalories_lf a right
     * margin and bodylog_burnedcalories_mf a left margin.
     */
    public static void configureProgressLayout(Context context, RelativeLayout layout, String value, int colorResourceCode, String valueTypeStr, int circleMeasurement) {
        CircularProgressBar cpb = layout.findViewById(R.id.progress_circle_sec);
        CircularProgressBar cpbf = layout.findViewById(R.id.progressBar);
        TextView txtValue = (TextView) layout.findViewById(R.id.txtView);
        TextView txtUnit = (TextView) layout.findViewById(R.id.txtViewPercentage);

        layout.setVisibility(View.VISIBLE);
        txtValue.setText(value);
        txtUnit.setText(valueTypeStr);

        int size = 0;
        int sizeCircle = 0;
        int viewMarginh = 0;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();

        // A code outside 1 to 3 leaves both ring sizes at 0.
        switch (circleMeasurement) {
            case 1:
                viewMarginh = context.getResources().getDimensionPixelSize(R.dimen.view_margin_h_small);
                size = context.getResources().getDimensionPixelSize(R.dimen.circlesize_small);
                sizeCircle = context.getResources().getDimensionPixelSize(R.dimen.progress_circlesize_small);
                cpb.setCircleStrokeWidth(3);
                cpbf.setCircleStrokeWidth(4);

                if (layout.getId() == R.id.bodylog_burnedcalories_mf) {
                    params.setMargins(viewMarginh, 0, viewMarginh, 0);
                }
                break;
            case 2:
                viewMarginh = context.getResources().getDimensionPixelSize(R.dimen.view_margin_h);
                size = context.getResources().getDimensionPixelSize(R.dimen.circlesize_average);
                sizeCircle = context.getResources().getDimensionPixelSize(R.dimen.progress_circlesize_average);
                cpb.setCircleStrokeWidth(3);
                cpbf.setCircleStrokeWidth(4);

                if (layout.getId() == R.id.bodylog_burnedcalories_lf) {
                    params.setMargins(0, 0, viewMarginh, 0);
                }

                if (layout.getId() == R.id.bodylog_burnedcalories_mf) {
                    params.setMargins(viewMarginh, 0, 0, 0);
                }
                break;
            case 3:
                // Code 3 sets no margin, so the layout keeps its current margins.
                size = context.getResources().getDimensionPixelSize(R.dimen.circlesize_big);
                sizeCircle = context.getResources().getDimensionPixelSize(R.dimen.progress_circlesize_big);
                cpb.setCircleStrokeWidth(4);
                cpbf.setCircleStrokeWidth(6);
                break;
        }

        layout.setLayoutParams(params);
        cpb.getLayoutParams().height = size;
        cpb.getLayoutParams().width = size;
        cpbf.getLayoutParams().height = sizeCircle;
        cpbf.getLayoutParams().width = sizeCircle;
        cpbf.setCircleProgressColor(colorResourceCode);
    }

    /**
     * Sets the progress at once, with no animation.
     */
    public static void setProgressBarValue(RelativeLayout bundle, int value) {
        CircularProgressBar c = bundle.findViewById(R.id.progressBar);
        c.setProgress(value);
    }

    /**
     * Always animates upward from 0, whatever the current progress, over 2000 ms. ofInt yields
     * Integer values, which is why the listener casts to Integer.
     */
    public static void animateProgressBar(RelativeLayout bundle, int value) {
        CircularProgressBar c = (CircularProgressBar) bundle.findViewById(R.id.progressBar);
        ValueAnimator animator = ValueAnimator.ofInt(0, value);
        animator.setDuration(2000);
        animator.addUpdateListener(valueAnimator -> c.setProgress((Integer) valueAnimator.getAnimatedValue()));
        animator.start();
    }
}
