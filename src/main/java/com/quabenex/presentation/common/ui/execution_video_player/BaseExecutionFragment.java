package com.quabenex.presentation.common.ui.execution_video_player;

import io.reactivex.Observable;

import android.content.Intent;

import butterknife.BindView;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;
import com.quabenex.presentation.common.ui.VideoPlayerView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import app.navigation.ActivityNavigator;

import errors.ErrorDisplayBuilder;

import screen.ExecutionView;

/**
 * Plays one execution video in a VideoPlayerView and hands its events to the screen's presenter:
 * the watched percentage, the end of playback (as 100% and as the secondary action), the close
 * button and the controls' visibility (as loading). When a cast session starts, the subclass's
 * media goes to the cast device and the cast controls open for the subclass's request code.
 */
public abstract class BaseExecutionFragment extends BaseFragment implements ExecutionView, SessionManagerListener<CastSession> {

    @BindView(R.id.videoPlayerView)
    protected VideoPlayerView mVideoPlayerView;

    /** Request code of the cast controls opened from this screen; each subclass sets its own. */
    protected int requestCode;

    /** The media sent to a cast device; called once a session has started. */
    protected abstract MediaInfo createMediaInfo();

    protected void displayVideo(String title, String subtitle, boolean playWhenReady, int startWindow, int startPosition,
                                boolean isPreview, VideoPlayerView.VideoSource introVideo, VideoPlayerView.VideoSource video,
                                boolean hideSkipBack, boolean hideSkipForward) {
        mVideoPlayerView.setCloseButtonVisible(true);
        mVideoPlayerView.loadVideo(title, subtitle, playWhenReady, startWindow, startPosition, isPreview, introVideo, video,
                hideSkipBack, hideSkipForward);
    }

    protected void finishActivity() {
        super.closeScreen();
    }

    @Override
    public void closeScreen() {
        finishActivity();
    }

    public void onSecondaryAction() {
        finishActivity();
    }

    @Override
    public void showError(ErrorDisplayBuilder error) {
        handleUiEvent(error);
    }

    @Override
    public Observable<Integer> getPlaybackProgress() {
        return mVideoPlayerView.getPlaybackEndedEvents().map(ended -> 100);
    }

    @Override
    public Observable<Integer> getWatchedProgress() {
        return mVideoPlayerView.observeWatchedPercentage();
    }

    @Override
    public Observable<Empty> getSecondaryActionEvents() {
        return mVideoPlayerView.getPlaybackEndedEvents();
    }

    @Override
    public Observable<Empty> getCloseEvents() {
        return mVideoPlayerView.getCloseClicks();
    }

    /** True while the player's controls show. */
    public Observable<Boolean> getLoadingEvents() {
        return mVideoPlayerView.getControllerVisibilityStream();
    }

    @Override
    public void onResume() {
        super.onResume();
        CastButtonFactory.setUpMediaRouteButton(getContext(), mVideoPlayerView.getMediaRouteButton());
        CastContext.getSharedInstance(getContext()).getSessionManager().addSessionManagerListener(this, CastSession.class);
    }

    @Override
    public void onPause() {
        CastContext.getSharedInstance(getContext()).getSessionManager().removeSessionManagerListener(this, CastSession.class);
        mVideoPlayerView.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mVideoPlayerView.release();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the cast controls: the video goes on here from where the cast device left it.
        if (requestCode == this.requestCode) {
            CastSession session = CastContext.getSharedInstance(getContext()).getSessionManager().getCurrentCastSession();
            if (session != null && session.getRemoteMediaClient() != null) {
                mVideoPlayerView.seekTo(session.getRemoteMediaClient().getApproximateStreamPosition());
            }
            CastContext.getSharedInstance(getContext()).getSessionManager().endCurrentSession(true);
            mVideoPlayerView.play();
        }
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        RemoteMediaClient client = session.getRemoteMediaClient();
        if (client == null) {
            return;
        }
        long position = mVideoPlayerView.getCurrentPosition();
        mVideoPlayerView.pause();
        client.load(createMediaInfo(), true, position);
        ActivityNavigator.openCastControlsForResult(this, (int) position, requestCode);
    }

    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionEnding(CastSession session) {
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
    }
}
