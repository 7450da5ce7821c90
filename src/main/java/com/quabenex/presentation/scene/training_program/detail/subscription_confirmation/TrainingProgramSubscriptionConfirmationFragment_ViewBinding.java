/*
 * ButterKnife binding that looks up the fragment's views in the inflated layout and assigns them
 * to its fields after the base class binds its own. Five views are required. The blur view and
 * cover image are optional and may be left null, which matches the @Nullable fields that the
 * fragment checks before use.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import eightbitlab.com.blurview.BlurView;

public class TrainingProgramSubscriptionConfirmationFragment_ViewBinding extends BaseFragment_ViewBinding {
    private TrainingProgramSubscriptionConfirmationFragment target;

    @UiThread
    public TrainingProgramSubscriptionConfirmationFragment_ViewBinding(TrainingProgramSubscriptionConfirmationFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mRootLayout'", RelativeLayout.class);
        // Optional lookup, so a layout without a blur view leaves the field null.
        target.mBlurView = Utils.findOptionalViewAsType(source, R.id.blurView, "field 'mBlurView'", BlurView.class);
        target.mProceedButton = Utils.findRequiredViewAsType(source, R.id.proceedButton, "field 'mProceedButton'", LinearLayout.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
        // Also optional, so layouts without a cover image leave this field null.
        target.mCoverImageView = Utils.findOptionalViewAsType(source, R.id.coverImageView, "field 'mCoverImageView'", ImageView.class);
        target.mBadgeImageView = Utils.findRequiredViewAsType(source, R.id.badgeImageView, "field 'mBadgeImageView'", ImageView.class);
        target.mConfirmationNameTextView = Utils.findRequiredViewAsType(source, R.id.confirmationNameTextView, "field 'mConfirmationNameTextView'", TextView.class);
    }
}
