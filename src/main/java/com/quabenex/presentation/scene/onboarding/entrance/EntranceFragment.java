/*
 * Shows the entrance screen: a looping background video, a swipeable intro carousel with a page
 * indicator, and two buttons that open the home login. onCreateView binds the views, builds an
 * EntranceComponent to inject presenter, analytics tracker and player, then sets up the video,
 * pages, click listeners and entry animations in that order. onDestroyView cancels pending
 * callbacks on the fragment's handler and releases the player. onPause and onResume also call into
 * the pager, and onResume updates gear state after a short delay.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.GearUtils;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.presentation.common.base.BaseFragment;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import analytics.events.AnalyticsTracker;
import component.api.ComponentProvider;
import kotlin.Unit;
import app.navigation.ActivityNavigator;
import app.onboarding.EntranceListener;
import app.onboarding.EntrancePresenter;
import app.onboarding.EntranceView;
import com.jakewharton.rxrelay2.PublishRelay;

public class EntranceFragment extends BaseFragment implements EntranceView, ComponentProvider {
    /**
     * PublishRelay hands each value only to subscribers present when it is accepted and never
     * terminates with an error.
     */
    private final PublishRelay<Empty> eventBus = PublishRelay.create();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment; the position checks go through it so onDestroyView can cancel them all
     * at once.
     */
    private final android.os.Handler handler = new android.os.Handler();

    @Override
    public EntranceListener getComponent() {
        return EntranceComponent.builder()
                .dependencies(getAppComponent())
                .module(new EntranceModule(this, getContext()))
                .build();
    }

    /**
     * presenter, navigator and player are assigned by EntranceFragmentInjector during
     * getComponent().inject(this) and stay null until then.
     */
    EntrancePresenter presenter;

    AnalyticsTracker navigator;

    SimpleExoPlayer player;

    @BindView(R.id.playerView)
    PlayerView mSimpleExoPlayerView;

    @BindView(R.id.actionHave)
    TextView mHaveAccountView;

    @BindView(R.id.logo)
    View mLogoView;

    @BindView(R.id.actionStart)
    RelativeLayout mStartView;

    @BindView(R.id.viewpager)
    LoopingViewPager mViewPager;

    @BindView(R.id.indicator)
    PageIndicatorView mIndicatorView;

    IntroPagerAdapter adapter;

    private void setupIntroPages() {
        List<IntroItem> items = new ArrayList<>();

        IntroItem introItem1 = new IntroItem();
        introItem1.title = getString(R.string.introTitle1);
        introItem1.description = getString(R.string.introDesc1);

        IntroItem introItem2 = new IntroItem();
        introItem2.title = getString(R.string.introTitle2);
        introItem2.description = getString(R.string.introDesc2);

        IntroItem introItem3 = new IntroItem();
        introItem3.title = getString(R.string.introTitle3);
        introItem3.description = getString(R.string.introDesc3);

        IntroItem introItem4 = new IntroItem();
        introItem4.title = getString(R.string.intro_title_4);
        introItem4.description = getString(R.string.intro_description_4);

        items.add(introItem1);
        items.add(introItem2);
        items.add(introItem3);
        items.add(introItem4);

        adapter = new IntroPagerAdapter(getContext(), items, true);
        mViewPager.setAdapter(adapter);

        // Runs after setAdapter so the pager already holds the items when asked for its count.
        mIndicatorView.setCount(mViewPager.getIndicatorCount());

        // While a swipe is under way the positive progress is passed on with the target position;
        // at zero the indicator is set straight to that position. The lambda returns Unit.INSTANCE
        // because the listener is a Kotlin function type.
        mViewPager.setOnIndicatorProgress((selectingPosition, progress) -> {
            if (progress > 0) {
                mIndicatorView.r(selectingPosition, progress);
            } else {
                mIndicatorView.setSelection(selectingPosition);
            }
            return Unit.INSTANCE;
        });
    }

    private void setupClickListeners() {
        // The start button passes 2 and the have-account text passes 1 to the same login route,
        // each using the fragment's current context.
        mStartView.setOnClickListener(view -> ActivityNavigator.openHomeLogin(getContext(), 2));
        mHaveAccountView.setOnClickListener(view -> ActivityNavigator.openHomeLogin(getContext(), 1));
    }

    private void setupVideo() {

        mSimpleExoPlayerView.u();

        mSimpleExoPlayerView.setPlayer(player);
        mSimpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);

        try {
            Uri mp4VideoUri =Uri.parse("asset:///video_intro_quabenex_android.mp4");

            player.setPlayWhenReady(true);
            player.setRepeatMode(2);
            player.setMediaItem(MediaItem.fromUri(mp4VideoUri));
            player.prepare();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Re-checks every 500 ms until playback passes the middle of the video
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                long currentPos = player.getCurrentPosition();

                // When the duration is not yet known or is zero, the check is not reposted and
                // stops. Example: with a 20000 ms clip a check at 9800 ms reposts, while one at
                // 10200 ms lets the loop end.
                if (player.getDuration() > 0 && currentPos < player.getDuration() / 2) {
                    handler.postDelayed(this, 500);
                }

            }
        }, 500);
    }

    /**
     * Each view gets its own Animation because the start offset lives on the animation object;
     * with 500 ms durations the start button and logo run from 1000 to 1500 ms after the call and
     * the have-account text from 1100 to 1600 ms, each overshooting with tension 1.5.
     */
    private void animateViews() {
        final Animation zoomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        final Animation zoomInAnim2 = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        final Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        zoomInAnim.setDuration(500);
        zoomInAnim.reset();
        zoomInAnim.setInterpolator(new OvershootInterpolator(1.5F));
        zoomInAnim.setStartOffset(1000);

        // clearAnimation drops any animation still attached from an earlier run before the new one
        // starts.
        mStartView.clearAnimation();
        mStartView.startAnimation(zoomInAnim);

        zoomInAnim2.setDuration(500);
        zoomInAnim2.reset();
        zoomInAnim2.setInterpolator(new OvershootInterpolator(1.5F));
        zoomInAnim2.setStartOffset(1100);

        mHaveAccountView.clearAnimation();
        mHaveAccountView.startAnimation(zoomInAnim2);

        fadeInAnim.setDuration(500);
        fadeInAnim.reset();
        fadeInAnim.setInterpolator(new OvershootInterpolator(1.5F));
        fadeInAnim.setStartOffset(1000);

        mLogoView.clearAnimation();
        mLogoView.startAnimation(fadeInAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entrance, container, false);

        // Binding must come first, since setupVideo, setupIntroPages, the click listeners and the
        // animations all use the bound views.
        ButterKnife.bind(this, view);

        // Injection must precede setupVideo, which uses the injected player.
        getComponent().inject(this);

        setupVideo();
        setupIntroPages();
        setupClickListeners();
        animateViews();

        return view;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // Emits one Empty on the relay before the base class handles the view; only subscribers
        // already attached receive it.
        eventBus.accept(new Empty());
        super.onViewCreated(root, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The view's player and its position checks go with it; the next view injects a new one.
        handler.removeCallbacksAndMessages(null);
        // Release comes after the callbacks are removed, so no queued check can query the released
        // player; presenter is null-checked because it is only set once injection has run.
        player.release();

        if(presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.o();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewPager.q();
        // This separate Handler is not cleared by onDestroyView, so isAdded guards against the
        // fragment having left its activity during the 200 ms; when the screen is on it sets
        // helper state 5 and marks the gear service's user as not logged in.
        new Handler().postDelayed(() -> {
            if (isAdded()) {
                if (GearUtils.isScreenOn(getActivity())) {
                    QuabeNexHelper.setCurrentState(5);
                    ServiceFactory.getInstance().getGearService().setIsUserLoggedIn(false);
                }
            }
        }, 200);
    }
}
