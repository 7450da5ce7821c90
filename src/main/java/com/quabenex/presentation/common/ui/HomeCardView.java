/*
 * Presents a home-screen card. The constructor inflates the card layout into this view, binds its
 * child views and turns taps on the inner container into Empty events on a relay. Both click
 * accessors return that same relay, and setters change the background, height, icon, title and
 * loading state.
 */
package com.quabenex.presentation.common.ui;

import io.reactivex.Observable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.cardview.widget.CardView;

import app.log.PicassoHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;

import v5.RxView;

import com.jakewharton.rxrelay2.PublishRelay;

public class HomeCardView extends CardView {

  @BindView(R.id.root_view)
  ViewGroup mRootView;

  @BindView(R.id.background_image)
  ImageView mBackgroundImage;

  @BindView(R.id.title_text_view)
  TextView mTitleTextView;

  @BindView(R.id.icon_image_view)
  ImageView mIconImageView;

  @BindView(R.id.container)
  ViewGroup mContainer;

  @BindView(R.id.loading)
  ProgressBar mLoading;

  /**
   * A relay never completes or errors, and it passes a click only to subscribers present at the
   * time of that click.
   */
  private final PublishRelay<Empty> clickSubject = PublishRelay.create();

  public HomeCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initView();
  }

  private void initView() {
    // Inflation attaches the layout as children of this card and must come before binding, since
    // binding looks the views up among them.
    View.inflate(getContext(), R.layout.view_home_card, this);
    ButterKnife.bind(this);
    // Only taps on the container count; errors from the click stream go to the empty handler and
    // are dropped.
    RxView.clicks(mContainer)
        .map(
            o -> new Empty()
        ).subscribe(this.clickSubject, error -> { });
  }

  public Observable<Empty> getClickSubject() {
    return clickSubject;
  }

  /** The card's clicks, as the home screen names them. */
  public Observable<Empty> clicks() {
    return clickSubject;
  }

  public void setBackgroundImage(@DrawableRes int resId) {
    PicassoHelper.fromResource(resId)
        .placeholder(R.drawable.placeholder_home_card)
        .fit()
        .centerCrop()
        .into(mBackgroundImage);
  }

  public void setHeight(float heightInDp) {
    ViewGroup.LayoutParams params = mContainer.getLayoutParams();
    // Converts dp to pixels with the screen density and truncates, so 120 dp at density 2.0 gives
    // 240 px; setting the params again makes the container lay out with the new height.
    params.height = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics()
    );
    mContainer.setLayoutParams(params);
  }

  public void setIcon(@DrawableRes Integer resId) {
    PicassoHelper.fromResource(resId).into(mIconImageView);
  }

  public void setTitle(String title) {
    mTitleTextView.setText(title);
  }

  public void setTitleVisibility(boolean visible) {
    // INVISIBLE keeps the title's space in the layout, whereas the loading bar below uses GONE and
    // gives its space up.
    mTitleTextView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }

  public void setLoadingVisibility(boolean visible) {
    mLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
