/*
 * Plays a class video either locally in a VideoView or on a Cast receiver, then shows an end
 * screen where the user rates the class and can share it. The fragment lifecycle drives the flow:
 * onAttach keeps the activity, onCreateView binds views, reads the class from the intent, wires
 * listeners and registers the download receiver, onStart builds the Cast MediaInfo, onResume picks
 * the playback location and restores state, and onPause saves the position. Most handlers read and
 * write the shared playbackState and playbackLocation fields. updatePlayIcon both redraws the
 * controls and forwards the state to the gear service through reportPlaybackState. When the class
 * carries an advertising video, offlineMode makes that video play first and hands over to the
 * class video when it completes.
 */
package com.quabenex.legacy.ui;

import app.ui.PickerAlertDialog;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.google.android.gms.cast.MediaMetadata;
import app.legacy.util.AnalyticsEvents;
import com.google.android.gms.common.images.WebImage;
import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.PercentTargetMatcher;
import app.log.PicassoHelper;
import navigation.FragmentMembersInjector;
import app.model2.AuthRequest;
import app.model2.GymClass;
import app.model2.Video2;
import app.presenter.SettingsPresenter;
import app.receiver.ReceiverRegistrar;

import com.quabenex.R;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.model.GroupClassVideo;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.AppUtils.AnalyticsHelper;
import com.quabenex.legacy.infrastructure.AppUtils.DownloadStatusStorage;
import com.quabenex.legacy.infrastructure.AppUtils.EnvironmentHelper;
import com.quabenex.legacy.infrastructure.AppUtils.NetworkHelper;
import com.quabenex.legacy.infrastructure.AppUtils.PartnerStorage;
import com.quabenex.legacy.service.DownloadService;
import com.quabenex.presentation.scene.pto.training_summary.TrainingSummaryActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.IntroductoryOverlay;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import static com.quabenex.legacy.infrastructure.AppUtils.LgeDeviceCheck.isLgeDevice;
import static com.quabenex.legacy.infrastructure.AppUtils.ErrorIgnorer.ignoreError;
import static com.quabenex.legacy.infrastructure.AppUtils.showToastFromResource;
import static app.log.PercentTargetMatcher.tickCounter;
import static app.navigation.ActivityNavigator.openCastControlsForResult;

/**
 * Acts as the Cast SessionManagerListener, to follow session start and end, and as the
 * RemoteMediaClient.Listener, to follow remote player status. The package-private view fields
 * below are driven from outside by the listener classes in this package, which click them on the
 * UI thread.
 */
