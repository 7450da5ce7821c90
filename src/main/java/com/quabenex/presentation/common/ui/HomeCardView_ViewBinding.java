/*
 * Connects a HomeCardView to its inflated layout. The constructor looks up six views in source by
 * id and stores them in the card's fields, and unbind later nulls them so the card no longer holds
 * those views.
 */
package com.quabenex.presentation.common.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import com.quabenex.R;

public class HomeCardView_ViewBinding implements Unbinder {
  private HomeCardView target;

  @UiThread
  public HomeCardView_ViewBinding(HomeCardView target, View source) {
    this.target = target;

    // Each lookup gives the view id, a description of the field and the class the found view is
    // cast to.
    target.mRootView = viewbinding.ViewFinder.findViewAsType(source, R.id.rootView, "field 'mRootView'", ViewGroup.class);
    target.mBackgroundImage = viewbinding.ViewFinder.findViewAsType(source, R.id.background_image, "field 'mBackgroundImage'", ImageView.class);
    target.mTitleTextView = viewbinding.ViewFinder.findViewAsType(source, R.id.title_text_view, "field 'mTitleTextView'", TextView.class);
    target.mIconImageView = viewbinding.ViewFinder.findViewAsType(source, R.id.home_card_icon_image_view, "field 'mIconImageView'", ImageView.class);
    target.mContainer = viewbinding.ViewFinder.findViewAsType(source, R.id.terms_content, "field 'mContainer'", ViewGroup.class);
    target.mLoading = viewbinding.ViewFinder.findViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeCardView target = this.target;
    // Clearing target first makes any second unbind throw rather than clear the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mBackgroundImage = null;
    target.mTitleTextView = null;
    target.mIconImageView = null;
    target.mContainer = null;
    target.mLoading = null;
  }
}
