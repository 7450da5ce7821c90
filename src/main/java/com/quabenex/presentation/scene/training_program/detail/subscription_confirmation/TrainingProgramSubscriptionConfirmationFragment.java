/*
 * Shows the confirmation screen for one training program and acts as its ConfirmationView.
 * onCreateView binds the views and builds a component that injects a presenter. It then configures
 * the toolbar for dialog or full-screen mode, wires the proceed button and finally emits the
 * program id from the arguments. Input leaves the fragment through two PublishRelays exposed by
 * getProgramIdSignal and getProceedSignal, and results come back through showProgram and
 * onProceedClick. The presenter is disposed in onDestroy.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import confirmation.ConfirmationComponent;
import confirmation.ConfirmationPresenter;
import confirmation.ConfirmationView;

import io.reactivex.Observable;

import com.quabenex.presentation.common.base.BaseFragment;

import component.api.ComponentProvider;

import app.log.PicassoHelper;

import v5.a_2;

import com.jakewharton.rxrelay2.PublishRelay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.AppUtils.SpannableTextHelper;

import eightbitlab.com.blurview.BlurView;

public class TrainingProgramSubscriptionConfirmationFragment extends BaseFragment implements ConfirmationView, ComponentProvider {
    /**
     * PublishRelay keeps no value, so an item emitted before a subscriber arrives is never
     * delivered to that subscriber.
     */
    private final PublishRelay programIdRelay = PublishRelay.create();
    private final PublishRelay proceedRelay = PublishRelay.create();

    public static final String EXTRA_TRAINING_PROGRAM_ID = "TRAINING_PROGRAM_ID";

    /**
     * Set in onCreateView from the arguments, defaulting to an empty string.
     */
    String programId;

    @BindView(R.id.confirmationNameTextView)
    TextView mConfirmationNameTextView;
    @BindView(R.id.rootLayout)
    RelativeLayout mRootLayout;
    @BindView(R.id.blurView)
    @Nullable
    BlurView mBlurView;
    @BindView(R.id.proceedButton)
    LinearLayout mProceedButton;
    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.coverImageView)
    @Nullable
    ImageView mCoverImageView;
    @BindView(R.id.badgeImageView)
    ImageView mBadgeImageView;

    /**
     * Assigned by FragmentMembersInjector during onCreateView and null until then.
     */
    ConfirmationPresenter presenter;


    private void setupBlurAndProceed() {

        // Blur is applied only when the layout includes the optional blur view.
        if (mBlurView != null) {
            mBlurView.b(mRootLayout)
                    .c(mRootLayout.getBackground())
                    .f(8);
        }

        // Each click on the proceed button is forwarded as an event
        a_2.a(mProceedButton)
                .map(v -> new Empty())
                .subscribe(proceedRelay, error -> { });
    }

    /**
     * Stores the id in the arguments bundle, where onCreateView reads it back; Android keeps
     * arguments across fragment recreation.
     */
    public static TrainingProgramSubscriptionConfirmationFragment newInstance(String programId) {

        Bundle args = new Bundle();
        args.putString(EXTRA_TRAINING_PROGRAM_ID,programId);

        TrainingProgramSubscriptionConfirmationFragment f = new TrainingProgramSubscriptionConfirmationFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void showProgram(ConfirmationData data) {
        // The id, not the title, becomes the displayed name, with its first character upper-cased,
        // so "yoga" becomes "Yoga"; the id must be non-empty, since charAt(0) throws on an empty
        // builder.
        StringBuilder programTitle = new StringBuilder(data.programId);
        programTitle.setCharAt(0, Character.toUpperCase(programTitle.charAt(0)));
        String programName = programTitle.toString();

        String confirmationText = getString(R.string.subscription_confirmation_body, programName);
        mConfirmationNameTextView.setText(SpannableTextHelper.typefaceText(confirmationText, programName,
                BTLiveApplication.TypefaceCache.getTypeface(getContext(), getString(R.string.mont_bold))));

        mTitleTextView.setText(data.program.title);

        setToolbarTitle(data.program.title);

        PicassoHelper.fromUrl(data.program.badgeImage)
                .fit()
                .centerCrop()
                .into(mBadgeImageView);

        if (mCoverImageView != null) {
            // When the is_tablet boolean resource is true the tablet cover loads, otherwise the
            // mobile cover; this is skipped entirely if the layout has no cover view.
            PicassoHelper.fromUrl(getResources().getBoolean(R.bool.is_tablet) ? data.program.tabletCoverImage : data.program.mobileCoverImage)
                    .fit()
                    .centerCrop()
                    .into(mCoverImageView);
        }
    }

    @Override
    public Observable getProgramIdSignal() {
        // Returned as is, so a subscriber sees only ids accepted after it subscribed.
        return programIdRelay;
    }
    @Override
    public Observable getProceedSignal() {
        return proceedRelay;
    }
    @Override
    public void onProceedClick() {
        closeScreen();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription_confirmation, container, false);
        ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind and before the id emission below, so a presenter that
        // subscribes while it is being built still receives the id.
        getComponent().inject(this);

        // Dialog mode hides the toolbar instead of configuring the action bar.
        if (getShowsDialog()) {
            hideToolbar();
        }
        else {
            setupActionBar();
            configureTransparentToolbar();
            showHomeAsUp();
        }

        setupBlurAndProceed();

        // Missing arguments, or a missing or null id, give an empty string rather than null.
        programId = (getArguments() != null) ? getArguments().getString(EXTRA_TRAINING_PROGRAM_ID,"") : "";
        programIdRelay.accept(programId);

        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is still null if the fragment is destroyed before onCreateView ever ran.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public ConfirmationComponent getComponent() {
        // Each call builds a new component, whose module captures this fragment as the view along
        // with its current context.
        return TrainingProgramSubscriptionComponent.builder()
                .dependencies(getAppComponent())
                .module(new SubscriptionConfirmationModule(this, getContext()))
                .build();
    }
}
