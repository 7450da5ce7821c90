/*
 * Compound card view that inflates view_card into itself and exposes setters for its title,
 * subtitle, background and marker images, dividers, loading spinner and height. Clicks on the
 * inner container become Empty events pushed through a relay, so callers subscribe through
 * getClicks without touching the views.
 */
package com.quabenex.presentation.common.ui;

import io.reactivex.Observable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.log.PicassoHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;

import v5.RxView;

import com.jakewharton.rxrelay2.PublishRelay;

public class CardView extends RelativeLayout {

    @BindView(R.id.mTitleTextView)
    TextView mTitleTextView;

    @BindView(R.id.mSubTitleTextView)
    TextView mSubTitleTextView;

    @BindView(R.id.mBackgroundImage)
    ImageView mBackgroundImage;

    @BindView(R.id.mMarkerContainer)
    RelativeLayout mMarkerContainer;

    @BindView(R.id.mMarkerImage)
    ImageView mMarkerImage;

    @BindView(R.id.mContainer)
    RelativeLayout mContainer;

    @BindView(R.id.mLoading)
    ProgressBar mLoading;

    @BindView(R.id.mRootView)
    RelativeLayout mRootView;

    @BindView(R.id.mDividerTop)
    View mDividerTop;

    @BindView(R.id.mDividerBottom)
    View mDividerBottom;

    /**
     * Subscribed to the container clicks once in setUp and handed out by getClicks, so every
     * subscriber shares that single click source.
     */
    private final PublishRelay clickRelay = PublishRelay.create();

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp();
    }

    private void setUp() {
        // The layout must be inflated before binding, because ButterKnife looks the annotated
        // views up among this view's children.
        inflate(getContext(), R.layout.view_card, this);
        ButterKnife.bind(this);

        // Errors from the click stream go to the empty consumer and are dropped, because a relay
        // has no error channel.
        RxView.clicks(mContainer)
                .map(a -> new Empty())
                .subscribe(clickRelay, error -> { });
    }

    public Observable<Empty> getClicks() {
        return clickRelay;
    }

    public void loadImage(final String imageUrl, @DrawableRes int drawableRes) {
        // An empty URL is passed on as null, and the same drawable serves as both placeholder and
        // error image, so the card shows it while loading and on failure.
        PicassoHelper.fromUrl(TextUtils.isEmpty(imageUrl) ? null : imageUrl)
                .placeholder(drawableRes)
                .error(drawableRes)
                .fit()
                .centerCrop()
                .into(mBackgroundImage);
    }

    public void setBackgroundImage(@DrawableRes int drawableRes) {
        PicassoHelper.fromResource(drawableRes)
                .fit()
                .centerCrop()
                .into(mBackgroundImage);
    }

    public void setBottomDividerVisibility(final boolean visible) {
        mDividerBottom.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setHeight(final float dpHeight) {

        final ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        // Converts dp to pixels using the screen density and truncates the result; for example,
        // 100 dp at density 2.0 gives 200 px.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpHeight, getResources().getDisplayMetrics());
        mContainer.setLayoutParams(params);
    }

    public void setLoadingVisibility(final boolean visible) {
        mLoading.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMarkerImage(@DrawableRes int drawableRes) {
        PicassoHelper.fromResource(drawableRes).into(mMarkerImage);
    }

    public void setMarkerVisibility(final boolean visible) {
        mMarkerContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubTitle(final String subtitle) {
        mSubTitleTextView.setText(subtitle);
    }

    public void setTitle(final String title) {
        mTitleTextView.setText(title);
    }

    public void setTitleVisibility(final boolean visible) {
        // The title becomes INVISIBLE rather than GONE, so it keeps its space in the layout,
        // unlike the other views hidden here.
        mTitleTextView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setTopDividerVisibility(final boolean visible) {
        mDividerTop.setVisibility(visible ? VISIBLE : GONE);
    }
}
