/*
 * Shows a training program at its halfway point: title, completed-days text, remaining days, a
 * progress bar, a badge and an optional cover image, plus proceed and see-home buttons.
 * onCreateView binds the views and, when no presenter is set, injects one through a freshly built
 * component. It then wires button clicks into relays and pushes the program id into the relay the
 * presenter listens on. The presenter answers through showTrainingProgram or the navigation
 * methods, and onDestroy disposes it.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quabenex.presentation.common.base.BaseFragment;

import v5.RxView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.daasuu.ahp.AnimateHorizontalProgressBar;


import component.api.ComponentProvider;

import eightbitlab.com.blurview.BlurView;

import app.log.PicassoHelper;

import app.navigation.ActivityNavigator;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;

public class TrainingProgramHalfCompletedFragment extends BaseFragment implements TrainingProgramHalfCompletedView, ComponentProvider {

    @BindView(R.id.iv_badgeImageView)
    ImageView mBadgeImageView;

    /**
     * Optional binding that is null when the layout lacks the view, so each use checks for null
     * first.
     */
    @Nullable
    @BindView(R.id.bv_blurView)
    BlurView mBlurView;

    @BindView(R.id.ll_contentLayout)
    LinearLayout mContentLayout;

    /**
     * Also optional; showTrainingProgram loads a cover image only when this view is present.
     */
    @Nullable
    @BindView(R.id.iv_coverImageView)
    ImageView mCoverImageView;

    @BindView(R.id.tv_daysTextView)
    TextView mDaysTextView;

    @BindView(R.id.rl_proceedButton)
    RelativeLayout mProceedButton;

    @BindView(R.id.pb_progress)
    AnimateHorizontalProgressBar mProgress;

    @BindView(R.id.ll_rootLayout)
    RelativeLayout mRootLayout;

    @BindView(R.id.ll_seeHomeButton)
    LinearLayout mSeeHomeButton;

    @BindView(R.id.tv_subTitleTextView)
    TextView mSubTitleTextView;

    @BindView(R.id.tv_titleTextView)
    TextView mTitleTextView;
    String trainingProgramId;
    TrainingProgramHalfCompletedPresenter presenter;
    /**
     * Carries the program id to the presenter's load stream. It does not replay values, so an id
     * accepted with no subscriber is lost.
     */
    private final PublishRelay trainingProgramIdSubject = PublishRelay.create();
    /**
     * The click relays outlive the views. Each onCreateView feeds the new buttons' clicks into the
     * same relays, so the presenter's one subscription keeps receiving them.
     */
    private final PublishRelay proceedClicks = PublishRelay.create();
    private final PublishRelay seeHomeClicks = PublishRelay.create();

    public static TrainingProgramHalfCompletedFragment newInstance(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("TRAINING_PROGRAM_ID", str);
        TrainingProgramHalfCompletedFragment trainingProgramHalfCompletedFragment = new TrainingProgramHalfCompletedFragment();
        trainingProgramHalfCompletedFragment.setArguments(bundle);
        return trainingProgramHalfCompletedFragment;
    }

    private void setupListeners() {
        BlurView blurView = this.mBlurView;
        if (blurView != null) {
            blurView.b(this.mRootLayout).c(this.mRootLayout.getBackground()).f(8.0f);
        }
        // Each click becomes an Empty value for the relay. The empty error callback swallows
        // stream errors instead of passing them to RxJava's global error handler.
        RxView.clicks(this.mProceedButton).map(click -> new Empty()).subscribe(this.proceedClicks, error -> { });
        RxView.clicks(this.mSeeHomeButton).map(click -> new Empty()).subscribe(this.seeHomeClicks, error -> { });
    }

    @Override
    public TrainingProgramHalfCompletedComponent getComponent() {
        // Builds a new component on each call, pairing this fragment as the view with the current
        // context.
        return DaggerTrainingProgramHalfCompletedComponent.builder().appComponent(getAppComponent()).module(new TrainingProgramHalfCompletedModule(this, getContext())).build();
    }

    @Override
    public Observable loadTrigger() {
        return this.trainingProgramIdSubject;
    }

    @Override
    public Observable proceedClickStream() {
        return this.proceedClicks;
    }

    @Override
    public Observable seeHomeClickStream() {
        return this.seeHomeClicks;
    }

    @Override
    public void navigateToExecution() {
        // Proceeding only closes this screen; no other screen is started here.
        closeScreen();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_training_program_half_completed, viewGroup, false);
        ButterKnife.bind(this, inflate);
        // Injects only once per fragment instance. A recreated view reuses the existing presenter
        // and its subscriptions.
        if (this.presenter == null) {
            getComponent().inject(this);
        }
        // When shown as a dialog, the toolbar is hidden; otherwise it is set up transparent with
        // an up arrow.
        if (getShowsDialog()) {
            hideToolbar();
        } else {
            setupActionBar();
            configureTransparentToolbar();
            showHomeAsUp();
        }
        setupListeners();
        Bundle arguments = getArguments();
        // Falls back to an empty id when no arguments were set, for example in a fragment built
        // without newInstance, and that empty id is still sent to the presenter.
        String string = "";
        if (arguments != null) {
            string = getArguments().getString("TRAINING_PROGRAM_ID", "");
        }
        this.trainingProgramId = string;
        // Triggers the load. It must come after the injection above, because the relay reaches
        // only the subscribers present at this moment.
        this.trainingProgramIdSubject.accept(string);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TrainingProgramHalfCompletedPresenter trainingProgramHalfCompletedPresenter = this.presenter;
        if (trainingProgramHalfCompletedPresenter != null) {
            // Disposes the presenter's subscriptions to the relays, so the presenter no longer
            // calls back into this fragment.
            trainingProgramHalfCompletedPresenter.dispose();
        }
    }

    @Override
    public void navigateToHome() {
        ActivityNavigator.openHome(getContext());
    }

    @Override
    public void showTrainingProgram(TrainingProgramHalfCompletedUiModel trainingProgramHalfCompletedUiModel) {
        setToolbarTitle(trainingProgramHalfCompletedUiModel.title);
        this.mTitleTextView.setText(trainingProgramHalfCompletedUiModel.title);
        // The subtitle is a fixed string; only the days line depends on the model.
        this.mSubTitleTextView.setText(getString(R.string.user_has_completed_days));
        this.mDaysTextView.setText(getString(R.string.number_of_days, Integer.valueOf(trainingProgramHalfCompletedUiModel.remainingDays)));
        this.mProgress.setMax(100);
        // The bar always animates to 50 out of 100, whatever the model holds.
        this.mProgress.setProgressWithAnim(50);
        PicassoHelper.fromUrl(trainingProgramHalfCompletedUiModel.badgeImageUrl).fit().centerCrop().into(this.mBadgeImageView);
        if (this.mCoverImageView != null) {
            // The is_tablet boolean resource picks either the tablet cover URL or the mobile cover
            // URL.
            PicassoHelper.fromUrl(getResources().getBoolean(R.bool.is_tablet) ? trainingProgramHalfCompletedUiModel.tabletCoverImageUrl : trainingProgramHalfCompletedUiModel.mobileCoverImageUrl).fit().centerCrop().into(this.mCoverImageView);
        }
    }
}
