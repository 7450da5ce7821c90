/*
 * A ScrollView that shifts a caller-supplied view by half the current vertical scroll, so the view
 * seems to move at half speed. setScrollable(false) blocks both intercepting child gestures and
 * starting a gesture on the scroll view itself. Parallax stays off until setParallaxView is called
 * and can be toggled with setParallaxed.
 */
package com.quabenex.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class BTParallaxScrollView extends ScrollView {

    private View mParallaxView;
    private boolean isParallaxed = true;
    private boolean isScrollable = true;

    public BTParallaxScrollView(Context context) {
        super(context);
    }

    public BTParallaxScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public BTParallaxScrollView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }


    @Override
    protected void onScrollChanged(int currentHorizontalScroll, int currentVerticalScroll, int previousHorizontalScroll, int previousVerticalScroll) {
        if(isParallaxed) {
            // The scroll value comes straight from the framework, so 301 moves the view by 150
            // through integer halving.
            doVerticalParallax(currentVerticalScroll);
        }
        super.onScrollChanged(currentHorizontalScroll, currentVerticalScroll, previousHorizontalScroll, previousVerticalScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed;
        switch (ev.getAction()) {
            // Only the down event is gated. Returning false for it means the view is not sent the
            // rest of that gesture, so no scroll can start.
            case MotionEvent.ACTION_DOWN:
                if(isScrollable){
                    consumed = super.onTouchEvent(ev);
                } else {
                    // isScrollable is false in this branch, so the down event is reported as not
                    // consumed.
                    consumed = isScrollable;
                }
                break;
            default:
                // All other actions reach the base class unchanged, so a gesture already begun
                // before setScrollable(false) continues to scroll.
                consumed = super.onTouchEvent(ev);
                break;
        }
        return consumed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!isScrollable){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean canScroll){
        isScrollable = canScroll;
    }

    private void doVerticalParallax(int verticalScrollPosition){
        if(mParallaxView != null){
            mParallaxView.setTranslationY(verticalScrollPosition / 2);
        }
    }

    public void setParallaxView(View parallaxView){
        mParallaxView = parallaxView;
    }

    public boolean isParallaxed() {
        return isParallaxed;
    }

    public void setParallaxed(boolean isParallaxed) {
        this.isParallaxed = isParallaxed;
    }
}
