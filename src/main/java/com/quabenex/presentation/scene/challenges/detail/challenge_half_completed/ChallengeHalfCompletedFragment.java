/*
 * Displays the halfway result of a challenge and turns its two buttons into streams. onCreateView
 * binds views, injects the presenter, configures the toolbar and buttons, then emits the challenge
 * id from the arguments on challengeIdSubject. The presenter listens to challengeIds,
 * proceedClicks and seeHomeClicks, and calls back into showChallengeInfo, closeScreen and
 * navigateHome. The layout is shared with the completed screen, so two of its views are optional.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_half_completed;

import io.reactivex.Observable;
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
import com.daasuu.ahp.AnimateHorizontalProgressBar;

import component.api.ComponentProvider;
import eightbitlab.com.blurview.BlurView;
import app.log.PicassoHelper;
import com.quabenex.presentation.common.base.BaseFragment;
import app.navigation.ActivityNavigator;

public class ChallengeHalfCompletedFragment extends BaseFragment implements ChallengeHalfCompletedView, ComponentProvider {

    private static final String CHALLENGE_ID_KEY = "CHALLENGE_ID";

    /**
     * Relays hold no value: an event emitted with no subscriber is dropped, so the presenter must
     * subscribe before onCreateView emits.
     */
    private final PublishRelay proceedSubject = PublishRelay.create();
    private final PublishRelay seeHomeSubject = PublishRelay.create();
    private final PublishRelay challengeIdSubject = PublishRelay.create();

    String challengeId;

    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.content_layout)
    LinearLayout mContentLayout;
    @Nullable
    @BindView(R.id.blur_view)
    BlurView mBlurView;
    @BindView(R.id.proceed_action_button)
    RelativeLayout mProceedButton;
    @BindView(R.id.see_home_button)
    LinearLayout mSeeHomeButton;
    @BindView(R.id.title)
    TextView mTitleTextView;
    @BindView(R.id.sub_title)
    TextView mSubTitleTextView;
    @Nullable
    @BindView(R.id.cover)
    ImageView mCoverImageView;
    @BindView(R.id.badge_image_view)
    ImageView mBadgeImageView;
    @BindView(R.id.progress)
    AnimateHorizontalProgressBar mProgress;
    @BindView(R.id.days_text_view)
    TextView mDaysTextView;

    ChallengeHalfCompletedPresenter presenter;

    public static ChallengeHalfCompletedFragment newInstance(String challengeId) {
        Bundle args = new Bundle();
        args.putString(CHALLENGE_ID_KEY, challengeId);

        ChallengeHalfCompletedFragment fragment = new ChallengeHalfCompletedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setUpViews() {
        // blur_view is optional in the binding, so this step is skipped when the layout has none.
        if (mBlurView != null) {
            mBlurView
                .b(mRootLayout)
                .c(mRootLayout.getBackground())
                .f(8f);
        }
        // Each emission is mapped to Empty and pushed into proceedSubject; the empty error handler
        // ignores failures instead of sending them to RxJava's global error handler.
        v5.a_2.a(mProceedButton).map(e -> new Empty()).subscribe(proceedSubject, error -> { });
        v5.a_2.a(mSeeHomeButton).map(e -> new Empty()).subscribe(seeHomeSubject, error -> { });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ChallengeHalfCompletedComponent getComponent() {
        return DaggerChallengeHalfCompletedComponent.builder()
            .setDependencies(getAppComponent())
            .setModule(new ChallengeHalfCompletedModule(this, getContext()))
            .build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge_completed, container, false);
        ButterKnife.bind(this, view);
        // The layout is the completed screen's too: its picture button has no use here.
        view.findViewById(R.id.take_picture_btn).setVisibility(View.GONE);
        // ChallengeHalfCompletedPresenter subscribes to the relays in its constructor, so it has
        // to exist before challengeIdSubject.accept runs below.
        this.getComponent().inject(this);

        // Shown as a dialog the fragment hides the toolbar; otherwise it sets up the action bar
        // with an up arrow and a transparent toolbar.
        if (this.getShowsDialog()) {
            hideToolbar();
        } else {
            setupActionBar();
            showHomeAsUp();
            configureTransparentToolbar();
        }

        setUpViews();

        // Falls back to an empty id when the arguments or the key are missing; that id is still
        // emitted and fetched.
        challengeId = getArguments() != null ? getArguments().getString(CHALLENGE_ID_KEY, "") : "";
        challengeIdSubject.accept(challengeId);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public Observable challengeIds() {
        return challengeIdSubject;
    }

    @Override
    public Observable proceedClicks() {
        return proceedSubject;
    }

    @Override
    public Observable seeHomeClicks() {
        return seeHomeSubject;
    }

    @Override
    public void showChallengeInfo(ChallengeHalfCompletedUiModel model) {
        setToolbarTitle(model.title);

        mTitleTextView.setText(model.title);
        mSubTitleTextView.setText(getString(R.string.challenge_completed_subtitle));
        // days is the count computed by the mapper, formatted into the challenge_days_count
        // string.
        mDaysTextView.setText(getString(R.string.challenge_days_count, model.days));

        // Progress is fixed at 50 of a maximum of 100, so the bar always shows half, whatever the
        // model holds.
        int progress = 50;
        mProgress.setMax(100);
        mProgress.setProgressWithAnim(progress);

        PicassoHelper.fromUrl(model.badgeImageUrl).fit().centerCrop().into(mBadgeImageView);
        if (mCoverImageView != null) {
            // Cover is loaded only when the layout has a cover view, picking tabletCoverUrl when
            // R.bool.is_tablet is true and mobileCoverUrl otherwise.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            PicassoHelper.fromUrl(isTablet ? model.tabletCoverUrl : model.mobileCoverUrl).fit().centerCrop().into(mCoverImageView);
        }
    }

    @Override
    public void closeScreen() {
        super.closeScreen();
    }

    @Override
    public void navigateHome() {
        ActivityNavigator.openHome(getContext());
    }
}
