/*
 * Binds the fragment's annotated fields to views in an inflated layout, one lookup per field by
 * resource id. A required lookup throws an IllegalStateException naming the field when the id is
 * missing or the view has the wrong type. The blur and cover lookups are optional and leave their
 * fields null instead.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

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

public class TrainingProgramHalfCompletedFragment_ViewBinding extends BaseFragment_ViewBinding {
    private TrainingProgramHalfCompletedFragment target;

    @UiThread
    public TrainingProgramHalfCompletedFragment_ViewBinding(TrainingProgramHalfCompletedFragment trainingProgramHalfCompletedFragment, View view) {
        super(trainingProgramHalfCompletedFragment, view);
        this.target = trainingProgramHalfCompletedFragment;
        // The description string goes into the exception message, so it must name the field being
        // bound.
        trainingProgramHalfCompletedFragment.mRootLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.ll_rootLayout, "field 'mRootLayout'", RelativeLayout.class);
        trainingProgramHalfCompletedFragment.mContentLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_contentLayout, "field 'mContentLayout'", LinearLayout.class);
        // Optional, so a null here is expected, and setupListeners then skips the blur setup.
        trainingProgramHalfCompletedFragment.mBlurView = (BlurView) Utils.findOptionalViewAsType(view, R.id.bv_blurView, "field 'mBlurView'", BlurView.class);
        trainingProgramHalfCompletedFragment.mProceedButton = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rl_proceedButton, "field 'mProceedButton'", RelativeLayout.class);
        trainingProgramHalfCompletedFragment.mSeeHomeButton = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.ll_seeHomeButton, "field 'mSeeHomeButton'", LinearLayout.class);
        trainingProgramHalfCompletedFragment.mTitleTextView = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_titleTextView, "field 'mTitleTextView'", TextView.class);
        trainingProgramHalfCompletedFragment.mSubTitleTextView = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_subTitleTextView, "field 'mSubTitleTextView'", TextView.class);
        // Optional as well; showTrainingProgram loads a cover image only when this view exists.
        trainingProgramHalfCompletedFragment.mCoverImageView = (ImageView) Utils.findOptionalViewAsType(view, R.id.iv_coverImageView, "field 'mCoverImageView'", ImageView.class);
        trainingProgramHalfCompletedFragment.mBadgeImageView = (ImageView) Utils.findRequiredViewAsType(view, R.id.iv_badgeImageView, "field 'mBadgeImageView'", ImageView.class);
        trainingProgramHalfCompletedFragment.mProgress = (AnimateHorizontalProgressBar) Utils.findRequiredViewAsType(view, R.id.pb_progress, "field 'mProgress'", AnimateHorizontalProgressBar.class);
        trainingProgramHalfCompletedFragment.mDaysTextView = (TextView) Utils.findRequiredViewAsType(view, R.id.tv_daysTextView, "field 'mDaysTextView'", TextView.class);
    }
}
