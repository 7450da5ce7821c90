/*
 * Draws an animated equalizer: a row or column of plain bars that each slide to a random point and
 * back, over and over. The constructor reads sizes, count, spacing, duration, orientation and
 * background from XML attributes. configure() then builds the bar child views and chooses which
 * axis moves. start() begins one self-restarting animation chain per bar, where each chain's end
 * listener schedules the next cycle until stop() clears the shared run flag, and finishing bars
 * then animate every bar back to its initial position. configure() must run before start(),
 * because it creates the list that animateBar consults.
 */
package com.quabenex.ui.custom;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quabenex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BTGraphicalEqualizer extends LinearLayout {

    /**
     * These defaults are used as-is when an attribute is absent, so the sizes are raw pixels, not
     * dp, and the initial-position default is subtracted from the bar height.
     */
    private int DEFAULT_BAR_INITIAL_POSITION = 1;
    private int DEFAULT_BAR_COUNT = 4;
    private int DEFAULT_BAR_WIDTH_PX = 10;
    private int DEFAULT_BAR_HEIGHT_PX = 25;
    private int DEFAULT_BAR_SPACE_PX = 2;
    private int DEFAULT_ANIMATION_DELAY_MS = 1000;
    private int DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT;

    /**
     * These match the integer values of the barOrientation attribute: 0 lays bars out in a row and
     * moves them along y, 1 lays them out in a column and moves them along x.
     */
    private static final int VERTICAL_ORIENTATION = 1;
    private static final int HORIZONTAL_ORIENTATION = 0;
    private static final String PROPERTY_Y = "y";
    private static final String PROPERTY_X = "x";
    /**
     * The minimum jump between consecutive targets is mBarHeight / 5 with integer division, so a
     * height of 25 gives 5 px.
     */
    private static final int RANDOM_FACTOR = 5;

    private Drawable mBarBackgroundDrawable;
    private int mBarWidth;
    private int mBarHeight;

    private int mBarBackgroundColor;
    private int mBarCount;
    private int mBarSpace;
    private int mBarOrientation;
    private int mBarInitialPosition;
    private int mAnimationDuration;
    /**
     * This is the property name handed to ObjectAnimator, so "y" drives setY and "x" drives setX
     * on each bar.
     */
    private String mAnimationProperty = PROPERTY_Y;
    /**
     * Read only when a bar finishes a cycle, so stop() lets the cycles already in flight run to
     * their end.
     */
    private boolean mCanRun = true;

    /**
     * Holds the bars whose animator is running. An entry is added in onAnimationStart and removed
     * in onAnimationEnd, and animateBar skips any bar found here, so a bar never gets two
     * animators at once.
     */
    private List<View> mCurrentAnimatingView;

    public BTGraphicalEqualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * With a null attribute set every field stays 0, so sizes and count then have to come from the
     * setters before configure().
     */
    private void init(AttributeSet atributeSet) {
        if (atributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(atributeSet, R.styleable.BTGraphicalEqualizer);
            mBarWidth = (int) typedArray.getDimension(R.styleable.BTGraphicalEqualizer_barWidth, DEFAULT_BAR_WIDTH_PX);
            mBarHeight = (int) typedArray.getDimension(R.styleable.BTGraphicalEqualizer_barHeight, DEFAULT_BAR_HEIGHT_PX);
            mBarCount = typedArray.getInt(R.styleable.BTGraphicalEqualizer_barCount, DEFAULT_BAR_COUNT);
            mBarSpace = (int) typedArray.getDimension(R.styleable.BTGraphicalEqualizer_barSpace, DEFAULT_BAR_SPACE_PX);
            mAnimationDuration = typedArray.getInteger(R.styleable.BTGraphicalEqualizer_animationDuration, DEFAULT_ANIMATION_DELAY_MS);
            mBarOrientation = typedArray.getInteger(R.styleable.BTGraphicalEqualizer_barOrientation, HORIZONTAL_ORIENTATION);
            mBarBackgroundDrawable = typedArray.getDrawable(R.styleable.BTGraphicalEqualizer_barBackground);
            mBarBackgroundColor = typedArray.getColor(R.styleable.BTGraphicalEqualizer_barBackgroundColor, DEFAULT_BACKGROUND_COLOR);
            // The attribute is an offset from the bar's far edge. With the defaults, 25 - 1 places
            // each bar at coordinate 24 along the animated axis.
            mBarInitialPosition = mBarHeight - typedArray.getInteger(R.styleable.BTGraphicalEqualizer_barInitialPosition, DEFAULT_BAR_INITIAL_POSITION);
            typedArray.recycle();
        }
    }

    /**
     * Runs one cycle from the bar's current coordinate to toPoint and back, then relies on the end
     * listener to pick the next target.
     */
    private void animateBar(final View barView, final int toPoint) {
        if (!mCurrentAnimatingView.contains(barView)) {
            final float fromPoint;
            if (mBarOrientation == HORIZONTAL_ORIENTATION) {
                fromPoint = barView.getY();
            } else {
                fromPoint = barView.getX();
            }
            // A target of 0 is counted as 1 only for the duration formula; the animator still runs
            // to 0.
            final int nonZeroPoint = (toPoint == 0) ? 1 : toPoint;
            final ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(barView, mAnimationProperty, fromPoint, toPoint);
            // The duration grows with the target's whole-percent share of the height. With a base
            // of 1000, a height of 25 and a target of 20, 2000/25 = 80, so 1000 × 1.8 = 1800 ms
            // each way.
            scaleAnimator.setDuration((long) (mAnimationDuration * (((nonZeroPoint * 100 / mBarHeight) / 100f) + 1)));
            // One reversed repeat brings the bar back to fromPoint, so the cycle ends where it
            // started.
            scaleAnimator.setRepeatCount(1);
            scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleAnimator.setStartDelay(0);
            scaleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mCurrentAnimatingView.add(barView);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The bar must leave the list before animateBar is called again, or the
                    // contains check would skip the next cycle.
                    mCurrentAnimatingView.remove(barView);
                    if (mCanRun) {
                        animateBar(barView, sortBarPosition(barView.getY()));
                    } else {
                        // Each bar that finishes after stop() resets all children, not just
                        // itself.
                        resetToInitialPosition();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            scaleAnimator.start();
        }
    }

    /**
     * Starts a single non-repeating animator per child from its current y to mBarInitialPosition,
     * timed with the same percentage formula.
     */
    private void resetToInitialPosition() {
        for (int i = 0; i < getChildCount(); i++) {
            final View barView = getChildAt(i);
            ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(barView, mAnimationProperty, barView.getY(), mBarInitialPosition);
            final int nonZeroInitialPosition = (mBarInitialPosition == 0) ? 1 : mBarInitialPosition;
            scaleAnimator.setDuration((long) (mAnimationDuration * ((((nonZeroInitialPosition) * 100 / mBarHeight) / 100f) + 1)));
            scaleAnimator.setRepeatCount(0);
            scaleAnimator.setStartDelay(0);
            scaleAnimator.start();
        }
    }

    // Picks a random position that is far enough from the previous one
    private int sortBarPosition(float lastNumber) {
        // The result lies in [0, mBarHeight), so mBarHeight must be positive for nextInt. With a
        // height of 25 and a last value of 12, draws from 8 through 16 are rejected and drawn
        // again.
        int newNumber = new Random().nextInt(mBarHeight);
        while (Math.abs(newNumber - lastNumber) < (mBarHeight / RANDOM_FACTOR)) {
            newNumber = new Random().nextInt(mBarHeight);
        }
        return newNumber;
    }

    /**
     * Each call appends mBarCount new bars and does not remove existing children.
     */
    public void configure() {
        mCurrentAnimatingView = new ArrayList<View>();
        if (mBarOrientation == HORIZONTAL_ORIENTATION) {
            setOrientation(HORIZONTAL);
            mAnimationProperty = PROPERTY_Y;
        } else if (VERTICAL_ORIENTATION == mBarOrientation) {
            setOrientation(VERTICAL);
            mAnimationProperty = PROPERTY_X;
        }

        for (int i = 0; i < mBarCount; i++) {
            LinearLayout view = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (mBarOrientation == HORIZONTAL_ORIENTATION) {
                layoutParams = new LinearLayout.LayoutParams(mBarWidth, mBarHeight);
                view.setY(mBarInitialPosition);
            } else if (VERTICAL_ORIENTATION == mBarOrientation) {
                view.setX(mBarInitialPosition);
                // A vertical layout swaps width and height, so the bars lie across the column and
                // slide along x.
                layoutParams = new LinearLayout.LayoutParams(mBarHeight, mBarWidth);
            }
            // The spacing goes before every bar except the first: a left margin in a row, a top
            // margin in a column, so gaps appear only between bars.
            if (i != 0) {
                if (mBarOrientation == HORIZONTAL_ORIENTATION) {
                    layoutParams.setMargins(mBarSpace, 0, 0, 0);
                } else if (VERTICAL_ORIENTATION == mBarOrientation) {
                    layoutParams.setMargins(0, mBarSpace, 0, 0);
                }
            }
            // A drawable takes precedence over the color, and the same Drawable object is set on
            // every bar.
            if (mBarBackgroundDrawable != null) {
                view.setBackground(mBarBackgroundDrawable);
            } else {
                view.setBackgroundColor(mBarBackgroundColor);
            }
            view.setLayoutParams(layoutParams);
            addView(view);
        }
    }

    public void start() {
        // The flag is set first so the end listeners keep chaining. Bars still animating from an
        // earlier start() are skipped by animateBar.
        mCanRun = true;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            animateBar(view, sortBarPosition(view.getY()));
        }
    }

    public void stop() {
        // No animator is cancelled here; each bar stops once its current cycle ends.
        mCanRun = false;
    }

    public void setBarWidth(int width) {
        mBarWidth = width;
    }

    /**
     * The new height changes random targets and durations at once, but bar sizes change only for
     * bars built by a later configure().
     */
    public void setBarHeight(int height) {
        mBarHeight = height;
    }

    public void setBarBackgroundColor(int color) {
        mBarBackgroundColor = color;
    }

    public void setBarBackgroundDrawable(Drawable drawable) {
        mBarBackgroundDrawable = drawable;
    }

    public void setBarCount(int barCount) {
        mBarCount = barCount;
    }

    public void setBarSpace(int barSpace) {
        mBarSpace = barSpace;
    }

    public void setAnimationDuration(int animationDelay) {
        mAnimationDuration = animationDelay;
    }

    public void setBarOrientation(int barOrientation) {
        mBarOrientation = barOrientation;
    }

    /**
     * Unlike the XML attribute, this value is used directly as the coordinate and is not
     * subtracted from the bar height.
     */
    public void setBarInitialPosition(int barInitialPosition) { mBarInitialPosition = barInitialPosition; }
}
