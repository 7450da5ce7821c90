/*
 * Sets up and animates a pair of circular progress bars inside a given RelativeLayout: a base
 * circle and an over circle that carries the colored progress. customCircularProgressBarUI finds
 * both bars and two labels by id, fills in the labels, and takes circle sizes, stroke widths and
 * outer margins from the SMALL, MEDIUM or LARGE preset. customCircularProgressBarAnimate looks up
 * the same over circle again and animates its progress up from zero. Calling the UI method first
 * gives the over circle its size and color before it animates.
 */
package com.quabenex.helper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.custom.CircularProgressBar;

public class CircularProgressBarHelper {

    /**
     * Presets for the size argument of customCircularProgressBarUI; any other value takes the
     * default branch and leaves both circles at zero size.
     */
    public static final int SMALL = 1;
    public static final int MEDIUM = 2;
    public static final int LARGE = 3;

    /**
     * circularProgressbarLayout must sit in a LinearLayout, because its layout params are cast to
     * LinearLayout.LayoutParams and any other parent makes that cast throw ClassCastException.
     * Only the over circle receives the color.
     */
    public static void customCircularProgressBarUI(final Context context,
                                                   RelativeLayout circularProgressbarLayout,
                                                   String progressValue,
                                                   int color,
                                                   String trainingTitle,
                                                   int size) {

        final CircularProgressBar circularProgressBar =
                (CircularProgressBar) circularProgressbarLayout.findViewById(R.id.custom_circular_progressbar);
        final CircularProgressBar overCircularProgressBar =
                (CircularProgressBar) circularProgressbarLayout.findViewById(R.id.custom_over_circular_progressbar);

        final TextView circularProgressBarValue =
                (TextView) circularProgressbarLayout.findViewById(R.id.custom_circular_progressbar_value);
        final TextView circularProgressBarTrainingTitle =
                (TextView) circularProgressbarLayout.findViewById(R.id.custom_circular_progressbar_training_title);

        circularProgressbarLayout.setVisibility(View.VISIBLE);
        circularProgressBarValue.setText(progressValue);
        circularProgressBarValue.setTypeface(BTLiveApplication.Typefaces.get(context, "RobotoCondensed-Regular.ttf"));
        circularProgressBarTrainingTitle.setText(trainingTitle);
        circularProgressBarTrainingTitle.setTypeface(BTLiveApplication.Typefaces.get(context, "RobotoCondensed-Regular.ttf"));


        int circleSizeValue = 0, overCircleSizeValue = 0, circleMargin = 0;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) circularProgressbarLayout.getLayoutParams();

        switch (size) {
            case SMALL:

                circleMargin = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.custom_circular_progressbar_small_margin);

                circleSizeValue = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.custom_circular_progressbar_small_size);

                overCircleSizeValue = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.custom_over_circular_progressbar_small_size);

                // Stroke widths are plain numbers, not dimension resources; the over circle is one
                // unit thicker in SMALL and MEDIUM and two units thicker in LARGE.
                circularProgressBar.setCircleStrokeWidth(3);
                overCircularProgressBar.setCircleStrokeWidth(4);

                // Only the middle layout gets margins here, equal on left and right; any other
                // layout keeps the margins its params already had.
                if (circularProgressbarLayout.getId() == R.id.personal_trainer_middle_circle_progressbar_layout) {
                    params.setMargins(circleMargin, 0, circleMargin, 0);
                }

                break;

            case MEDIUM:

                circleMargin = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.custom_circular_progressbar_medium_margin);

                circleSizeValue = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.custom_circular_progressbar_medium_size);

                overCircleSizeValue = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.custom_over_circular_progressbar_medium_size);

                circularProgressBar.setCircleStrokeWidth(3);
                overCircularProgressBar.setCircleStrokeWidth(4);

                // In MEDIUM the left layout gets only a right margin and the middle layout only a
                // left margin; other ids keep their existing margins.
                if (circularProgressbarLayout.getId() == R.id.personal_trainer_left_circle_progressbar_layout) {
                    params.setMargins(0, 0, circleMargin, 0);
                }

                if (circularProgressbarLayout.getId() == R.id.personal_trainer_middle_circle_progressbar_layout) {
                    params.setMargins(circleMargin, 0, 0, 0);
                }

                break;

            case LARGE:
                circleSizeValue = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.custom_circular_progressbar_large_size);

                overCircleSizeValue = context
                        .getResources()
                        .getDimensionPixelSize(R.dimen.custom_over_circular_progressbar_large_size);

                circularProgressBar.setCircleStrokeWidth(4);
                overCircularProgressBar.setCircleStrokeWidth(6);
                break;
            // An unknown size changes nothing here: circle sizes stay 0 below and stroke widths
            // stay as they were.
            default:
                break;
        }

        // Reassigning the params calls requestLayout, so the margin changes made to the params
        // object above take effect.
        circularProgressbarLayout.setLayoutParams(params);

        // Child sizes are written into the existing params in place and picked up on the next
        // layout pass, such as the one requested above. With SMALL, height and width both become
        // the pixel size of custom_circular_progressbar_small_size, so the circle stays square.
        circularProgressBar.getLayoutParams().height = circleSizeValue;
        circularProgressBar.getLayoutParams().width = circleSizeValue;

        overCircularProgressBar.getLayoutParams().height = overCircleSizeValue;
        overCircularProgressBar.getLayoutParams().width = overCircleSizeValue;

        overCircularProgressBar.setCircleProgressColor(color);
    }

    /**
     * Each call builds a new animator that starts at 0 whatever progress is already shown and runs
     * for 2000 ms; a progressValue of 0 keeps the progress at 0 throughout.
     */
    public static void customCircularProgressBarAnimate(RelativeLayout circularProgressbarLayout,
                                                        final int progressValue) {

        final CircularProgressBar overCircularProgressBar =
                (CircularProgressBar) circularProgressbarLayout.findViewById(R.id.custom_over_circular_progressbar);

        ValueAnimator anim = ValueAnimator.ofInt(0, progressValue);
        anim.setDuration(2000);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt delivers boxed Integer values; for progressValue 80 the bar steps through
                // whole numbers from 0 and ends at 80.
                int animProgress = (Integer) animation.getAnimatedValue();
                overCircularProgressBar.setProgress(animProgress);
            }
        });

        anim.start();
    }
}
