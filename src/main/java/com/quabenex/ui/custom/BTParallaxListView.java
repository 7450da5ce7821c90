/*
 * A ListView that shifts a caller-supplied header view by half of the first visible row's scroll
 * on every scroll change, giving a parallax effect. Once setActionBar is called, it also fades in
 * the action bar background as the header scrolls away. Parallax is skipped until setParallaxView
 * supplies a header, but the fade also reads that header. setScrollable(false) only stops the list
 * from intercepting gestures from its children.
 */
package com.quabenex.ui.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class BTParallaxListView extends ListView {

    private View mParallaxView;
    private boolean isParallaxed = true;
    private boolean isScrollable = true;
    private ActionBar mActionBar;
    private Drawable mActionBarBackground;

    public BTParallaxListView(Context context) {
        super(context);
    }

    public BTParallaxListView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public BTParallaxListView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int currentHorizontalScroll, int currentVerticalScroll, int previousHorizontalScroll, int previousVerticalScroll) {
        if(isParallaxed) {
            doVerticalParallax();
            if(mActionBar != null){
                changeActionBarAlpha();
            }
        }
        // The base class is called after the header and bar have been updated.
        super.onScrollChanged(currentHorizontalScroll, currentVerticalScroll, previousHorizontalScroll, previousVerticalScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!isScrollable){
            // Returning false keeps the list from taking over a gesture begun on a child.
            // onTouchEvent is not overridden, so touches that land on the list itself still scroll
            // it.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollable(boolean canScroll){
        isScrollable = canScroll;
    }

    private void changeActionBarAlpha(){
        if (getChildAt(0) != null && mActionBar != null) {
            // Scroll is measured as how far the first visible child sits above the list top, so
            // the value drops back near 0 each time a new row becomes the first visible one.
            int scrollY = -getChildAt(0).getTop();
            mActionBar.setBackgroundDrawable(mActionBarBackground);
            // The fade spans the header height minus the bar height, the distance over which the
            // header slides under the bar.
            int headerHeight = mParallaxView.getHeight() - mActionBar.getHeight();
            // Scroll is clamped to [0, headerHeight] and then scaled. With a header of 300, a bar
            // of 100 and a scroll of 50, 50/200 = 0.25 gives alpha 63.
            float ratio = Math.min(Math.max(scrollY, 0), headerHeight) / (float) headerHeight;
            int newAlpha = (int) (ratio * 255);
            if(mParallaxView.getTop() + headerHeight > 0){
                // Alpha is capped at 250, so the background never reaches full opacity, and it is
                // pinned at 250 once the header is scrolled past.
                if(newAlpha >= 255) newAlpha = 250;
                mActionBarBackground.setAlpha(newAlpha);
            } else {
                mActionBarBackground.setAlpha(250);
            }
        }
    }

    private void doVerticalParallax(){
        if(mParallaxView != null && getChildCount() > 0){
            int scrollY = -getChildAt(0).getTop();
            // Integer halving, so a scroll of 51 moves the header 25 px.
            mParallaxView.setTranslationY(scrollY / 2);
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

    public void setActionBar(ActionBar actionBar, Drawable actionBarBackground){
        mActionBar = actionBar;
        mActionBarBackground = actionBarBackground;
        // The drawable is applied at once, so actionBar must not be null.
        mActionBar.setBackgroundDrawable(actionBarBackground);
    }

}
