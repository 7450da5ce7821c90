/*
 * Binds the views of ChallengeHalfCompletedFragment after the base binding runs. Views marked
 * @Nullable in the fragment, blur_view and cover, use findOptionalViewAsType and are left null
 * when the layout lacks them; every other view uses findRequiredViewAsType, which fails with an
 * error naming the field if its id is absent or of another type.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import eightbitlab.com.blurview.BlurView;

public class ChallengeHalfCompletedFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChallengeHalfCompletedFragment target;

  @UiThread
  public ChallengeHalfCompletedFragment_ViewBinding(ChallengeHalfCompletedFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Each cast matches the field's declared type; changing a view's class in the layout or the
    // fragment requires changing both the cast and the class argument here.
    target.mRootLayout = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mContentLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    // Optional lookup, matching the null check in setUpViews.
    target.mBlurView = (BlurView) Utils.findOptionalViewAsType(source, R.id.blur_view, "field 'mBlurView'", BlurView.class);
    target.mProceedButton = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.proceed_action_button, "field 'mProceedButton'", RelativeLayout.class);
    target.mSeeHomeButton = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.see_home_button, "field 'mSeeHomeButton'", LinearLayout.class);
    target.mTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleTextView'", TextView.class);
    target.mSubTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubTitleTextView'", TextView.class);
    // Optional lookup, matching the null check in showChallengeInfo.
    target.mCoverImageView = (ImageView) Utils.findOptionalViewAsType(source, R.id.cover, "field 'mCoverImageView'", ImageView.class);
    target.mBadgeImageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.badge_image_view, "field 'mBadgeImageView'", ImageView.class);
    target.mProgress = (AnimateHorizontalProgressBar) Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", AnimateHorizontalProgressBar.class);
    target.mDaysTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.days_text_view, "field 'mDaysTextView'", TextView.class);
  }

}
