/*
 * Looks up each bound view of the fragment inside the inflated source view and assigns it to the
 * matching fragment field, after the base class binding has run.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import eightbitlab.com.blurview.BlurView;

import nl.dionsegijn.konfetti.KonfettiView;

import viewbinding.ViewFinder;

public class TrainingProgramCompletedFragment_ViewBinding extends BaseFragment_ViewBinding {

    private TrainingProgramCompletedFragment fragment;

    @UiThread
    public TrainingProgramCompletedFragment_ViewBinding(TrainingProgramCompletedFragment fragment, View source) {
        // The superclass binding runs first, so the views bound by BaseFragment_ViewBinding are
        // set before this class's fields.
        super(fragment, source);
        this.fragment = fragment;

        // Each lookup passes the view id, a description naming the target field and the expected
        // class; the ids and classes here must agree with the fragment's @BindView annotations.
        fragment.mRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_root_layout, "field 'mRootLayout'", RelativeLayout.class);
        fragment.mContentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_content, "field 'mContentLayout'", LinearLayout.class);
        // The confetti view is required: showConfetti reads its width and active systems without a
        // null check.
        fragment.mKonfettiView = ViewFinder.findRequiredViewAsType(source, R.id.layout_konfetti, "field 'mKonfettiView'", KonfettiView.class);
        // layout_blur is looked up with the optional variant, matching its @Nullable field; the
        // fragment checks it for null before setting up blur, since the inflated layout need not
        // contain it.
        fragment.mBlurView = ViewFinder.findOptionalViewAsType(source, R.id.layout_blur, "field 'mBlurView'", BlurView.class);
        fragment.mProceedButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_proceed_button, "field 'mProceedButton'", RelativeLayout.class);
        fragment.mProceedButtonText = ViewFinder.findRequiredViewAsType(source, R.id.text_proceed_button, "field 'mProceedButtonText'", TextView.class);
        fragment.mSeeHomeButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_see_home, "field 'mSeeHomeButton'", LinearLayout.class);
        fragment.mTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleTextView'", TextView.class);
        fragment.mSubTitleTextView = ViewFinder.findRequiredViewAsType(source, R.id.text_subtitle, "field 'mSubTitleTextView'", TextView.class);
        // image_cover is the other optional lookup; showProgram loads a cover image only when this
        // view was found.
        fragment.mCoverImageView = ViewFinder.findOptionalViewAsType(source, R.id.image_cover, "field 'mCoverImageView'", ImageView.class);
        fragment.mBadgeImageView = ViewFinder.findRequiredViewAsType(source, R.id.image_badge, "field 'mBadgeImageView'", ImageView.class);
        fragment.mExpenditureTextView = ViewFinder.findRequiredViewAsType(source, R.id.text_calorie, "field 'mExpenditureTextView'", TextView.class);
        fragment.mTotalDurationTextView = ViewFinder.findRequiredViewAsType(source, R.id.text_duration, "field 'mTotalDurationTextView'", TextView.class);
        fragment.mTakePicture = ViewFinder.findRequiredViewAsType(source, R.id.layout_take_picture, "field 'mTakePicture'", RelativeLayout.class);
        fragment.mProgress = ViewFinder.findRequiredViewAsType(source, R.id.layout_progress, "field 'mProgress'", AnimateHorizontalProgressBar.class);
    }
}
