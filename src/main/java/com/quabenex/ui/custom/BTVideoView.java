/*
 * A RelativeLayout that plays a muted VideoView next to a separate MediaPlayer carrying the audio
 * track, with play/pause, seek bar, elapsed and total time controls. initView must run first,
 * since it inflates the layout and binds the child views that most other methods use. Playback
 * moves from IDLE through startVideo to PLAYING once the video reports prepared, togglePlayback
 * switches PLAYING and PAUSED, and stopVideo returns everything to IDLE. On phones an orientation
 * listener swaps between a fullscreen landscape size and the original layout params, but enters
 * landscape only once both players are prepared.
 */
package com.quabenex.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.ui.BaseActivity;
import com.quabenex.legacy.ui.VideoPlayerFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class BTVideoView extends RelativeLayout {
    /**
     * Delay before HideControllersTask fades the controls out after a touch shows them or playback
     * resumes.
     */
    private final static int HIDE_CONTROLS_DELAY = 2000; //in ms

    private ImageView mPlayPauseButton;
    private ProgressBar mProgressBar;
    private VideoView mVideoView;

    private RelativeLayout mRelativeLayoutController;
    private TextView mTextViewCurrentTime;
    private TextView mTextViewTotalTime;
    private TextView mTextViewWarning;
    private SeekBar mSeekBar;

    /**
     * Read only inside loadUIControls, so enableProgressBar has an effect only when called before
     * initView.
     */
    private boolean mProgressBarEnabled = true;
    /**
     * Captured in initView and restored by resizeVideoView(false) when leaving fullscreen; the
     * cast requires the parent to give this view RelativeLayout params.
     */
    private RelativeLayout.LayoutParams mInitialParam = null;
    private BTBannerVideo.OrientationChangeListener mOrientationChangeListener = null;
    private VideoStatusChangeListener mVideoStatusChangeListener = null;

    private Resources mResources;
    private Timer mControllersTimer;
    private Context mContext;

    private BaseActivity mActivity;
    private MediaPlayer mExerciseAudioPlayer;
    /**
     * Set by the VideoView prepared callback and cleared in stopVideo; together with
     * mExerciseAudioPrepared it makes up isPrepared.
     */
    private boolean mExerciseVideoPrepared = false;
    private boolean mExerciseAudioPrepared;
    private String mVideoPath;
    private String mAudioPath;
    private String mVideoImagePreview;
    private boolean mViewInitialized;
    private OrientationEventListener mOrientationEventListener;

    /**
     * Drives togglePlayback: IDLE starts, PLAYING pauses, PAUSED resumes.
     */
    private VideoPlayerFragment.PlaybackState mPlaybackState = VideoPlayerFragment.PlaybackState.IDLE;

    /**
     * Held in a field because Picasso keeps only a weak reference to a Target. The preview is
     * applied only while the video is not playing, so a late bitmap does not cover running video;
     * the null check covers a bitmap delivered before mVideoView is bound. Failures leave the
     * background unchanged.
     */
    private Target mPicassoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (mVideoView != null && !mVideoView.isPlaying()) {
                mVideoView.setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Created on the constructing thread, normally the UI thread; it runs the time updates and
     * receives the hide task posted from the Timer thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Reposts itself every 100 ms until removed in stopVideo or updateProgressBar. At position
     * 75400 ms the seek bar goes to 75400 and the text is built from 75 seconds, since the
     * division truncates.
     */
    private Runnable updateTimeTask = new Runnable() {
        public void run() {
            mSeekBar.setProgress(mVideoView.getCurrentPosition());
            mTextViewCurrentTime.setText(MyDateUtils.convertSecondsToMinutes(mVideoView.getCurrentPosition() / 1000));
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Each constructor keeps the context, later used as the audio data source context.
     */
    public BTVideoView(Context context) {
        super(context);
        mContext = context;
    }

    public BTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BTVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    @SuppressLint("InflateParams")
    public void initView(final BaseActivity fragmentActivity, final String videoPath, final String previewPath, final String audioPath) {
        addView(((LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_video_view, null));

        this.mActivity = fragmentActivity;
        // Requires the view to already sit in a RelativeLayout parent with params set;
        // resizeVideoView later restores exactly these.
        mInitialParam = (RelativeLayout.LayoutParams) getLayoutParams();

        if (!TextUtils.isEmpty(videoPath)) {
            this.mVideoPath = videoPath;
        }

        if (!TextUtils.isEmpty(audioPath)) {
            this.mAudioPath = audioPath;
        }

        if (!TextUtils.isEmpty(previewPath)) {
            this.mVideoImagePreview = previewPath;
            loadPreviewImage();
        }

        mResources = mActivity.getResources();
        loadUIControls();
        mViewInitialized = true;
    }

    /**
     * The black fallback touches mVideoView, so it only works after loadUIControls; initView calls
     * this method only with a non-empty preview.
     */
    private void loadPreviewImage() {
        if (!TextUtils.isEmpty(mVideoImagePreview)) {
            PicassoWrapper.load(mActivity, mVideoImagePreview).into(mPicassoTarget);
        } else {
            mVideoView.setBackgroundResource(R.color.black);
        }
    }

    /**
     * Passing only a video path clears any audio path set earlier, so startVideo skips the audio
     * player.
     */
    public void setVideoPath(String videoPath) {
        setVideoPath(videoPath, null);
    }

    public void setVideoPath(String videoPath, String audioPath) {
        mVideoPath = videoPath;
        mAudioPath = audioPath;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mViewInitialized) {
            stopVideo();
        }

        if (mExerciseAudioPlayer != null) {
            mExerciseAudioPlayer.release();
        }
    }

    @SuppressLint("NewApi")
    private void loadUIControls() {
        mPlayPauseButton = (ImageView) findViewById(R.id.training_play_mode_play_pause_button);
        mProgressBar = (ProgressBar) findViewById(R.id.preview_spinner);
        mVideoView = ((VideoView) findViewById(R.id.surfaceView_anytimeAnywhere_introduction));
        mRelativeLayoutController = (RelativeLayout) findViewById(R.id.relativeLayout_controller);
        mTextViewCurrentTime = (TextView) findViewById(R.id.textView_current_time);
        mTextViewTotalTime = (TextView) findViewById(R.id.textView_total_time);
        mTextViewWarning = (TextView)findViewById(R.id.textView_preview_warning);
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);

        // One audio player per initView; startVideo resets it before loading a new source.
        mExerciseAudioPlayer = new MediaPlayer();

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seeks only after the video is prepared and only for user drags; the progress set
                // by updateTimeTask has fromUser false, so it does not seek. Both players get the
                // same millisecond value because the seek bar max is the video duration in ms.
                if (mExerciseVideoPrepared) {
                    if (fromUser) {
                        mVideoView.seekTo(progress);
                        mExerciseAudioPlayer.seekTo(progress);
                    }
                }
            }
        });

        mPlayPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The warning set by setWarningMsg stays until the first tap on the play button.
                if (mTextViewWarning.getVisibility() == VISIBLE) {
                    mTextViewWarning.setVisibility(INVISIBLE);
                }
                togglePlayback();
            }
        });

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mVideoStatusChangeListener != null) {
                    mVideoStatusChangeListener.onVideoCompletion();
                }
                stopVideo();
            }
        });

        mVideoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Ignored until both players are prepared. Hidden controls fade in and the hide
                // timer restarts; visible controls lose their timer and fade out. Returning false
                // leaves the event unconsumed.
                if (isPrepared()) {
                    if (mPlayPauseButton.getVisibility() != VISIBLE) {
                        BTVideoView.this.updateControlersVisibility(true);
                        stopControllersTimer();
                        startControllersTimer();
                    } else {
                        stopControllersTimer();
                        BTVideoView.this.updateControlersVisibility(false);
                    }
                }
                return false;
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Clears the preview background, hides the spinner, sizes the seek bar to the
                // duration in ms and marks the state PLAYING. A 90500 ms video gives max 90500 and
                // a total time built from 90 seconds. The video is muted because sound comes from
                // mExerciseAudioPlayer.
                mExerciseVideoPrepared = true;
                mVideoView.setBackgroundResource(0);

                mProgressBar.setVisibility(View.GONE);

                mSeekBar.setMax(mVideoView.getDuration());
                mTextViewTotalTime.setText(MyDateUtils.convertSecondsToMinutes(mVideoView.getDuration() / 1000));
                mPlayPauseButton.setImageDrawable(mResources.getDrawable(R.drawable.ico_pause_hud));

                mPlaybackState = VideoPlayerFragment.PlaybackState.PLAYING;
                mp.setVolume(0, 0);
                updateProgressBar();

                BTVideoView.this.invalidate();
            }
        });

        mExerciseAudioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mExerciseAudioPrepared = true;
            }
        });

        mExerciseAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Resetting on completion lets startVideo set a new data source on the next run.
                resetExerciseAudioPlayer();
            }
        });

        // Both players share the one spinner: buffering start shows it, buffering end hides it,
        // and any other code returns false as not handled. These listeners are attached only on
        // API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    boolean result = true;

                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            mProgressBar.setVisibility(View.VISIBLE);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            mProgressBar.setVisibility(View.GONE);
                            break;
                        default:
                            result = false;
                            break;
                    }

                    return result;
                }
            });

            mExerciseAudioPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    boolean result = true;

                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            mProgressBar.setVisibility(View.VISIBLE);
                            break;
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            mProgressBar.setVisibility(View.GONE);
                            break;
                        default:
                            result = false;
                            break;
                    }

                    return result;
                }
            });
        }

        // On tablets mOrientationEventListener stays null, so enableOrientationListener and
        // disableOrientationListener do nothing there.
        if (!mResources.getBoolean(R.bool.is_tablet)) {
            configureOrientationListener();
        }

        if (!mProgressBarEnabled) {
            mRelativeLayoutController.setVisibility(View.GONE);
        }
    }

    /**
     * reset() runs only on a prepared player, returning it to the idle state where setDataSource
     * is allowed again; the flag is cleared in every case.
     */
    private void resetExerciseAudioPlayer() {
        if (mExerciseAudioPrepared) {
            mExerciseAudioPlayer.reset();
        }

        mExerciseAudioPrepared = false;
    }

    public void togglePlayback() {
        // Cancels any pending hide first; resuming schedules a new hide, while pausing leaves the
        // controls on screen.
        stopControllersTimer();

        switch (mPlaybackState) {
            case PAUSED:
                playVideo();
                startControllersTimer();
                break;

            case PLAYING:
                pauseVideo();
                stopControllersTimer();
                break;

            case IDLE:
                startVideo();
                break;
        }
    }

    public void playVideo() {
        // Does nothing while the video is playing. When not prepared, both players stay stopped
        // and the state is unchanged, but the button is still redrawn for the current state.
        if (!mVideoView.isPlaying()) {
            if (isPrepared()) {
                mVideoView.start();
                mExerciseAudioPlayer.start();
                mPlaybackState = VideoPlayerFragment.PlaybackState.PLAYING;
            }

            updatePlayButton(mPlaybackState);
        }
    }

    public void pauseVideo() {
        // No state check: both players are paused and the state becomes PAUSED whatever it was.
        mVideoView.pause();
        mExerciseAudioPlayer.pause();
        mPlaybackState = VideoPlayerFragment.PlaybackState.PAUSED;
        updatePlayButton(mPlaybackState);
    }

    /**
     * PAUSED and IDLE share the play icon, PLAYING shows the pause icon, and each case makes the
     * button visible.
     */
    private void updatePlayButton(VideoPlayerFragment.PlaybackState state) {
        switch (state) {
            case PAUSED:
            case IDLE:
                mPlayPauseButton.setVisibility(VISIBLE);
                mPlayPauseButton.setImageDrawable(mResources.getDrawable(R.drawable.ico_player_play_hud));
                break;

            case PLAYING:
                mPlayPauseButton.setVisibility(VISIBLE);
                mPlayPauseButton.setImageDrawable(mResources.getDrawable(R.drawable.ico_pause_hud));
                break;

            default:
                break;
        }
    }

    private void stopControllersTimer() {
        // A cancelled Timer cannot take new tasks, so startControllersTimer always builds a fresh
        // one.
        if (mControllersTimer != null) {
            mControllersTimer.cancel();
        }
    }

    private void startControllersTimer() {
        stopControllersTimer();
        mControllersTimer = new Timer();
        // Each call creates a new Timer with its own thread; the previous one is cancelled just
        // before.
        mControllersTimer.schedule(new HideControllersTask(), HIDE_CONTROLS_DELAY);
    }

    /**
     * The same animation runs on both views; on its end the final visibility is applied and the
     * animations are cleared so the views stay in that state. The controller only switches between
     * VISIBLE and INVISIBLE, so a controller made GONE by enableProgressBar(false) stays GONE.
     */
    private void updateControlersVisibility(final boolean show) {
        Animation animation;

        if (show) {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
        } else {
            animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
        }

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (show) {
                    if (mRelativeLayoutController.getVisibility() == INVISIBLE) {
                        mRelativeLayoutController.setVisibility(VISIBLE);
                    }

                    mPlayPauseButton.setVisibility(VISIBLE);
                } else {
                    if (mRelativeLayoutController.getVisibility() == VISIBLE) {
                        mRelativeLayoutController.setVisibility(INVISIBLE);
                    }

                    mPlayPauseButton.setVisibility(INVISIBLE);
                }

                mPlayPauseButton.clearAnimation();
                mRelativeLayoutController.clearAnimation();
            }
        });

        mPlayPauseButton.startAnimation(animation);
        mRelativeLayoutController.startAnimation(animation);
    }

    private void updateProgressBar() {
        // Removing first keeps a single copy of updateTimeTask in the queue.
        mHandler.removeCallbacks(updateTimeTask);
        mHandler.postDelayed(updateTimeTask, 100);
    }

    public void startVideo() {
        // The button stays hidden and the spinner shown until the video prepared callback changes
        // them.
        mPlayPauseButton.setVisibility(INVISIBLE);
        mProgressBar.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(mVideoPath)) {
            // Starts asynchronous preparation of the video; VideoView.start() below is held until
            // preparation ends.
            mVideoView.setVideoPath(mVideoPath);

            // The audio, unlike the video, is prepared synchronously on the calling thread. On
            // IOException a toast is shown and the method returns before starting the video, whose
            // path is already set.
            try {
                if (!TextUtils.isEmpty(mAudioPath)) {
                    resetExerciseAudioPlayer();
                    mExerciseAudioPlayer.setDataSource(mContext, Uri.parse(mAudioPath));
                    mExerciseAudioPlayer.prepare();
                }
            } catch (IOException e) {
                Utilities.showToast(getResources().getString(R.string.serie_feedback_error_playing_video), mActivity);
                BTLiveLog.error("Error trying to set source for serie audio.", e);
                return;
            }

            mVideoView.start();
            if (!TextUtils.isEmpty(mAudioPath)) {
                mExerciseAudioPlayer.start();
            }

            // Called once start has been requested, before the video is prepared.
            if (mVideoStatusChangeListener != null) {
                mVideoStatusChangeListener.onVideoPlay();
            }
        } else {
            Utilities.showToast(getResources().getString(R.string.error_video_play), mActivity);
        }
    }

    public void stopVideo() {
        // The listener is notified before any player is stopped.
        if (mVideoStatusChangeListener != null) {
            mVideoStatusChangeListener.onVideoStop();
        }
        mVideoView.stopPlayback();
        mHandler.removeCallbacks(updateTimeTask);
        resetExerciseAudioPlayer();

        // Both flags are cleared so isPrepared turns false, blocking touch controls, resume and
        // landscape until the next prepare.
        mExerciseVideoPrepared = false;
        mExerciseAudioPrepared = false;

        // With an empty preview path this sets a black background instead.
        loadPreviewImage();
        stopControllersTimer();

        // Only VISIBLE is changed; a GONE controller stays GONE.
        if (mRelativeLayoutController.getVisibility() == VISIBLE) {
            mRelativeLayoutController.setVisibility(INVISIBLE);
        }

        mPlaybackState = VideoPlayerFragment.PlaybackState.IDLE;
        updatePlayButton(mPlaybackState);

        // On phones the activity goes back to portrait, non-fullscreen, with the initial layout
        // params; tablets keep their layout.
        boolean isTablet = mResources.getBoolean(R.bool.is_tablet);

        if (!isTablet) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            resizeVideoView(false);
        }

        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.onChangeLayout(false);
        }
    }

    private void configureOrientationListener() {

        // Degrees map as follows: 45 to 134 give reverse landscape, 225 to 314 landscape, and
        // everything else, including 135 to 224, 315 to 44 and ORIENTATION_UNKNOWN (-1), gives
        // portrait. For example 90 enters reverse landscape, 270 landscape, and -1 portrait.
        // Landscape needs isPrepared, portrait does not; the callback fires repeatedly, so each
        // branch may run many times.
        mOrientationEventListener = new OrientationEventListener(mActivity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if ((orientation < 315) && (orientation >= 45)) {
                    if (orientation >= 45 && orientation < 135) {
                        if (BTVideoView.this.isPrepared()) {
                            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            resizeVideoView(true);

                            // mBar is hidden in fullscreen and shown again in portrait, when
                            // present.
                            if (mActivity.mBar != null) {
                                mActivity.mBar.hide();
                            }

                            if (mOrientationChangeListener != null) {
                                mOrientationChangeListener.onChangeLayout(true);
                            }
                        }
                    } else if (orientation >= 135 && orientation < 225) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        resizeVideoView(false);

                        if (mActivity.mBar != null) {
                            mActivity.mBar.show();
                        }

                        if (mOrientationChangeListener != null) {
                            mOrientationChangeListener.onChangeLayout(false);
                        }
                    } else if (orientation >= 225 && orientation < 315) {
                        if (BTVideoView.this.isPrepared()) {
                            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            resizeVideoView(true);

                            if (mActivity.mBar != null) {
                                mActivity.mBar.hide();
                            }

                            if (mOrientationChangeListener != null) {
                                mOrientationChangeListener.onChangeLayout(true);
                            }
                        }
                    }
                } else {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    resizeVideoView(false);

                    if (mActivity.mBar != null) {
                        mActivity.mBar.show();
                    }

                    if (mOrientationChangeListener != null) {
                        mOrientationChangeListener.onChangeLayout(false);
                    }
                }
            }
        };
    }

    /**
     * Both methods do nothing when no listener exists (tablets) or the device cannot detect
     * orientation; this class never calls them itself.
     */
    public void enableOrientationListener() {
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.enable();
        }
    }

    public void disableOrientationListener() {
        if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
            mOrientationEventListener.disable();
        }
    }

    /**
     * Fullscreen uses the display size from the window manager; leaving fullscreen restores the
     * params captured in initView.
     */
    private void resizeVideoView(boolean isFullScreen) {
        if (isFullScreen) {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            int width = size.x;
            int height = size.y;
            this.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        } else {
            this.setLayoutParams(mInitialParam);
        }
    }

    /**
     * True only after both the video and the audio prepared callbacks have set their flags;
     * playVideo, the touch handler and the landscape branches check it.
     */
    public boolean isPrepared() {
        return mExerciseVideoPrepared && mExerciseAudioPrepared;
    }

    public void setOnOrientationChangeListener(BTBannerVideo.OrientationChangeListener orientationChangeListener) {
        mOrientationChangeListener = orientationChangeListener;
    }

    public void setVideoStatusChangeListener(VideoStatusChangeListener videoStatusChangeListener) {
        mVideoStatusChangeListener = videoStatusChangeListener;
    }

    /**
     * Takes effect only before initView, which reads it once.
     */
    public void enableProgressBar(boolean enable) {
        mProgressBarEnabled = enable;
    }

    /**
     * The warning stays until the play button is tapped.
     */
    public void setWarningMsg(String msg) {
        mTextViewWarning.setText(msg);
        mTextViewWarning.setVisibility(VISIBLE);
    }

    /**
     * For a normal run the order is onVideoPlay from startVideo, then onVideoCompletion and
     * onVideoStop at the end; stopVideo alone sends onVideoStop.
     */
    public interface VideoStatusChangeListener {
        void onVideoPlay();
        void onVideoStop();
        void onVideoCompletion();
    }

    /**
     * Runs on the Timer thread and posts the fade-out to mHandler so views are changed on the
     * thread that owns them.
     */
    private class HideControllersTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateControlersVisibility(false);
                }
            });
        }
    }
}
