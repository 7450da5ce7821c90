/*
 * A one-shot layout listener registered by DashboardTabsFragment.resizeCharts: after the next
 * layout it unregisters itself and posts a scroll of the scroll view to the top.
 */
package com.quabenex.legacy.ui.dashboard;

import android.view.View;
import android.view.ViewTreeObserver;

class ScrollToTopListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DashboardTabsFragment outer;

    ScrollToTopListener(DashboardTabsFragment fragment) {
        outer = fragment;
    }

    @Override
    public void onGlobalLayout() {
        outer.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        outer.scrollView.post(() -> outer.scrollView.fullScroll(View.FOCUS_UP));
    }
}
