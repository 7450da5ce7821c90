/*
 * A FrameLayout around an ExoPlayer PlayerView that plays one video, either alone or merged with a
 * separate audio track, and can first play an intro clip before the main video. loadVideo sets the
 * preview and skip flags, then prepareMedia builds the media source and hands it to the player.
 * The player listener reacts to state changes: when an intro ends it calls playPendingVideo to
 * switch to the stored main video, and otherwise it emits on playbackEndedEvents. Button clicks
 * are pushed into PublishRelays that callers read as Observables. isPreview, pendingVideo and
 * mediaSource are shared by loadVideo, the listener and the retry handler; the constructor's
 * initViews must create the player before anything else runs.
 */
package com.quabenex.presentation.common.ui;

import io.reactivex.Observable;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.mediarouter.app.MediaRouteButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.Timeline;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import v5.a_2;

import com.jakewharton.rxrelay2.PublishRelay;

public class VideoPlayerView extends FrameLayout {

    /**
     * Log lines from prepareMedia, playPendingVideo, loadVideo, the error listener and the retry
     * handler record which media was loaded and what happened to it.
     */
    private final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    /**
     * Created once in initViews and set to null by release; the null-guarded public methods do
     * nothing after that.
     */
    SimpleExoPlayer player;
    @BindView(R.id.simple_exo_player_view)
    PlayerView mSimpleExoPlayerView;
    @BindView(R.id.skip_preview)
    TextView mSkipPreview;
    @BindView(R.id.error_container)
    FrameLayout mErrorContainer;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.try_again_layout)
    LinearLayout mTryAgainButtonLayout;
    /**
     * These controls live inside the PlayerView's controller layout, so initViews looks them up
     * through mSimpleExoPlayerView rather than through ButterKnife.
     */
    ImageButton skipForwardButton;
    ImageButton skipBackButton;
    ImageButton expandButton;
    ImageButton closeButton;
    ImageButton collapseButton;
    MediaRouteButton mediaRouteButton = null;
    FrameLayout controlsContainer;
    LinearLayout controlsLayout;
    TextView titleView;
    TextView subtitleView;
    /**
     * The last prepared source, kept so the try-again handler can prepare it again after a
     * playback error.
     */
    private MediaSource mediaSource;
    /**
     * The main video held back while the intro plays in preview mode; playPendingVideo consumes
     * it.
     */
    private VideoSource pendingVideo;
    // Event Streams
    private final PublishRelay skipForwardClicks = PublishRelay.create();
    private final PublishRelay skipBackClicks = PublishRelay.create();
    private final PublishRelay expandClicks = PublishRelay.create();
    private final PublishRelay closeClicks = PublishRelay.create();
    private final PublishRelay collapseClicks = PublishRelay.create();
    private final PublishRelay playbackEndedEvents = PublishRelay.create();
    /**
     * Carries the Boolean passed to setControllerVisible, whereas the click and end relays carry
     * Empty.
     */
    private final PublishRelay controllerVisibility = PublishRelay.create();
    /**
     * Set by loadVideo and cleared by playPendingVideo before it prepares the main video, so the
     * main video's own end goes to playbackEndedEvents.
     */
    private boolean isPreview = false;
    private boolean showSkipForward = true;
    private boolean showSkipBack = true;
    /**
     * Remembered so that setExpandedState shows the close button only when the view is expanded
     * and this flag is set.
     */
    private boolean closeButtonVisible = false;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Picks a file data source for paths starting with "/data" and an HTTP source otherwise. For
     * example, a local videoUrl with an empty audioUrl gives a single file-backed source, while an
     * HTTP audioUrl adds a second source merged with the video.
     */
    private void prepareMedia(VideoSource video) {
        crashlytics.log("Prepared video: " + video.videoUrl + ". Audio: " + video.audioUrl + ".");

        DataSource.Factory videoDataSourceFactory = new DefaultHttpDataSource.Factory();
        ((DefaultHttpDataSource.Factory) videoDataSourceFactory).setUserAgent("ua");
        // The HTTP factory and its user agent are dropped when the path is local.
        if (video.videoUrl.startsWith("/data"))
            videoDataSourceFactory = new FileDataSource.Factory();

        ProgressiveMediaSource videoMediaSource =
                new ProgressiveMediaSource.Factory(videoDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(video.videoUrl)));

        // TextUtils.isEmpty treats both null and "" as "no separate audio track".
        if (!TextUtils.isEmpty(video.audioUrl)) {
            DataSource.Factory audioDataSourceFactory = new DefaultHttpDataSource.Factory();
            ((DefaultHttpDataSource.Factory) audioDataSourceFactory).setUserAgent("ua");
            if (video.audioUrl.startsWith("/data"))
                audioDataSourceFactory = new FileDataSource.Factory();

            // Separate audio track, merged with the video
            ProgressiveMediaSource audioMediaSource =
                    new ProgressiveMediaSource.Factory(audioDataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(video.audioUrl)));

            mediaSource = new MergingMediaSource(videoMediaSource, audioMediaSource);
        } else {
            mediaSource = videoMediaSource;
        }
        // resetPosition is true, so a freshly loaded video starts from its default position; the
        // retry handler passes false instead.
        player.prepare(mediaSource, true, false);
    }

    /**
     * Acts only while isPreview is true, so an end-of-intro event followed by a skip-preview click
     * cannot start the main video twice. It also starts playback whatever playWhenReady loadVideo
     * was given.
     */
    private void playPendingVideo() {
        crashlytics.log("Start exercise video: " + isPreview);
        if (isPreview) {
            isPreview = false;
            prepareMedia(pendingVideo);
            setupPlayerViews(false);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * For example, expanded with closeButtonVisible false gives collapse VISIBLE, expand GONE and
     * close GONE.
     */
    private void setExpandedState(boolean isExpanded) {
        expandButton.setVisibility(isExpanded ? GONE : VISIBLE);
        collapseButton.setVisibility(isExpanded ? VISIBLE : GONE);
        closeButton.setVisibility(isExpanded && closeButtonVisible ? VISIBLE : GONE);
    }

    private void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        mSimpleExoPlayerView.setPlayer(player);

        player.addListener(new Player.EventListener() {

            // -1 matches no player state, so the first reported state always passes the change
            // check below.
            private int playbackState = -1;

            @Override
            public void onPlayerError(PlaybackException error) {
                crashlytics.log("PlayerError: " + error.getMessage());
                // The error container stays visible until playback actually starts again or the
                // player reaches the ready state.
                mErrorContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    mErrorContainer.setVisibility(GONE);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // This callback also fires when only playWhenReady changes; the guard drops
                // repeats of the same state, so the end of a video is handled once.
                if (playbackState != this.playbackState) {
                    this.playbackState = playbackState;
                    // 4, 3 and 2 are ExoPlayer's ended, ready and buffering states.
                    if (playbackState == 4) {
                        if (isPreview) {
                            playPendingVideo();
                        } else {
                            playbackEndedEvents.accept(new Empty());
                        }

                        mProgressBar.setVisibility(GONE);
                    } else if (playbackState == 3) {
                        // controlsContainer starts INVISIBLE in initViews and first appears once
                        // media is ready.
                        controlsContainer.setVisibility(VISIBLE);
                        mErrorContainer.setVisibility(GONE);
                        mProgressBar.setVisibility(GONE);
                    } else if (playbackState == 2) {
                        mProgressBar.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onTimelineChanged(Timeline info) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters info) {
            }

            @Override
            public void onRepeatModeChanged(int value) {
            }

        });
    }

    /**
     * In preview mode only the skip-preview label shows and both skip buttons are hidden whatever
     * their flags; otherwise the flags set by loadVideo decide.
     */
    private void setupPlayerViews(boolean isPreview) {
        if (isPreview) {
            mSkipPreview.setVisibility(VISIBLE);
            skipForwardButton.setVisibility(GONE);
            skipBackButton.setVisibility(GONE);
        } else {
            mSkipPreview.setVisibility(GONE);
            skipForwardButton.setVisibility(showSkipForward ? VISIBLE : GONE);
            skipBackButton.setVisibility(showSkipBack ? VISIBLE : GONE);
        }
    }

    /**
     * The order matters: inflate before bind, bind before the lookups through
     * mSimpleExoPlayerView, and setPlayer before the subscriptions that use player.
     */
    private void initViews() {
        inflate(getContext(), R.layout.view_video_player, this);
        ButterKnife.bind(this);

        skipForwardButton = mSimpleExoPlayerView.findViewById(R.id.previous_img_view);
        skipBackButton = mSimpleExoPlayerView.findViewById(R.id.next_img_view);
        expandButton = mSimpleExoPlayerView.findViewById(R.id.expand_button);
        closeButton = mSimpleExoPlayerView.findViewById(R.id.close_button);
        collapseButton = mSimpleExoPlayerView.findViewById(R.id.collapse_button);
        mediaRouteButton = mSimpleExoPlayerView.findViewById(R.id.media_route_button);
        controlsContainer = mSimpleExoPlayerView.findViewById(R.id.controls_container);
        controlsLayout = mSimpleExoPlayerView.findViewById(R.id.controls_layout);
        titleView = mSimpleExoPlayerView.findViewById(R.id.video_title);
        subtitleView = mSimpleExoPlayerView.findViewById(R.id.video_subtitle);

        mSimpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        DefaultRenderersFactory rendersFactory = new DefaultRenderersFactory(getContext());
        rendersFactory.setExtensionRendererMode(0);

        // Load Track Selector
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();

        //Player initialization
        setPlayer(new SimpleExoPlayer.Builder(getContext(), rendersFactory).setTrackSelector(trackSelector).build());

        // Each stream from a_2.a is mapped to Empty and forwarded into its relay; the empty error
        // consumer means an error does not reach RxJava's global error handler.
        a_2.a(skipForwardButton)
                .map((event) -> new Empty())
                .subscribe(skipForwardClicks, error -> { });

        a_2.a(skipBackButton)
                .map((event) -> new Empty())
                .subscribe(skipBackClicks, error -> { });

        // The button state is updated before the event is forwarded, so subscribers see the
        // expanded layout already applied.
        a_2.a(expandButton)
                .map((event) -> new Empty())
                .doOnNext(event -> setExpandedState(true))
                .subscribe(expandClicks, error -> { });

        a_2.a(closeButton)
                .map((event) -> new Empty())
                .subscribe(closeClicks, error -> { });

        a_2.a(collapseButton)
                .map((event) -> new Empty())
                .doOnNext(event -> setExpandedState(false))
                .subscribe(collapseClicks, error -> { });

        // Toggles between play and pause by inverting playWhenReady.
        a_2.a(controlsContainer)
                .map((event) -> new Empty())
                .subscribe((event) -> player.setPlayWhenReady(!player.getPlayWhenReady()));

        // Consuming controls clicks
        a_2.a(controlsLayout)
                .subscribe();

        // playPendingVideo ignores this click once preview mode is over.
        a_2.a(mSkipPreview)
                .subscribe((event) -> playPendingVideo());

        // Prepares the saved source with resetPosition false, so playback keeps its current
        // position instead of starting over.
        a_2.a(mTryAgainButtonLayout)
                .subscribe((event) -> {
                    crashlytics.log("TryAgain: " + (mediaSource != null));
                    player.prepare(mediaSource, false, false);
                    player.setPlayWhenReady(true);
                    mErrorContainer.setVisibility(GONE);
                });

        // Fade the controls together with the controller
        mSimpleExoPlayerView.setControllerVisibilityListener((visibility) -> {
            // The tag marks a fade-out in progress, and visibility changes during that fade are
            // ignored; the end action resets the tag to "".
            if (controlsContainer.getTag() != null &&
                    controlsContainer.getTag().equals("CONTROLLER_ANIMATING_TAG")) {
                return;
            }

            // Hiding fades the controls to alpha 0 over 450 ms and publishes false only when the
            // fade ends; showing fades them back in and publishes true at once.
            if (visibility == View.GONE) {
                controlsContainer.setTag("CONTROLLER_ANIMATING_TAG");
                controlsContainer.animate().alpha(0).setDuration(450).withEndAction(() -> {
                    {
                        mSimpleExoPlayerView.u();
                        controlsContainer.setTag("");
                        setControllerVisible(false);
                    }
                });
            } else {
                controlsContainer.animate().alpha(1).setDuration(450).start();
                setControllerVisible(true);
            }
        });
        mSimpleExoPlayerView.setKeepScreenOn(true);
        // Kept hidden until the listener sees the ready state.
        controlsContainer.setVisibility(View.INVISIBLE);
    }

    public Observable getControllerVisibilityStream() {
        return controllerVisibility;
    }

    public Observable getCloseClicks() {
        return closeClicks;
    }

    public Observable getPlaybackEndedEvents() {
        return playbackEndedEvents;
    }

    public void pause() {
        if (player == null) return;
        player.setPlayWhenReady(false);
    }

    public void pauseNow() {

        player.setPlayWhenReady(false);
    }

    public void play() {
        if (player == null) return;
        player.setPlayWhenReady(true);
    }

    /**
     * In preview mode the intro is prepared and the main video is stored for later; otherwise the
     * main video is prepared directly. playWhenReady is applied after preparing.
     */
    public void loadVideo(
            String title,
            String subtitle,
            boolean playWhenReady,
            int startWindow,
            int startPosition,
            boolean isPreview,
            VideoSource introVideo,
            VideoSource video,
            boolean hideSkipBack,
            boolean hideSkipForward) {

        this.isPreview = isPreview;
        this.showSkipBack = !hideSkipBack;
        this.showSkipForward = !hideSkipForward;

        //Initial video prepare
        if (isPreview) {
            crashlytics.log("Play preview video: " + title);
            setupPlayerViews(true);
            pendingVideo = video;
            prepareMedia(introVideo);

        } else {
            crashlytics.log("Play video: " + title);
            setupPlayerViews(false);
            prepareMedia(video);
        }

        player.setPlayWhenReady(playWhenReady);

        //Setup title
        titleView.setText(title);
        // A null or empty subtitle gives a blank line; otherwise the subtitle is inserted into the
        // format string resource.
        subtitleView.setText(TextUtils.isEmpty(subtitle) ? "" : String.format(getResources().getString(R.string.video_player_subtitle), subtitle));
    }

    /**
     * Nulling player turns later calls to the guarded methods into no-ops.
     */
    public void release() {
        if (player == null) return;
        player.release();
        player = null;

    }

    public void seekTo(long position) {
        if (player == null) return;
        player.seekTo(position);
    }

    public long getCurrentPosition() {
        if (player == null) return 0;
        return player.getCurrentPosition();
    }

    public long getDurarion() {
        if (player == null) return 0;
        return player.getDuration();
    }

    public MediaRouteButton getMediaRouteButton() {
        return mediaRouteButton;
    }

    /**
     * Multiplying by 100 before dividing keeps the integer result useful: 45,000 ms of 180,000
     * gives 4,500,000 / 180,000 = 25. The intro always reports 0.
     */
    public int getWatchedPercentage() {
        if (isPreview) return 0;
        long current = player.getCurrentPosition() * 100;
        return (int) (current / player.getDuration());
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape counts as expanded and any other orientation as collapsed.
        setExpandedState(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    /**
     * Also called from the controller visibility listener in initViews.
     */
    public void setControllerVisible(Boolean control) {
        controllerVisibility.accept(control);
    }

    /**
     * Sets only the expand button; a later setExpandedState call can change it again.
     */
    public void setAllowExpansion(boolean allow) {
        expandButton.setVisibility(allow ? VISIBLE : GONE);
    }

    public void setCloseButtonVisible(boolean visible) {
        closeButtonVisible = visible;
        closeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setVolume(float volume) {
        if (player == null) return;
        player.setVolume(volume);
    }

    /**
     * Emits on the same relay as a natural end of playback, so getPlaybackEndedEvents subscribers
     * cannot tell the two apart.
     */
    public void replay() {
        playbackEndedEvents.accept(new Empty());
    }

    public Observable getExpandClicks() {
        return expandClicks;
    }

    public Observable getCollapseClicks() {
        return collapseClicks;
    }

    public Observable getSkipBackClicks() {
        return skipBackClicks;
    }

    public Observable getSkipForwardClicks() {
        return skipForwardClicks;
    }

    /**
     * Interval ticks arrive off the main thread, so observeOn comes before map and the player is
     * read on the main thread. distinctUntilChanged turns readings of 25, 25, 26 into 25 and 26.
     */
    public Observable observeWatchedPercentage() {
        return Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map((tick) -> getWatchedPercentage())
                .distinctUntilChanged();
    }

    /**
     * A null or empty audioUrl means no separate audio track, and a URL starting with "/data" is
     * read as a local file.
     */
    public static class VideoSource {

        final String videoUrl;
        final String audioUrl;

        public VideoSource(String videoUrl, String audioUrl) {
            this.videoUrl = videoUrl;
            this.audioUrl = audioUrl;
        }
    }
}
