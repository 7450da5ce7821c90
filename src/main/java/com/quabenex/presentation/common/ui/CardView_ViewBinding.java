/*
 * Binds CardView's annotated fields to views found under a source view and clears them again on
 * unbind. The constructor assigns every field from its layout id and unbind nulls the same fields,
 * so both lists must change together when CardView gains or loses a bound view.
 */
package com.quabenex.presentation.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class CardView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private CardView target;

  @UiThread
  public CardView_ViewBinding(CardView target, View source) {
    this.target = target;

    target.mRootView = ViewFinder.findViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
    target.mBackgroundImage = ViewFinder.findViewAsType(source, R.id.mBackgroundImage, "field 'mBackgroundImage'", ImageView.class);
    target.mTitleTextView = ViewFinder.findViewAsType(source, R.id.mTitleTextView, "field 'mTitleTextView'", TextView.class);
    target.mSubTitleTextView = ViewFinder.findViewAsType(source, R.id.mSubTitleTextView, "field 'mSubTitleTextView'", TextView.class);
    target.mMarkerContainer = ViewFinder.findViewAsType(source, R.id.mMarkerContainer, "field 'mMarkerContainer'", RelativeLayout.class);
    target.mMarkerImage = ViewFinder.findViewAsType(source, R.id.mMarkerImage, "field 'mMarkerImage'", ImageView.class);
    target.mContainer = ViewFinder.findViewAsType(source, R.id.mContainer, "field 'mContainer'", RelativeLayout.class);
    target.mLoading = ViewFinder.findViewAsType(source, R.id.mLoading, "field 'mLoading'", ProgressBar.class);
    // The dividers are declared as plain View, so they are found without a type check.
    target.mDividerTop = ViewFinder.findView(source, R.id.mDividerTop, "field 'mDividerTop'");
    target.mDividerBottom = ViewFinder.findView(source, R.id.mDividerBottom, "field 'mDividerBottom'");
  }

  @Override
  public void unbind() {
    CardView target = this.target;
    // A second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call hits the
    // check above.
    this.target = null;

    target.mRootView = null;
    target.mBackgroundImage = null;
    target.mTitleTextView = null;
    target.mSubTitleTextView = null;
    target.mMarkerContainer = null;
    target.mMarkerImage = null;
    target.mContainer = null;
    target.mLoading = null;
    target.mDividerTop = null;
    target.mDividerBottom = null;
  }
}
