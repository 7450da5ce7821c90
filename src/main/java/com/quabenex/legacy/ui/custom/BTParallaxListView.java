/*
 * ListView that, while parallax is on, moves a supplied header view at half the scroll speed and
 * fades in an action bar background as the list scrolls. onScrollChanged recomputes both effects
 * from the top of the first visible child before the superclass handles the scroll.
 * setScrollable(false) stops the list from intercepting touches.
 */
package com.quabenex.legacy.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

public class BTParallaxListView extends ListView {
    private ActionBar actionBar;
    private Drawable actionBarBackground;
    private View parallaxView;
    private boolean parallaxEnabled = true;
    private boolean scrollable = true;

    public BTParallaxListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Alpha rises with the scroll across a range equal to the header height minus the action bar
     * height. For example, a 400px header and a 100px bar give a 300px range, so scrollY 150 gives
     * 150/300*255 = 127. While the header still reaches into that range, alpha is capped at 250;
     * otherwise it is set to 250.
     */
    private void updateActionBarAlpha() {
        if (getChildAt(0) != null && this.actionBar != null) {
            int scrollY = -getChildAt(0).getTop();
            this.actionBar.setBackgroundDrawable(this.actionBarBackground);
            int height = this.parallaxView.getHeight() - this.actionBar.getHeight();
            int clamp = (int) ((((float) Math.min(Math.max(scrollY, 0), height)) / ((float) height)) * 255.0f);
            if (this.parallaxView.getTop() + height > 0) {
                if (clamp >= 255) {
                    clamp = 250;
                }
                this.actionBarBackground.setAlpha(clamp);
                return;
            }
            this.actionBarBackground.setAlpha(250);
        }
    }

    private void updateParallaxTranslation() {
        View parallaxView = this.parallaxView;
        if (parallaxView != null && getChildCount() > 0) {
            // the header moves at half the scroll speed
            parallaxView.setTranslationY((float) (-getChildAt(0).getTop() / 2));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // With scrolling disabled the list never intercepts, so touch events go on to the child
        // views instead of being taken over for scrolling.
        if (this.scrollable) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int i, int i2, int i3, int i4) {
        if (this.parallaxEnabled) {
            updateParallaxTranslation();
            if (this.actionBar != null) {
                updateActionBarAlpha();
            }
        }
        super.onScrollChanged(i, i2, i3, i4);
    }

    public void setParallaxView(View view) {
        this.parallaxView = view;
    }

    public void setParallaxed(boolean z) {
        this.parallaxEnabled = z;
    }

    public void setScrollable(boolean z) {
        this.scrollable = z;
    }
}
