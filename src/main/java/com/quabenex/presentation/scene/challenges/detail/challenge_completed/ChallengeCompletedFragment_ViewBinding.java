/*
 * Finds each view of the inflated fragment layout by id and assigns it to the matching field of
 * ChallengeCompletedFragment; the fragment's ButterKnife.bind call triggers this. Most fields use
 * required lookups. The blur view and cover image use optional lookups and may stay null, which is
 * why the fragment null-checks them. Each quoted field name only serves to describe a failed
 * lookup.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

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

import nl.dionsegijn.konfetti.KonfettiView;

public class ChallengeCompletedFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChallengeCompletedFragment target;

  @UiThread
  public ChallengeCompletedFragment_ViewBinding(ChallengeCompletedFragment target, View source) {
    // The base binding runs first, so the inherited bindings are in place before this class's own.
    // The target is kept in a field.
    super(target, source);

    this.target = target;

    // A required lookup throws if the id is missing from the layout or the view has another type.
    // A layout lacking any of these ids therefore fails at bind time, not later.
    target.mRootLayout = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.fragment_challenge_completed_root_layout, "field 'mRootLayout'", RelativeLayout.class);
    target.mContentLayout = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.fragment_challenge_completed_content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mKonfettiView = (KonfettiView) Utils.findRequiredViewAsType(source, R.id.konfetti_view, "field 'mKonfettiView'", KonfettiView.class);
    // This optional lookup leaves mBlurView null when the id is absent instead of throwing.
    target.mBlurView = (BlurView) Utils.findOptionalViewAsType(source, R.id.fragment_challenge_completed_blurView, "field 'mBlurView'", BlurView.class);
    target.mProceedButton = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.fragment_challenge_completed_proceed_button, "field 'mProceedButton'", RelativeLayout.class);
    target.mProceedButtonText = (TextView) Utils.findRequiredViewAsType(source, R.id.fragment_challenge_completed_proceed_button_text, "field 'mProceedButtonText'", TextView.class);
    target.mSeeHomeButton = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.see_home_button, "field 'mSeeHomeButton'", LinearLayout.class);
    target.mTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.challenge_title, "field 'mTitleTextView'", TextView.class);
    target.mSubTitleTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.challenge_sub_title, "field 'mSubTitleTextView'", TextView.class);
    // Also optional; showCompletedChallenge skips loading the cover when this stays null.
    target.mCoverImageView = (ImageView) Utils.findOptionalViewAsType(source, R.id.fragment_challenge_completed_header_cover_imageView, "field 'mCoverImageView'", ImageView.class);
    target.mBadgeImageView = (ImageView) Utils.findRequiredViewAsType(source, R.id.fragment_challenge_completed_badge_imageView, "field 'mBadgeImageView'", ImageView.class);
    target.mExpenditureTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.fragment_challenge_completed_calories_extra_textView, "field 'mExpenditureTextView'", TextView.class);
    target.mTotalDurationTextView = (TextView) Utils.findRequiredViewAsType(source, R.id.fragment_challenge_completed_total_duration_textView, "field 'mTotalDurationTextView'", TextView.class);
    target.mTakePicture = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.take_picture_btn, "field 'mTakePicture'", RelativeLayout.class);
    target.mProgress = (AnimateHorizontalProgressBar) Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", AnimateHorizontalProgressBar.class);
  }
}