public class VideoPlayerFragment
        extends Fragment
        implements FragmentMembersInjector, SessionManagerListener, RemoteMediaClient.Listener {
    /**
     * IDLE means no source is prepared and ENDED is terminal: onStart, onResume and onPause skip
     * most of their work once the state is ENDED.
     */
    public enum PlaybackState {
        PLAYING,
        PAUSED,
        BUFFERING,
        IDLE,
        ENDED
    }

    /**
     * CHROMECAST turns off the auto-hide timer for the controls and hides the top bar through
     * updateCastControls.
     */
    public enum PlaybackLocation {
        LOCAL,
        CHROMECAST
    }
    /**
     * Fraction of the video after which ProgressTimerTask sends feedback; for an 1,800,000 ms
     * video it is reached at 1,350,000 ms.
     */
    private final float progressThreshold = 0.75F;
    /**
     * Registered in onCreateView on releases below Android S and set to LISTEN_NONE in
     * onDestroyView.
     */
    private final PhoneStateListener phoneStateListener;
    /**
     * Bound to the looper of the thread that creates the fragment; both timer tasks post their
     * view work here instead of touching views from the Timer thread.
     */
    private final Handler handler = new Handler();
    /**
     * Start value for the Boolean flags below; animateControls also tests it before calling
     * showCastHint.
     */
    private final Boolean defaultFalse = false;
    private PlaybackLocation playbackLocation = PlaybackLocation.LOCAL;
    /**
     * reportPlaybackState forwards a state only when it differs from this value, so with this
     * start value a first report of PAUSED is dropped.
     */
    private PlaybackState lastPlaybackState = PlaybackState.PAUSED;
    private PlaybackState playbackState = PlaybackState.IDLE;
    /**
     * Overlay currently shown on the route button; the overlay's dismiss listener sets it back to
     * null.
     */
    private IntroductoryOverlay castDialog = null;
    /**
     * Package-private so RevealAnimationListener can load its animations with it.
     */
    Activity activity;

    /**
     * Application context taken in onAttach; the analytics calls below check it for null before
     * use.
     */
    private Context appContext;

    private Resources resources;

    /**
     * User data loaded in onCreateView; its street flag decides whether advertising settings of
     * the class are applied.
     */
    private AuthRequest appConfig;

    /**
     * Views.
     */
    private VideoView videoView;
    private View rootView;
    private View controlsView;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView remainingTimeText;
    private ImageView downloadButton;
    /**
     * PlayerCommandListener clicks this view for both play and pause commands, so those commands
     * toggle playback rather than set a fixed state.
     */
    ImageView playPauseButton;
    private MediaRouteButton mediaRouteButton;
    private ImageView castIcon;
    private ProgressBar bufferingBar;
    private ImageView closeButton;
    private ImageView posterImage;
    private ImageView castHint;

    private TextView downloadPercentText;
    private ProgressBar downloadProgressBar;

    private RelativeLayout endScreen;
    /**
     * The three options start hidden and are revealed one by one by RevealAnimationListener;
     * ClassFeedbackListener clicks them for options 1 to 3.
     */
    LinearLayout feedbackOptionOne;
    LinearLayout feedbackOptionTwo;
    LinearLayout feedbackOptionThree;
    private LinearLayout readyLayout;
    private LinearLayout pendingLayout;
    private LinearLayout completedLayout;
    private LinearLayout failedLayout;
    private ProgressBar downloadSpinner;
    /**
     * Also clicked by ClassFeedbackListener.onSubmit, which runs the same send-and-close path as a
     * touch.
     */
    Button submitButton;
    private Button shareButton;
    private View topBar;

    /**
     * Created and registered in onCreateView, unregistered in onDestroy.
     */
    private DownloadReceiver downloadReceiver;

    /**
     * Class and Group Class Vars.
     */
    private GymClass classInfo;
    /**
     * Used as a label for progress tracking; set in onAttach and again in onCreateView once
     * classInfo is read.
     */
    private String className;
    /**
     * Fetched lazily in reportPlaybackState; while it stays null no state is reported and onResume
     * passes null to setGroupClassVideo.
     */
    private GroupClassVideo groupClassVideo;
    /**
     * Filled from download broadcasts; on completion downloadedSize is set equal to totalSize so
     * the bar reads 100.
     */
    private float downloadedSize;
    private float totalSize;
    /**
     * Length of the local video in milliseconds, set in onPrepared and used as the seek bar
     * maximum.
     */
    private int duration;
    /**
     * Position in milliseconds to resume from; saved in onPause, onSessionEnded and
     * onActivityResult, applied by seekAndPlay after preparation.
     */
    private int savedPosition;
    /**
     * "3" means nothing selected; the options store "0", "1" and "2", and setFeedbackOption
     * receives the stored value plus one, so "0" becomes option 1.
     */
    private String feedbackSelection = "3";

    /**
     * Casting Vars.
     */
    CastContext castContext;
    /**
     * Assigned in onResume; onPause removes this fragment's listener through it.
     */
    SessionManager sessionManager;
    /**
     * Built in onStart; onSessionStarted loads remote media only when it is set.
     */
    private MediaInfo mediaInfo;
    /**
     * Taken from the current Cast session in loadRemoteMedia and onResume; it keeps its last value
     * when no session exists.
     */
    RemoteMediaClient remoteMediaClient;

    /**
     * Timers.
     */
    private Timer progressTimer;
    private Timer hideTimer;

    /**
     * Flags.
     */
    private boolean videoPrepared = false;
    private Boolean hasPoster = defaultFalse;
    /**
     * True while the advertising video phase runs: set in onCreateView when the class uses an
     * advertising video and the network is up, cleared when that video completes.
     */
    private Boolean offlineMode = defaultFalse;
    /**
     * Set when sendFeedback starts and cleared only on error or cancel, so after a successful send
     * ProgressTimerTask does not send again.
     */
    private boolean feedbackPending = false;

    /**
     * The listener pauses playback when the phone starts ringing; it never resumes playback after
     * the call.
     */
    public VideoPlayerFragment() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // Only the ringing state acts; off-hook and idle states are ignored.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (videoView != null && videoView.isPlaying()) {
                        pausePlayback();
                    }
                }
            }
        };
    }

    /**
     * Drops the milliseconds by integer division before formatting, so 65,999 ms gives 65 seconds,
     * shown as "01:05", and 3,725,000 ms gives "1:02:05".
     */
    public static String formatTime(int milliseconds) {
        String formattedTime;

        formattedTime = DateUtils.formatElapsedTime(milliseconds / 1000);

        return formattedTime;
    }

    /**
     * Refreshes remoteMediaClient from the current Cast session; with no session it keeps the
     * previous client, and with no client at all it returns without loading.
     */
    private void loadRemoteMedia(int position, boolean autoPlay) {
        CastSession session = CastContext.getSharedInstance(getContext()).getSessionManager().getCurrentCastSession();

        if (session != null) {
            remoteMediaClient = session.getRemoteMediaClient();

            if (remoteMediaClient != null) {
                // Removing before adding keeps this fragment registered once even when the method
                // runs repeatedly.
                remoteMediaClient.removeListener(this);
                remoteMediaClient.addListener(this);
            }
        }

        if (remoteMediaClient == null) {
            return;
        }

        // One-shot listener: the first status update after the load opens the cast controls screen
        // with request code 1234, handled in onActivityResult, and then the listener removes
        // itself.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onMetadataUpdated() {
            }

            @Override
            public void onQueueStatusUpdated() {
            }

            @Override
            public void onStatusUpdated() {
                openCastControlsForResult(VideoPlayerFragment.this, 0, 1234);
                remoteMediaClient.removeListener(this);
            }

            @Override
            public void onPreloadStatusUpdated() {
            }

            @Override
            public void onSendingRemoteMediaRequest() {
            }

            @Override
            public void onAdBreakStatusUpdated() {
            }
        });

        // Starts remote playback at position milliseconds, playing at once only when autoPlay is
        // true.
        remoteMediaClient.load(mediaInfo, autoPlay, position);
    }

    /**
     * Reports PAUSED through updatePlayIcon and stops progress updates; the hide timer is left to
     * the caller.
     */
    private void pausePlayback() {
        videoView.pause();
        playbackState = PlaybackState.PAUSED;
        updatePlayIcon(playbackState);
        cancelProgressTimer();
    }

    /**
     * Returns at once while the player runs. When the video is not prepared it only sets the
     * source; setVideoSource leaves the state BUFFERING, so onPrepared later calls seekAndPlay and
     * playback starts from savedPosition.
     */
    private void startPlayback() {
        if (videoView.isPlaying()) {
            return;
        }

        /* Play video if prepared */
        if (videoPrepared) {
            videoView.start();

            // The completion listener is set again on each start and chooses between ending the
            // advertising phase and ending the class.
            videoView.setOnCompletionListener((mp) -> {
                // End of the advertising video: the phase is cleared, the class video is loaded
                // and onPlayButtonClicked runs with the state BUFFERING, so updatePlayback does
                // nothing and onPrepared starts the class video once it is ready.
                if (offlineMode) {
                    offlineMode = false;
                    animateControls(true);

                    setVideoSource(classInfo.video);
                    onPlayButtonClicked();

                    // The workout start is tracked here because onCreateView skips that tracking
                    // while the advertising phase is on.
                    if (appContext != null) {
                        AnalyticsEvents.trackWorkoutCompleted(classInfo,
                                AnalyticsEvents.WorkoutStatus.STARTED, 0, null, appContext);

                        AnalyticsHelper
                                .getAnalyticsTracker(getActivity().getApplicationContext())
                                .trackStarted(classInfo)
                                .send();
                    }
                } else {
                    // The class itself ended: the completion is tracked with the class duration
                    // before the end screen is shown.
                    if (appContext != null) {
                        AnalyticsEvents.trackWorkoutCompleted(classInfo,
                                AnalyticsEvents.WorkoutStatus.ENDED, classInfo.duration, null, appContext);
                    }

                    onPlaybackCompleted();
                }
            });

            /* Update controls */
            playbackState = PlaybackState.PLAYING;
            startProgressTimer();

        } else {
            /* Set or reload video source if not prepared */
            setVideoSource(classInfo.video);
        }
    }

    /**
     * Does nothing once the class has ENDED, so late seeks cannot restart a finished video.
     */
    private void seekAndPlay(int position) {
        if (playbackState != PlaybackState.ENDED) {
            videoView.seekTo(position);
            startPlayback();
        }
    }

    /**
     * Sets BUFFERING first so the prepared listener resumes playback. A downloaded file path kept
     * in the class video's subtitle field takes precedence outside the advertising phase; that
     * check and the upload type come from classInfo.video even when the argument is an advertising
     * video.
     */
    private void setVideoSource(Video2 video) {
        playbackState = PlaybackState.BUFFERING;
        updatePlayIcon(playbackState);

        /* Verify if is a downloaded video */
        if (classInfo.video.subtitle != null && !offlineMode) {
            videoView.setVideoPath(classInfo.video.subtitle);
            return;
        }

        /* Load video */
        if (isLgeDevice(classInfo.video.uploadType)) {
            videoView.setVideoURI(Uri.parse(ApiUrls.resolve(video.urlSd)));
        } else {
            videoView.setVideoURI(Uri.parse(ApiUrls.resolve(video.streamingUrl)));
        }
    }

    /**
     * Removes the overlay and clears the field so a later showCastHint builds a new one.
     */
    private void dismissCastDialog() {
        if (castDialog != null) {
            castDialog.remove();
            castDialog = null;
        }
    }

    /**
     * Cancelling first keeps a single progress timer; the first tick comes after 100 ms, then one
     * every 500 ms.
     */
    private void startProgressTimer() {
        cancelProgressTimer();

        progressTimer = new Timer();

        progressTimer.scheduleAtFixedRate(new ProgressTimerTask(),
                100, 500);
    }

    /**
     * The pending flag is set before the asynchronous save, so timer ticks that arrive meanwhile
     * do not start a second send.
     */
    private void sendFeedback(String classId, String feedbackValue) {
        SettingsPresenter presenter = new SettingsPresenter(activity);

        feedbackPending = true;

        presenter.saveSetting(classId, feedbackValue, new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                // Success only logs; feedbackPending stays true so the feedback is not sent again.
                handleFeedbackSent((String) result);
            }

            @Override
            public void onError(ErrorResponse error) {
                // Clearing the flag after an error lets the next progress tick past the threshold
                // try again.
                Logger.error("Feedback error: " + error.getCodes().toString());
                feedbackPending = false;
            }

            public void handleFeedbackSent(String message) {
                Logger.info("Feedback sent successfully");
            }

            @Override
            public void onCancel() {
                feedbackPending = false;
            }

            @Override
            public void onProgress(int progress) {
                // Nothing to do;
            }
        });
    }

    /**
     * Keeps the poster image 12 dp from the right and dp from the bottom; animateControls passes
     * 51 while the controls are shown and 12 once hidden. The cast requires the poster's parent to
     * be a RelativeLayout.
     */
    private void setButtonMargin(int dp) {
        ViewGroup.MarginLayoutParams layoutParams =
                (RelativeLayout.LayoutParams) posterImage.getLayoutParams();

        layoutParams.setMargins(0, 0, AppUtils.dpToPx(12, activity), AppUtils.dpToPx(dp, activity));
        posterImage.setLayoutParams(layoutParams);
    }

    /**
     * Prefers the HD URL and falls back to the SD URL when HD is empty; with no URL at all it
     * shows a toast and finishes the activity.
     */
    private void buildMediaInfo() {
        String videoUrl;

        /* Get parameters */
        if (!TextUtils.isEmpty(classInfo.video.urlHd)) {
            videoUrl = classInfo.video.urlHd;
        } else {
            videoUrl = classInfo.video.urlSd;
        }

        /* Build metadata */
        MediaMetadata metadata = new MediaMetadata();
        metadata.putString("com.google.android.gms.cast.metadata.TITLE", classInfo.activityName);
        metadata.putString("com.google.android.gms.cast.metadata.SUBTITLE", classInfo.description);

        /* Default image */
        Uri defaultUri = Uri.parse("android.resource://com.quabenex/drawable/2131231962");

        /* Set thumbnail in metadata */
        metadata.addImage(new WebImage(
                classInfo.getThumbnail() != null ? Uri.parse(classInfo.getThumbnail()) : defaultUri));

        /* Set cover in metadata */
        metadata.addImage(new WebImage(
                classInfo.getCover() != null ? Uri.parse(classInfo.getCover()) : defaultUri));

        /* Build MediaInfo */
        if (videoUrl != null) {
            // The stream is described to the receiver as a buffered MP4 file carrying the title,
            // description and two images, thumbnail first.
            mediaInfo = new MediaInfo.Builder(videoUrl)
                    .setContentType("video/mp4")
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setMetadata(metadata)
                    .build();
        } else {
            showToastFromResource(R.string.message_video_cast_unavailable, activity);
            activity.finish();
        }
    }

    /**
     * The host activity must be a VideoPlayerActivity, since it is cast to register this fragment.
     * className is set here only when classInfo already exists.
     */
    @Override
    public void onAttach(Activity activity) {
        Application application = activity.getApplication();

        if (application != null) {
            this.appContext = application.getApplicationContext();
        }

        this.activity = activity;
        this.resources = activity.getResources();
        ((VideoPlayerActivity) this.activity).setVideoPlayerFragment(this);
        if (classInfo != null) className = classInfo.activityName;
        super.onAttach(activity);
    }

    /**
     * The order matters: views are bound before listeners are attached to them, and the class is
     * read from the intent before the advertising checks that need it.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        /* Get user info */
        appConfig = AppUtils.UserDataStore.loadUserData(activity);

        /* Inflate the layout for this fragment */
        rootView = inflater.inflate(R.layout.fragment_video_player, container, false);

        /* Bind Views */
        bindViews();

        /* Set listeners */
        setupListeners();

        /* Get video object */
        Intent intent = activity.getIntent();

        // The class arrives as a serializable extra; without it classInfo stays null and onStart
        // finishes the activity.
        if (intent.hasExtra("class_information")) {
            classInfo = (GymClass) intent.getSerializableExtra("class_information");
        }
        if (classInfo != null) className = classInfo.activityName;

        // Advertising is applied only when the street flag does not parse as true;
        // Boolean.parseBoolean gives false for null or any other text.
        if (!Boolean.parseBoolean(appConfig.street) && classInfo != null &&
                classInfo.advertising != null) {
            // A watermark URL is loaded into the poster, and hasPoster lets
            // updateControlVisibility show it.
            if (classInfo.advertising.useWatermark &&
                    !classInfo.advertising.partnerWatermark.isEmpty()) {
                hasPoster = true;

                PicassoHelper.fromUrl(classInfo.advertising.partnerWatermark)
                        .into(posterImage);
            }

            // The advertising video phase starts only with a network connection, since that video
            // is streamed.
            if (classInfo.advertising.useVideo &&
                    NetworkHelper.isNetworkAvailable(activity)) {
                offlineMode = true;

                updateControlVisibility();
            }
        }

        // Start tracking happens here only outside the advertising phase; with an advertising
        // video it moves to the completion listener.
        if (!offlineMode && classInfo != null && appContext != null) {
            AnalyticsEvents.trackWorkoutCompleted(classInfo,
                    AnalyticsEvents.WorkoutStatus.STARTED, 0, null, appContext);

            AnalyticsHelper
                    .getAnalyticsTracker(getActivity().getApplicationContext())
                    .trackStarted(classInfo)
                    .send();
        }

        /* Register receiver */
        downloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction("action_training_download_completed");
        filter.addAction("action_training_download_progress");
        filter.addAction("action_training_download_paused");
        filter.addAction("action_training_download_failed");
        filter.addAction("action_training_download_canceled");

        ReceiverRegistrar.register(activity, downloadReceiver, filter);

        /* Listen for incoming calls */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            TelephonyManager telephonyManager =
                    (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        }

        /* Return inflated view */
        return rootView;
    }

    /**
     * The Cast context is fetched before any view exists; showCastHint posts its work one second
     * later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        castContext = CastContext.getSharedInstance(getContext());

        showCastHint();
    }

    /**
     * Resets the video to fill its parent after a rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        /*
         * When orientation is changed, set VideoView layout params so that the
         * video occupies all screen
         */
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

        videoView.setLayoutParams(layoutParams);
    }

    private void setupListeners() {
        /* Listen video errors */
        videoView.setOnErrorListener((mp, what, extra) -> {
            Logger.error("OnErrorListener.onError(): VideoView encountered an "
                    + "error, what: " + what + ", extra: "
                    + extra);
            String formatedError = "";
            if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                formatedError = getString(R.string.error_video_timed_out);
            } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                formatedError = getString(R.string.error_video_server_died);

            } else {
                formatedError = getString(R.string.error_video_playback);
            }
            AppUtils.showToast(formatedError, activity);

            // Stopping and rewinding, with videoPrepared false and the state IDLE, means the next
            // play goes through setVideoSource again.
            videoView.stopPlayback();
            videoView.seekTo(0);

            videoPrepared = false;

            // Update player states
            playbackState = PlaybackState.IDLE;
            animateControls(true);
            cancelProgressTimer();
            cancelHideControls();

            // Update UI and player controls
            updatePlayIcon(playbackState);
            // updatePlayIcon has just reported IDLE, which changes lastPlaybackState but sends
            // nothing, so this PAUSED report differs from it and reaches the gear service.
            reportPlaybackState(PlaybackState.PAUSED);

            /*
             * Return true because we handle the error. If we don't return true,
             * OnCompletionListener will be called
             */
            return true;
        });

        /* Listen video prepared */
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Crops rather than letterboxes to fill the view.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

                videoPrepared = true;
                duration = mediaPlayer.getDuration();

                // Only local playback updates the seek bar and resumes; in the IDLE state the
                // prepared video waits for a play command.
                if (playbackLocation == PlaybackLocation.LOCAL) {
                    totalTimeText.setText(formatTime(duration));
                    seekBar.setMax(duration);

                    if (playbackState != PlaybackState.IDLE) {
                        // Resumes from savedPosition, which is 0 on the first play.
                        seekAndPlay(savedPosition);
                        updatePlayIcon(playbackState);
                        scheduleHideControls();
                    }
                }

                // Each preparation starts a poller that runs every second, passing the current
                // position in milliseconds to the matcher; it reschedules itself only while the
                // duration is positive and removeNearest returns true, so tickCounter stops with
                // it.
                PercentTargetMatcher matcher = new PercentTargetMatcher(
                        new int[]{25, 50, 75, 85, 95, 98}, videoView.getDuration(), activity);

                // These labels are static fields of the matcher, shared by every instance.
                PercentTargetMatcher.primaryLabel = "collective classes - " + className;
                PercentTargetMatcher.secondaryLabel = className;

                final Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int percent = videoView.getCurrentPosition();

                        if (videoView.getDuration() > 0 && matcher.removeNearest(percent)) {
                            h.postDelayed(this, 1000);
                        }

                        // Time is counted only while the state is PLAYING.
                        if (playbackState == PlaybackState.PLAYING) {
                            tickCounter(activity, className);
                        }
                    }
                }, 1000);
            }
        });

        /* On touch */
        videoView.setOnTouchListener((v, event) -> {
            // Touches before preparation are ignored; after it, each touch toggles the controls.
            // Returning false lets the VideoView handle the touch as well.
            if (videoPrepared) {
                if (controlsView.getVisibility() != View.VISIBLE) {
                    controlsView.bringToFront();
                    animateControls(true);
                    cancelHideControls();

                    // While paused the controls stay up; otherwise they hide after six seconds.
                    if (playbackState != PlaybackState.PAUSED) {
                        scheduleHideControls();
                    }
                } else {
                    cancelHideControls();
                    animateControls(false);
                }
            }
            return false;
        });

        /* On buffering */
        videoView.setOnInfoListener((mp, what, extra) -> {
            switch (what) {
                // Buffering shows the spinner and keeps the controls visible with no hide timer.
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    playbackState = PlaybackState.BUFFERING;

                    updatePlayIcon(playbackState);

                    animateControls(true);
                    cancelHideControls();

                    return true;

                // When buffering ends the state becomes PLAYING and the hide timer starts.
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    playbackState = PlaybackState.PLAYING;

                    updatePlayIcon(playbackState);
                    scheduleHideControls();

                    return true;
            }

            return false;
        });

        /* Seek controls */
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Runs for both user drags and timer updates, so the current time label always
                // follows the bar.
                currentTimeText.setText(formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                cancelProgressTimer();
                cancelHideControls();
                // Dragging pauses the player, which reports PAUSED; the following BUFFERING report
                // then tells the gear service that a seek is under way.
                pausePlayback();

                updatePlayIcon(playbackState);
                reportPlaybackState(PlaybackState.BUFFERING);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the dropped position and restarts; seekAndPlay does nothing after
                // ENDED.
                seekAndPlay(seekBar.getProgress());

                scheduleHideControls();

                playbackState = PlaybackState.PLAYING;

                updatePlayIcon(playbackState);
            }
        });

        /* Set Close Button function */
        closeButton.setOnClickListener(view -> {
            // During the advertising phase leaving needs confirmation; otherwise the close acts
            // like the back path directly.
            if (offlineMode) {
                new PickerAlertDialog.Builder(activity, R.style.AlertDialog_Purchase)
                        .setMessage(resources.getString(R.string.message_leave_video_ad))
                        .setPositiveButtonText(
                                resources.getString(R.string.action_yes),
                                (dialog, which) -> onBackPressed())
                        .setNegativeButtonText(
                                resources.getString(R.string.action_no),
                                (dialog, which) -> {
                                })
                        .show();
            } else {
                onBackPressed();
            }
        });

        /* Set play/pause button behavior */
        playPauseButton.setOnClickListener(view -> onPlayButtonClicked());

        /* Set Download Button function */
        downloadButton.setOnClickListener(view ->
                new PickerAlertDialog.Builder(activity, R.style.AlertDialog_Purchase)
                        .setTitle(resources.getString(R.string.warning_title))
                        .setMessage(resources.getString(R.string.message_video_download_confirm))
                        .setPositiveButtonText(
                                resources.getString(R.string.action_yes),
                                (dialog, which) -> {
                                    // On mobile data without stored permission, and with a current
                                    // partner other than the one named here, the user is asked to
                                    // allow cellular downloads first.
                                    if (NetworkHelper.isOnMobileData(activity) &&
                                            !DownloadStatusStorage.isDownloadAllowed(activity) &&
                                            !PartnerStorage.isCurrentPartner(activity, "TIM")) {
                                        showDownloadDialog();
                                    } else {
                                        downloadAndClose();
                                    }
                                })
                        .setNegativeButtonText(
                                resources.getString(R.string.action_no),
                                (dialog, which) -> {
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show());

        /* Feeback listeners */
        feedbackOptionOne.setOnClickListener(view -> {
            if (view.isSelected()) {
                feedbackSelection = "3";
                view.setSelected(false);
                setFeedbackOption(0);
            } else {
                feedbackSelection = "0";
                view.setSelected(true);
                feedbackOptionTwo.setSelected(false);
                feedbackOptionThree.setSelected(false);
                setFeedbackOption(1);
            }
        });

        feedbackOptionTwo.setOnClickListener(view -> {
            if (view.isSelected()) {
                feedbackSelection = "3";
                view.setSelected(false);
                setFeedbackOption(0);
            } else {
                feedbackSelection = "1";
                view.setSelected(true);
                feedbackOptionOne.setSelected(false);
                feedbackOptionThree.setSelected(false);
                setFeedbackOption(2);
            }
        });

        feedbackOptionThree.setOnClickListener(view -> {
            if (view.isSelected()) {
                feedbackSelection = "3";
                view.setSelected(false);
                setFeedbackOption(0);
            } else {
                feedbackSelection = "2";
                view.setSelected(true);
                feedbackOptionOne.setSelected(false);
                feedbackOptionTwo.setSelected(false);
                setFeedbackOption(3);
            }
        });

        // Feedback is sent and the activity closes at once, without waiting for the save result.
        submitButton.setOnClickListener((view) -> {
            String classId = classInfo.classId;

            EnvironmentHelper.setUsedFreeClassOrPto(activity, true);
            sendFeedback(classId, feedbackSelection);
            closeActivity();
        });

        // The gear service is told about the share before the chooser opens.
        shareButton.setOnClickListener((view) -> {
            ServiceFactory
                    .getInstance()
                    .getGearService()
                    .setUserSharing();

            if (activity != null && classInfo != null) {
                String message = classInfo.activityInfo.getShareText();
                String link = "";
                // An empty share URL falls back to the default link; the text sent is the message,
                // a newline, then the link.
                link = classInfo.activityInfo.getShareUrl().isEmpty()
                        ? getString(R.string.share_default_link)
                        : classInfo.activityInfo.getShareUrl();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, message + "\n" + link);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_class_chooser_title)));
            }
        });

        /* Click listener for download options. */
        View.OnClickListener listener = v -> {
            Intent i = TrainingSummaryActivity.createIntent(getContext());
            i.putExtra("referrer", "video_player");

            startActivity(i);
        };

        readyLayout.setOnClickListener(listener);
        completedLayout.setOnClickListener(listener);
        pendingLayout.setOnClickListener(listener);
        failedLayout.setOnClickListener(listener);

        /* Handle GEAR click listeners. */
        ServiceFactory
                .getInstance()
                .getMobileService()
                .setOnClassFeedbackCommandListener(new ClassFeedbackListener(this));
        ServiceFactory
                .getInstance()
                .getMobileService()
                .setOnGearHardwareCommandListener(new GearHardwareListener(this));
        ServiceFactory
                .getInstance()
                .getMobileService()
                .setOnPlayerCommandListener(new PlayerCommandListener(this));

    }

    /**
     * During the advertising phase the top bar, poster, hint, download and route buttons are
     * hidden and the remaining time is shown. Otherwise the poster appears only when hasPoster is
     * set and the download button only when the video's enabled flag is false; neither is hidden
     * again here.
     */
    private void updateControlVisibility() {
        if (offlineMode) {
            topBar.setVisibility(View.INVISIBLE);
            posterImage.setVisibility(View.INVISIBLE);
            castHint.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
            mediaRouteButton.setVisibility(View.INVISIBLE);

            remainingTimeText.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.VISIBLE);

            if (hasPoster) {
                posterImage.setVisibility(View.VISIBLE);
            }

            if (!classInfo.video.enabled) {
                downloadButton.setVisibility(View.VISIBLE);
            }

            castHint.setVisibility(View.INVISIBLE);
            mediaRouteButton.setVisibility(View.VISIBLE);

            remainingTimeText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Order of steps: stop progress updates, mark ENDED and unprepared, hide the video through
     * updatePlayIcon, end any Cast session, count the class, then show the end screen. The fade
     * runs 300 ms and RevealAnimationListener then shows the options at 0, 200 and 400 ms.
     */
    private void onPlaybackCompleted() {
        cancelProgressTimer();

        playbackState = PlaybackState.ENDED;
        videoPrepared = false;

        updatePlayIcon(playbackState);

        CastContext.getSharedInstance(getContext()).getSessionManager().endCurrentSession(true);

        AppUtils.RateDialogHelper.incrementFreeClassCount(getActivity());

        /* Show End Screen */
        animateControls(false);
        reportPlaybackState(PlaybackState.ENDED);

        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);

        anim.setDuration(300);
        anim.setAnimationListener(new RevealAnimationListener(this));

        endScreen.setVisibility(View.VISIBLE);
        endScreen.startAnimation(anim);

        // After 1.5 seconds the gear service gets feedback option 0, the empty choice.
        new Handler().postDelayed(() -> setFeedbackOption(0), 1500);
        AnalyticsEvents.updateLastGroupClassDate(new Date());

        AnalyticsHelper
                .getAnalyticsTracker(activity.getApplicationContext())
                .trackCompleted(classInfo)
                .send();
    }

    /**
     * During the advertising phase with network, an IDLE press loads the first advertising video,
     * if any, and other states toggle playback. Outside it, an IDLE press with no downloaded file
     * needs a network or shows a toast; every other case toggles.
     */
    private void onPlayButtonClicked() {
        if (offlineMode && NetworkHelper.isNetworkAvailable(activity)) {
            if (playbackState == PlaybackState.IDLE) {
               updateControlVisibility();

                if (!classInfo.advertising.videos.isEmpty()) {
                    setVideoSource((Video2) classInfo.advertising.videos.get(0));
                }
            } else {
                updatePlayback();
            }
        } else {
            /* If no network available and no video downloaded, show error message */
            if (playbackState == PlaybackState.IDLE &&
                    TextUtils.isEmpty(classInfo.video.subtitle)) {
                if (NetworkHelper.isNetworkAvailable(activity)) {
                    updatePlayback();
                } else {
                    AppUtils.showToast(getString(R.string.message_video_no_network), activity);
                }
            } else {
                /* Update playback */
                updatePlayback();
            }
        }
    }
    /**
     * The player is stopped before the download service starts so streaming does not compete with
     * the download; the class then closes.
     */
    private void downloadAndClose() {
        /* Stop video */
        videoView.stopPlayback();

        /* Create list */
        ArrayList<Video2> videos = new ArrayList<>();
        videos.add(classInfo.video);

        /* Start download */
        Intent intent = new Intent(activity, DownloadService.class);
        intent.putParcelableArrayListExtra("medias_to_download", videos);
        activity.startService(intent);

        /* Close class */
        closeActivity();
    }

    /**
     * Allowing stores the cellular permission, so later downloads skip this dialog.
     */
    private void showDownloadDialog() {
        new PickerAlertDialog.Builder(activity, R.style.AlertDialog_Purchase)
                .setTitle(resources.getString(R.string.warning_title))
                .setMessage(resources.getString(R.string.message_download_over_cellular))
                .setPositiveButtonText(
                        resources.getString(R.string.action_allow),
                        (dialog, which) -> {
                            AppUtils.DownloadStatusStorage
                                    .setDownloadOverCellularAllowed(activity, true);
                            downloadAndClose();
                        })
                .setNegativeButtonText(
                        resources.getString(R.string.action_not_now),
                        (dialog, which) -> {
                        })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * After one second the overlay is shown once, through setSingleTime, provided the route button
     * is visible then.
     */
    private void showCastHint() {
        if (castDialog != null) {
            castDialog.remove();
        }

        new Handler().postDelayed(() -> {
            if (mediaRouteButton.getVisibility() == View.VISIBLE) {
                castDialog = new IntroductoryOverlay.Builder(activity, mediaRouteButton)
                        .setTitleText(R.string.cast_intro_title)
                        .setSingleTime()
                        .setOnOverlayDismissedListener(() -> castDialog = null)
                        .build();

                castDialog.show();
            }
        }, 1000);
    }

    /**
     * Controls hide six seconds after this call; on Cast they never auto-hide.
     */
    private void scheduleHideControls() {
        cancelHideControls();

        if (playbackLocation == PlaybackLocation.CHROMECAST) {
            return;
        }

        hideTimer = new Timer();
        hideTimer.schedule(new HideControlsTask(), 6000);
    }

    /**
     * The cancelled timer stays in the field; scheduleHideControls creates a new one.
     */
    private void cancelHideControls() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * Locally, PLAYING pauses, PAUSED starts and schedules hiding, IDLE loads the source, and
     * BUFFERING waits. On Cast, PAUSED reloads at the seek bar position and IDLE reloads from 0,
     * with autoPlay taken from the remote pause state; any exception, including one from an unset
     * client, leaves the state IDLE.
     */
    private void updatePlayback() {
        cancelHideControls();

        switch (playbackLocation) {
            case LOCAL:
                switch (playbackState) {
                    case PLAYING:
                        pausePlayback();
                        cancelHideControls();
                        break;

                    case PAUSED:
                        startPlayback();
                        scheduleHideControls();
                        break;

                    case IDLE:
                        setVideoSource(classInfo.video);
                        break;

                    case BUFFERING:
                        break;

                    default:
                        break;
                }
                break;

            case CHROMECAST:
                switch (playbackState) {
                    case PAUSED:
                        try {
                            boolean paused = remoteMediaClient.isPaused();
                            loadRemoteMedia((int) seekBar.getProgress(), paused);
                        } catch (Exception e) {
                            ignoreError(activity, e);
                            playbackState = PlaybackState.IDLE;
                        }
                        break;

                    case IDLE:
                        try {
                            boolean paused = !remoteMediaClient.isPaused();
                            loadRemoteMedia(0, paused);
                        } catch (Exception e) {
                            ignoreError(activity, e);
                            playbackState = PlaybackState.IDLE;
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

        // Redraws the control and reports the resulting state once the switch has run.
        updatePlayIcon(playbackState);
    }

    /**
     * Visibility flags are refreshed first, then the controls fade in or out. The poster margin
     * grows when a fade-in starts and shrinks when a fade-out ends, so the poster never overlaps
     * the controls.
     */
    private void animateControls(boolean toShow) {
        Animation anim;

        updateControlVisibility();

        if (toShow) {
            anim = AnimationUtils.loadAnimation(activity, R.anim.fade_in);

            if (!offlineMode) {
                if (defaultFalse) {
                    showCastHint();
                }
            }
        } else {
            anim = AnimationUtils.loadAnimation(activity, R.anim.fade_out);

            if (!offlineMode) {
                dismissCastDialog();
            }
        }

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (toShow) {
                    setButtonMargin(51);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (toShow) {
                    controlsView.setVisibility(View.VISIBLE);
                } else {
                    controlsView.setVisibility(View.INVISIBLE);
                    setButtonMargin(12);
                }

                // Clearing the finished animation makes the final visibility take effect.
                controlsView.clearAnimation();
            }
        });

        controlsView.startAnimation(anim);
    }

    /**
     * Passes 0 to 3 to the gear service, 0 meaning no choice; any other value is ignored.
     */
    private void setFeedbackOption(int option) {
        switch (option) {
            case 0:
                ServiceFactory
                        .getInstance()
                        .getGearService()
                        .setGroupClassFeedback(0);
                break;

            case 1:
                ServiceFactory
                        .getInstance()
                        .getGearService()
                        .setGroupClassFeedback(1);
                break;

            case 2:
                ServiceFactory
                        .getInstance()
                        .getGearService()
                        .setGroupClassFeedback(2);
                break;

            case 3:
                ServiceFactory
                        .getInstance()
                        .getGearService()
                        .setGroupClassFeedback(3);
                break;

            default:
                break;
        }
    }

    private void reportPlaybackState(PlaybackState newState) {
        /* Fetch video object if not yet loaded. */
        if (groupClassVideo == null) {
            // The video object is fetched lazily; while it is null nothing is reported.
            groupClassVideo = QuabeNexHelper.getCurrentGroupClassVideo();
        }

        /* Check if the playback state changed. */
        if (lastPlaybackState == newState || groupClassVideo == null) {
            return;
        }

        // lastPlaybackState changes before the switch, so states without a case, such as IDLE, are
        // recorded but not sent.
        lastPlaybackState = newState;

        /* Calculate progress. */
        final float progress = (float) (seekBar.getProgress() * 100) / seekBar.getMax();

        /* Set progress in GroupClassVideo. */
        groupClassVideo.setProgress(progress);

        /* Handle current state. */
        switch (newState) {
            // Paused is stored as state 2 and playing as state 1, both with current state 14.
            case PAUSED:
                groupClassVideo.setState(2);
                QuabeNexHelper.setCurrentState(14, groupClassVideo);
                ServiceFactory
                        .getInstance()
                        .getGearService()
                        .pauseGroupClassVideo(progress);
                break;

            case PLAYING:
                groupClassVideo.setState(1);
                QuabeNexHelper.setCurrentState(14, groupClassVideo);
                ServiceFactory
                        .getInstance()
                        .getGearService()
                        .playGroupClassVideo(progress);
                break;

            // The finished video is handed over whole with current state 16, with no state number
            // set.
            case ENDED:
                QuabeNexHelper.setCurrentState(16, groupClassVideo);
                ServiceFactory
                        .getInstance()
                        .getGearService()
                        .setGroupClassFinished(groupClassVideo);
                break;

            // Buffering is stored as state 4 and asks the gear service to show loading.
            case BUFFERING:
                groupClassVideo.setState(4);
                QuabeNexHelper.setCurrentState(14, groupClassVideo);
                ServiceFactory.getInstance().getGearService().loadGroupClassVideo();
                break;
        }
    }

    private void updatePlayIcon(PlaybackState state) {
        // The state is reported before the views change, so every redraw also keeps the gear
        // service in step.
        reportPlaybackState(state);

        switch (state) {
            case PLAYING:
                bufferingBar.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_video_pause));
                break;

            case PAUSED:
            case IDLE:
                bufferingBar.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setImageDrawable(resources.getDrawable(R.drawable.ic_video_play));
                break;

            case BUFFERING:
                playPauseButton.setVisibility(View.INVISIBLE);
                bufferingBar.setVisibility(View.VISIBLE);
                break;

            case ENDED:
                playPauseButton.setVisibility(View.INVISIBLE);
                bufferingBar.setVisibility(View.INVISIBLE);
                // ENDED hides the video, the seek bar and the cast icon so the end screen stands
                // alone.
                videoView.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                castIcon.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * The controls are shown whenever the location changes; locally they auto-hide only while
     * playing.
     */
    private void setPlaybackLocation(PlaybackLocation location) {
        playbackLocation = location;

        animateControls(true);

        switch (playbackLocation) {
            case LOCAL:
                castIcon.setVisibility(View.GONE);

                if (playbackState == PlaybackState.PLAYING) {
                    scheduleHideControls();
                } else {
                    cancelHideControls();
                }
                break;

            case CHROMECAST:
                castIcon.setVisibility(View.VISIBLE);
                cancelHideControls();
                break;

            default:
                break;
        }

        updateCastControls();
    }

    /**
     * Remaining time uses the absolute difference: at 60,000 of 300,000 ms it shows 240 seconds,
     * "04:00".
     */
    private void updateProgress(int currentPos, int duration) {
        seekBar.setProgress(currentPos);
        seekBar.setMax(duration);

        currentTimeText.setText(formatTime(currentPos));
        totalTimeText.setText(formatTime(duration));
        if (offlineMode) {
            String timeLeft =
                    DateUtils.formatElapsedTime(Math.abs((currentPos - duration)) / 1000);
            remainingTimeText.setText(String.format(
                    resources.getString(R.string.video_remaining_time),
                    timeLeft));
        }
    }

    private void closeActivity() {
        activity.finish();
    }

    /**
     * These remote client callbacks are not acted on here.
     */
    @Override
    public void onPreloadStatusUpdated() {
    }

    @Override
    public void onSendingRemoteMediaRequest() {
    }

    @Override
    public void onAdBreakStatusUpdated() {
    }

    @Override
    public void onMetadataUpdated() {
    }

    @Override
    public void onQueueStatusUpdated() {
    }

    /**
     * Leaving before 90 percent sets result code 42; 500,000 of 600,000 ms gives 83 by integer
     * division. Stopped minutes are whole minutes of progress, so 500,000 ms counts as 8.
     */
    @Override
    public boolean onBackPressed() {
        if (seekBar != null && seekBar.getMax() != 0) {
            if ((seekBar.getProgress() * 100) / seekBar.getMax() < 90) {
                activity.setResult(42);
            }
        }

        closeActivity();

        if (appContext != null) {
            AnalyticsEvents.trackWorkoutCompleted(classInfo,
                    AnalyticsEvents.WorkoutStatus.STOPPED, (seekBar.getProgress() / 60000), null, appContext);
        }
        AnalyticsHelper
                .getAnalyticsTracker(getActivity().getApplicationContext())
                .trackStopped(classInfo)
                .send();
        return false;
    }

    /**
     * Unless the class ended, the position is saved, local playback is paused and the session
     * listener removed; clearing videoPrepared makes the next play set the source again.
     */
    @Override
    public void onPause() {
        if (PlaybackState.ENDED != playbackState) {
            savedPosition = seekBar.getProgress();

            cancelProgressTimer();

            if (playbackLocation == PlaybackLocation.LOCAL) {
                cancelHideControls();
                pausePlayback();
                cancelProgressTimer();
                updatePlayIcon(playbackState);
            }

            sessionManager.removeSessionManagerListener(this, CastSession.class);
            videoPrepared = false;
        }

        super.onPause();
    }

    /**
     * After a pause, videoPrepared is false, so unless the local video still plays the state
     * becomes IDLE; the next play then loads the source and onPrepared resumes from savedPosition.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (PlaybackState.ENDED != playbackState) {
            sessionManager = CastContext.getSharedInstance(getContext()).getSessionManager();
            sessionManager.addSessionManagerListener(this, CastSession.class);

            CastSession session = CastContext.getSharedInstance(getContext())
                    .getSessionManager()
                    .getCurrentCastSession();

            if (session != null) {
                remoteMediaClient = session.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    // Removing before adding keeps a single registration across repeated resumes.
                    remoteMediaClient.removeListener(this);
                    remoteMediaClient.addListener(this);
                }
            }

            CastButtonFactory.setUpMediaRouteButton(getContext(), mediaRouteButton);

            // A connected Cast session at resume time switches the controls to Cast mode.
            setPlaybackLocation(isCastConnected()
                    ? VideoPlayerFragment.PlaybackLocation.CHROMECAST
                    : VideoPlayerFragment.PlaybackLocation.LOCAL);

            Logger.debug("VideoPlayerFragment onResume. Playback Location: " + playbackLocation);

            if (playbackLocation == VideoPlayerFragment.PlaybackLocation.LOCAL && videoView.isPlaying()) {
                startProgressTimer();
            } else if (videoPrepared) {
                playbackState = VideoPlayerFragment.PlaybackState.PAUSED;
            } else {
                playbackState = VideoPlayerFragment.PlaybackState.IDLE;
            }

            updatePlayIcon(playbackState);

            if (completedLayout != null && completedLayout.getVisibility() == View.VISIBLE) {
                completedLayout.setVisibility(View.GONE);
            }

            // The current video object is sent again on every resume, even while still null.
            ServiceFactory
                    .getInstance()
                    .getGearService()
                    .setGroupClassVideo(groupClassVideo);

            // A saved choice is sent again as option value plus one, "2" being sent as 3.
            if (feedbackSelection != "3") {
                setFeedbackOption(Integer.valueOf(feedbackSelection) + 1);
            }
        } else {
            // After the end, the gear service gets the saved choice again, or 0 when none was
            // made.
            if (feedbackSelection != "3") {
                setFeedbackOption(Integer.valueOf(feedbackSelection) + 1);
            } else {
                setFeedbackOption(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        TelephonyManager telephonyManager =
                (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        // LISTEN_NONE stops call state callbacks to the listener.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onDestroy() {
        Logger.debug("VideoPLayer destroying VideoPlayerFragment. Clearing Chromecast connection...");
        // Ending the Cast session here stops remote playback when the player goes away.
        CastContext.getSharedInstance(getContext()).getSessionManager().endCurrentSession(true);

        cancelHideControls();
        cancelProgressTimer();

        // The receiver is unregistered through the activity that registered it.
        activity.unregisterReceiver(downloadReceiver);

        super.onDestroy();
    }

    @Override
    public void onSessionEnding(Session session) {

    }

    @Override
    public void onSessionEnded(Session session, int error) {
        // The remote position is read before switching back to local playback so the local player
        // can resume there.
        try {
            // Restores the last remote stream position. If that fails, local playback
            // restarts from 0.
            savedPosition = remoteMediaClient != null
                    ? (int) remoteMediaClient.getApproximateStreamPosition() : 0;
        } catch (Exception e) {
            ignoreError(activity, e);
            savedPosition = 0;
        }

        setPlaybackLocation(VideoPlayerFragment.PlaybackLocation.LOCAL);
    }

    @Override
    public void onSessionResumed(Session session, boolean wasSuspended) {

    }

    @Override
    public void onSessionResumeFailed(Session session, int error) {

    }

    @Override
    public void onSessionResuming(Session session, String sessionId) {

    }

    /**
     * Runs only once media info exists: local playback pauses, controls switch to Cast, and the
     * video loads remotely at the seek bar position and plays. A failure returns to local
     * playback.
     */
    @Override
    public void onSessionStarted(Session session, String sessionId) {
        if (mediaInfo != null) {
            pausePlayback();
            try {
                Logger.debug("Chromecast connection established. Loading remote media...");
                setPlaybackLocation(isCastConnected()
                        ? VideoPlayerFragment.PlaybackLocation.CHROMECAST
                        : VideoPlayerFragment.PlaybackLocation.LOCAL);
                loadRemoteMedia((int) seekBar.getProgress(), true);
                Logger.debug("Chromecast remote media loaded. Updating playback location to REMOTE...");
            } catch (Exception e) {
                ignoreError(activity, e);
                setPlaybackLocation(VideoPlayerFragment.PlaybackLocation.LOCAL);
                updatePlayIcon(playbackState);
            }
        }
    }

    @Override
    public void onSessionStarting(Session session) {

    }

    @Override
    public void onSessionStartFailed(Session session, int error) {

    }

    @Override
    public void onSessionSuspended(Session session, int reason) {

    }

    /**
     * A missing class or video finishes the activity; otherwise media info is rebuilt on every
     * start until the class ends.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (PlaybackState.ENDED == playbackState) {
            return;
        }

        if (classInfo == null) {
            activity.finish();
        } else if (classInfo.video == null) {
            activity.finish();
        } else {
            buildMediaInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the cast controls ends the session and resumes locally at the last remote
        // position; a position of 0 leaves playback stopped.
        if (requestCode == 1234) {
            savedPosition = 0;
            if (remoteMediaClient != null) {
                savedPosition = (int) remoteMediaClient.getApproximateStreamPosition();
            }

            CastContext.getSharedInstance(getContext()).getSessionManager().endCurrentSession(true);
            setPlaybackLocation(PlaybackLocation.LOCAL);
            updatePlayIcon(playbackState);

            if (savedPosition > 0) {
                seekAndPlay(savedPosition);
            }
        }
    }

    /**
     * True only when a Cast session exists and is connected.
     */
    public boolean isCastConnected() {
        Session session = CastContext.getSharedInstance(getContext()).getSessionManager().getCurrentCastSession();
        return session != null && session.isConnected();
    }

    /**
     * Must run before setupListeners and every other handler, since all of them use these fields.
     */
    public void bindViews() {
        videoView = rootView.findViewById(R.id.vv_videoview);
        controlsView = rootView.findViewById(R.id.layout_video_controls);
        seekBar = rootView.findViewById(R.id.sb_controls_progress);
        currentTimeText = rootView.findViewById(R.id.tv_current_time);
        totalTimeText = rootView.findViewById(R.id.tv_total_time);
        remainingTimeText = rootView.findViewById(R.id.tv_remaining_time);
        downloadButton = rootView.findViewById(R.id.btn_download);
        mediaRouteButton = rootView.findViewById(R.id.media_route_button);
        castIcon = rootView.findViewById(R.id.iv_cast_icon);
        topBar = rootView.findViewById(R.id.title_bar);
        bufferingBar = rootView.findViewById(R.id.bufferingProgressBar);
        endScreen = rootView.findViewById(R.id.rl_endscreen);
        feedbackOptionOne = rootView.findViewById(R.id.ll_feedback_option_1);
        feedbackOptionTwo = rootView.findViewById(R.id.ll_feedback_option_2);
        feedbackOptionThree = rootView.findViewById(R.id.ll_feedback_option_3);
        submitButton = rootView.findViewById(R.id.btn_feedback_submit);
        shareButton = rootView.findViewById(R.id.btn_feedback_share);
        playPauseButton = rootView.findViewById(R.id.btn_play_pause);
        closeButton = rootView.findViewById(R.id.btn_close);
        castHint = rootView.findViewById(R.id.btn_cast_hint);
        posterImage = rootView.findViewById(R.id.iv_poster);
        readyLayout = rootView.findViewById(R.id.fl_download_ready_layout);
        pendingLayout = rootView.findViewById(R.id.fl_download_pending_layout);
        completedLayout = rootView.findViewById(R.id.fl_download_completed_layout);
        failedLayout = rootView.findViewById(R.id.fl_download_failed_layout);
        downloadPercentText = rootView.findViewById(R.id.tv_download_progress_label);
        downloadProgressBar = rootView.findViewById(R.id.pb_download_layout_progress);
        downloadSpinner = rootView.findViewById(R.id.pb_connecting_spinner);
    }

    /**
     * The top bar and download button stay hidden while the advertising phase is on; an enabled
     * video always hides the download button.
     */
    public void updateCastControls()  {
        if (playbackLocation == VideoPlayerFragment.PlaybackLocation.CHROMECAST) {
            topBar.setVisibility(View.INVISIBLE);
        } else {
            if (!offlineMode) {
                topBar.setVisibility(View.VISIBLE);
            }
        }

        if (classInfo.video.enabled) {
            downloadButton.setVisibility(View.GONE);
        } else {
            if (!offlineMode) {
                downloadButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStatusUpdated() {
        // The chain of checks skips updates that arrive while no session, client or media status
        // exists.
        if (sessionManager != null
                && sessionManager.getCurrentCastSession() != null
                && sessionManager.getCurrentCastSession().getRemoteMediaClient() != null
                && sessionManager.getCurrentCastSession().getRemoteMediaClient().getMediaStatus() != null) {
            try {
                int status = sessionManager.getCurrentCastSession().getRemoteMediaClient().getPlayerState();

                switch (status) {
                    case MediaStatus.PLAYER_STATE_BUFFERING:
                        Logger.debug("Chromecast status: BUFFERING");
                        break;

                    case MediaStatus.PLAYER_STATE_PAUSED:
                        Logger.debug("Chromecast status: PAUSED");
                        break;

                    case MediaStatus.PLAYER_STATE_PLAYING:
                        Logger.debug("Chromecast status: PLAYING");
                        break;

                    // Only the IDLE player state changes playbackState; the other states are just
                    // logged.
                    case MediaStatus.PLAYER_STATE_IDLE:
                        Logger.debug("Chromecast status: IDLE");
                        playbackState = PlaybackState.IDLE;

                        int idleReason = sessionManager
                                .getCurrentCastSession()
                                .getRemoteMediaClient()
                                .getIdleReason();

                        switch (idleReason) {
                            // A finished remote video sends feedback and runs the same end path as
                            // local completion; other idle reasons leave the state IDLE.
                            case MediaStatus.IDLE_REASON_FINISHED:
                                Logger.debug("Chromecast Idle Reason: FINISHED");

                                String classId = classInfo.classId;
                                EnvironmentHelper.setUsedFreeClassOrPto(activity, true);

                                sendFeedback(classId, feedbackSelection);
                                onPlaybackCompleted();
                                break;
                        }
                        break;

                    default:
                        Logger.debug("Chromecast status: OTHER");
                        break;
                }
            } catch (Exception e) {
                // A failure while reading the remote status resets the state to IDLE and shows the
                // top bar again.
                ignoreError(activity, e);
                playbackState = PlaybackState.IDLE;
                topBar.setVisibility(View.VISIBLE);
            }

            updatePlayIcon(playbackState);
        }
    }

    /**
     * Hide the controls.
     */
    private class HideControlsTask extends TimerTask {
        @Override
        public void run() {
            handler.post(() -> animateControls(false));
        }
    }

    /**
     * Each tick compares the position with the player's duration; at 1,350,000 of 1,800,000 ms the
     * ratio is 0.75, feedback is sent once and the completion is tracked. The display uses the
     * duration field set in onPrepared.
     */
    private class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.post(() -> {
                int pos = videoView.getCurrentPosition();
                int duration = videoView.getDuration();

                // With a duration of 0 a positive position divides to infinity and passes the
                // threshold, while position 0 gives NaN and does not.
                if ((float) pos / duration >= progressThreshold && !feedbackPending && !offlineMode) {
                    String classId = classInfo.classId;
                    EnvironmentHelper.setUsedFreeClassOrPto(activity, true);

                    AnalyticsEvents.trackWorkoutCompleted(classInfo,
                            AnalyticsEvents.WorkoutStatus.ENDED, classInfo.duration, null, appContext);

                    sendFeedback(classId, feedbackSelection);
                }

                Logger.debug("currentPos = " + pos + "    duration = " + duration);

                updateProgress(pos, VideoPlayerFragment.this.duration);
            });
        }
    }

    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_training_download_completed":
                    // Completion shows the bar full before the completed layout appears.
                    downloadedSize = totalSize;
                    updateDownloadProgress(true);
                    hideDownloadSpinner();
                    showCompletedState();
                    break;
                case "action_training_download_progress":
                    // Every progress broadcast shows the ready layout and reads both sizes from
                    // the extras, 0 when absent.
                    showReadyState();
                    downloadedSize =
                            intent.getFloatExtra("download_progress", 0f);
                    totalSize = intent.getFloatExtra("total_training_size", 0f);
                    updateDownloadProgress(false);
                    break;
                // Failed and canceled downloads share the failed layout.
                case "action_training_download_failed":
                case "action_training_download_canceled":
                    showFailedState();
                    break;
            }
        }

        private void updateDownloadProgress(boolean completed) {
            // For 45.5 of 120 the percentage is 37. It is held at 99 until the completed
            // broadcast, so rounding cannot show 100 early; a total of 0 gives NaN, cast to 0.
            int percentage = (int) (downloadedSize / totalSize * 100);

            if (percentage >= 100 && !completed) {
                percentage = 99;
            }

            downloadPercentText.
                    setText(getResources()
                            .getString(R.string.drawer_download_progress,
                                    percentage,
                                    (int) totalSize));
            AppUtils.animateProgress(downloadProgressBar, percentage);
        }

        private void hideDownloadSpinner() {
            downloadSpinner.setVisibility(View.GONE);
        }

        /**
         * Each state method leaves exactly one of the four download layouts visible.
         */
        private void showFailedState() {
            pendingLayout.setVisibility(View.GONE);
            completedLayout.setVisibility(View.GONE);
            readyLayout.setVisibility(View.GONE);

            failedLayout.setVisibility(View.VISIBLE);
        }

        public void showReadyState() {
            pendingLayout.setVisibility(View.GONE);
            completedLayout.setVisibility(View.GONE);

            readyLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
        }

        public void showCompletedState() {
            pendingLayout.setVisibility(View.GONE);
            completedLayout.setVisibility(View.VISIBLE);

            readyLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
        }
    }
}
