/*
 * Plays one challenge step's video and reacts to the presenter. onCreateView binds views and has a
 * freshly built component inject the presenter. It then pushes the step id from the arguments into
 * stepIdSubject, which the presenter reads as a Single through getActionEvents. showStep starts
 * playback through the base class, keeps the item in videoData and loads its watermark;
 * createMediaInfo and showNextStep later read that item. The presenter is disposed in onDestroy.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_execution;

import io.reactivex.Single;
import com.jakewharton.rxrelay2.PublishRelay;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.presentation.common.ui.VideoPlayerView;
import com.quabenex.presentation.common.ui.execution_video_player.BaseExecutionFragment;
import com.bumptech.glide.Glide;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import component.api.ComponentProvider;
import app.challenge.execution.ChallengeExecutionItem;
import app.challenge.execution.ChallengeExecutionPresenter;
import app.challenge.execution.ChallengeExecutionView;

public class ChallengeExecutionFragment extends BaseExecutionFragment implements ChallengeExecutionView, ComponentProvider {

    public static final String CHALLENGE_STEP_ID_KEY = "CHALLENGE_STEP_ID_KEY";

    /**
     * A PublishRelay keeps no value, so the id accepted in onCreateView reaches only subscribers
     * already attached at that moment; getActionEvents turns its first value into a Single with
     * firstOrError.
     */
    protected final PublishRelay stepIdSubject = PublishRelay.create();

    String challengeStepId;

    @BindView(R.id.watermark_view)
    protected ImageView mWatermark;

    ChallengeExecutionPresenter presenter;

    ChallengeExecutionItem videoData;

    public static ChallengeExecutionFragment newInstance(Bundle bundle) {
        ChallengeExecutionFragment fragment = new ChallengeExecutionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // Right and bottom margins are given in dp
    private void updateWatermarkMargin(int marginBottomDp) {
        // When the fragment has no Context the margins are left as they are; the right margin is
        // always 12 dp and only the bottom one varies.
        Context context = getContext();

        if (context != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWatermark.getLayoutParams();
            params.setMargins(0, 0, AppUtils.dpToPx(12.0F, context), AppUtils.dpToPx(marginBottomDp, context));
            mWatermark.setLayoutParams(params);
        }
    }

    @Override
    public void showLoading(Boolean shouldShow) {
        // Bottom margin is 51 dp while loading and 6 dp otherwise, so for example
        // showLoading(true) places the watermark 51 dp above the bottom edge.
        updateWatermarkMargin(shouldShow ? 51 : 6);
    }

    @Override
    protected MediaInfo createMediaInfo() {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, videoData.title);
        metadata.putString(MediaMetadata.KEY_SUBTITLE, "");
        // Thumbnail is added before cover, so it is the first image in the metadata list.
        metadata.addImage(new WebImage(Uri.parse(videoData.thumbnailUrl)));
        metadata.addImage(new WebImage(Uri.parse(videoData.coverUrl)));
        return new MediaInfo.Builder(videoData.videoUri)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp4")
            .setMetadata(metadata)
            .build();
    }

    @Override
    public ChallengeExecutionComponent getComponent() {
        // Each call builds a new component, and the module captures this fragment as the view and
        // whatever getContext returns at that time.
        return DaggerChallengeExecutionComponent.builder()
            .setDependencies(getAppComponent())
            .setModule(new ChallengeExecutionModule(this, getContext()))
            .build();
    }

    @Override
    public void showStep(ChallengeExecutionItem item) {
        FirebaseCrashlytics.getInstance().log("ChallengeExecution calling displayVideo");
        super.displayVideo(item.title, "", true, 0, 1, false, null, new VideoPlayerView.VideoSource(item.videoUri, ""), true, true);
        // videoData is set after displayVideo returns; createMediaInfo and showNextStep read it
        // and need a prior showStep.
        videoData = item;
        Glide.with(this)
            .load(videoData.watermarkUrl)
            .into(mWatermark);
    }

    @Override
    public Single getActionEvents() {
        return stepIdSubject.firstOrError();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge_execution, container, false);
        ButterKnife.bind(this, view);
        this.getComponent().inject(this);

        // An empty string is used when there are no arguments or the key is absent.
        challengeStepId = getArguments() != null ? getArguments().getString(CHALLENGE_STEP_ID_KEY, "") : "";
        // Accepting only after inject means any subscription made during injection is already
        // attached to the relay when the id is emitted.
        stepIdSubject.accept(challengeStepId);

        requestCode = 5050;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if onCreateView never ran, so the check avoids disposing before
        // injection.
        if (presenter != null) {
            presenter.dispose();
        }
    }

    @Override
    public void showNextStep() {
        // Assumes showStep already ran; otherwise videoData is null here.
        if (videoData.shouldShowRateDialog) {
            AppUtils.RateDialogHelper.showRateDialog(getActivity());
        }
    }

    @Override
    public void closeScreen() {
        finishActivity();
    }
}
