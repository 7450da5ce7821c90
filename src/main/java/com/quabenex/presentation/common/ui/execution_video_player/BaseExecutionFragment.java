package com.quabenex.presentation.common.ui.execution_video_player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;
import com.quabenex.presentation.common.ui.VideoPlayerView;

import X5.o_2;

import app.navigation.ActivityNavigator;

import errors.ErrorDisplayBuilder;

import screen.ExecutionView;

/**
 * Base of the execution screens (a training program step, a challenge step): plays the step's
 * video in the VideoPlayerView, or on the cast device once a cast session starts, and hands the
 * presenter the watched percentage (local player), the cast player's percentage (the cast controls'
 * progress broadcasts for this screen's executionCode), the end of the video and the close button.
 */
public abstract class BaseExecutionFragment extends BaseFragment implements ExecutionView {

    VideoPlayerView mVideoPlayerView;

    /**
     * Each screen sets its own code: it opens the cast controls for a result and tags their
     * progress broadcasts.
     */
    protected int executionCode;

    private final x6.b_2<Integer> playbackProgress = x6.b_2.j0();

    private final BroadcastReceiver castProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("CAST_PROGRESS_TYPE", 0) == executionCode) {
                playbackProgress.c(intent.getIntExtra("CAST_PROGRESS_VALUE", 0));
            }
        }
    };

    private final SessionManagerListener<CastSession> castListener = new SessionManagerListener<CastSession>() {
        @Override
        public void onSessionStarted(CastSession session, String sessionId) {
            playOnCastDevice(session);
        }

        @Override
        public void onSessionResumed(CastSession session, boolean wasSuspended) {
            playOnCastDevice(session);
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
        public void onSessionResumeFailed(CastSession session, int error) {
        }

        @Override
        public void onSessionSuspended(CastSession session, int reason) {
        }
    };

    /** The step's video as the cast device plays it. */
    protected abstract MediaInfo buildMediaInfo();

    protected void setupPlayer(String title, String subtitle, boolean playWhenReady, int startWindow, int startPosition,
                               boolean isPreview, VideoPlayerView.VideoSource introVideo, VideoPlayerView.VideoSource video,
                               boolean hideSkipBack, boolean hideSkipForward) {
        mVideoPlayerView.loadVideo(title, subtitle, playWhenReady, startWindow, startPosition, isPreview, introVideo, video,
                hideSkipBack, hideSkipForward);
    }

    /** The step is done: the screen closes and the caller's list shows the new progress. */
    protected void finishExecution() {
        super.closeScreen();
    }

    private void playOnCastDevice(CastSession session) {
        if (session.getRemoteMediaClient() == null) {
            return;
        }
        mVideoPlayerView.pause();
        session.getRemoteMediaClient().load(buildMediaInfo(), true, mVideoPlayerView.getCurrentPosition());
        ActivityNavigator.openCastControlsForResult(this, executionCode, executionCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the cast controls: the session ends and the local player goes on.
        if (requestCode == executionCode) {
            CastContext.getSharedInstance(getContext()).getSessionManager().endCurrentSession(true);
            mVideoPlayerView.play();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getContext().registerReceiver(castProgressReceiver, new IntentFilter("CAST_PROGRESS_UPDATE"));
        CastContext.getSharedInstance(getContext()).getSessionManager().addSessionManagerListener(castListener, CastSession.class);
    }

    @Override
    public void onPause() {
        super.onPause();
        getContext().unregisterReceiver(castProgressReceiver);
        CastContext.getSharedInstance(getContext()).getSessionManager().removeSessionManagerListener(castListener, CastSession.class);
        mVideoPlayerView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mVideoPlayerView.release();
    }

    @Override
    public void showError(ErrorDisplayBuilder error) {
        handleUiEvent(error);
    }

    @Override
    public o_2<Integer> getPlaybackProgress() {
        return playbackProgress;
    }

    @Override
    public o_2<Integer> getWatchedProgress() {
        return mVideoPlayerView.observeWatchedPercentage();
    }

    @Override
    public o_2<Empty> getSecondaryActionEvents() {
        return mVideoPlayerView.getPlaybackEndedEvents();
    }

    @Override
    public o_2<Empty> getCloseEvents() {
        return mVideoPlayerView.getCloseClicks();
    }

    /** Whether the player's controls show, so a screen can keep its overlays clear of them. */
    public o_2<Boolean> getLoadingEvents() {
        return mVideoPlayerView.getControllerVisibilityStream();
    }

    /** The video played to its end. */
    public void onSecondaryAction() {
        finishExecution();
    }

    @Override
    public void closeScreen() {
        super.closeScreen();
    }
}
