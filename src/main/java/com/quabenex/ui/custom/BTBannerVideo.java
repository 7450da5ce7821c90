/*
 * Shows a banner image that, when tapped, slides away and plays a video in a VideoView. The video
 * has a custom seek bar, elapsed and total time labels, and play/pause and close buttons that fade
 * in on touch and fade out after two seconds. initView must be called first: it inflates the
 * layout, stores the activity, path and banner, and wires every listener in loadUIControls.
 * Playback state lives in mPlaybackState and mIsPrepared: the prepared listener sets them,
 * stopVideo resets them, and a handler loop refreshes the seek bar every 100 ms in between. An
 * optional orientation listener switches the hosting activity between its portrait layout and a
 * fullscreen landscape layout while the video is showing.
 */
package com.quabenex.ui.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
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
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.ui.BaseActivity;
import com.quabenex.legacy.ui.VideoPlayerFragment.PlaybackState;

import java.util.Timer;
import java.util.TimerTask;

public class BTBannerVideo extends RelativeLayout {


	/**
	 * Milliseconds the controls stay visible after a touch or a resume, before HideControllersTask
	 * fades them out.
	 */
	private static final int HIDE_CONTROLS_DELAY = 2000;
	private ImageView mHeader;
	private ImageView mCloseButton;
	private ImageView mPlayPauseButton;
	private ProgressBar mProgressBar;
	private BaseActivity mActivity;
	private VideoView mVideoView;
	/**
	 * IDLE until the player reports prepared, then PLAYING or PAUSED as the play/pause button
	 * toggles it; stopVideo returns it to IDLE, and videoPause leaves it unchanged.
	 */
	private PlaybackState mPlaybackState = PlaybackState.IDLE;
	private RelativeLayout mRelativeLayoutController;
	private SeekBar mSeekBar;
	private TextView mTextViewCurrentTime;
	private TextView mTextViewTotalTime;
	/**
	 * Captured in initView and handed back by changeLayout(false) after landscape replaced them
	 * with full-display params.
	 */
	private RelativeLayout.LayoutParams mInitialParam;
	private OrientationChangeListener mOrientationChangeListener;
	private OrientationEventListener mOrientationEventListener;
	/**
	 * Position in milliseconds saved by videoPause and sought back to by videoResume; reset to 0
	 * on each initView.
	 */
	private int mStopPosition = 0;

	private Drawable mImageBanner = null;
	private String mVideoPath;
	/**
	 * Changed only by videoPause and videoResume, independently of mPlaybackState.
	 */
	private boolean isPaused = false;
	private BannerListener mBannerListener;
	/**
	 * True from the prepared callback until stopVideo; seeking, tap handling and restarting the
	 * refresh loop on attach all wait for it.
	 */
	private boolean mIsPrepared = false;
	/**
	 * Created without a looper argument, so it posts to the looper of the thread that constructed
	 * the view; timer callbacks go through it to reach the views.
	 */
	private Handler mHandler = new Handler();
	/**
	 * A cancelled Timer cannot schedule again, so startControllersTimer creates a new one each
	 * time.
	 */
	private Timer mControllersTimer;
	private TextView mTextViewBannerTitle;
	private TextView mTextViewBannerInfo;

	public BTBannerVideo(Context context) {
		super(context);
	}

	public BTBannerVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BTBannerVideo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the refresh loop that onDetachedFromWindow removed, but only once a video is
		// prepared and its positions are meaningful.
		if (mIsPrepared) {
			updateProgressBar();
		}
		if (mOrientationEventListener != null && mOrientationEventListener.canDetectOrientation()) {
			mOrientationEventListener.enable();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the refresh loop so it does not keep posting while no window shows the view.
		mHandler.removeCallbacks(updateTimeTask);
		// The orientation listener holds the activity; it stops while the view is detached.
		if (mOrientationEventListener != null) {
			mOrientationEventListener.disable();
		}
		super.onDetachedFromWindow();
	}

	@SuppressLint("InflateParams")
	public void initView(Activity activity, String videoUri, Drawable imageBanner, boolean playing, OrientationChangeListener listener) {
		initView(activity, videoUri, imageBanner, playing, R.layout.custom_anytime_anywhere_banner, listener);
	}

	@SuppressLint("InflateParams")
	public void initView(Activity activity, String videoPath, Drawable imageBanner, boolean playing, int customLayout, OrientationChangeListener listener) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then added, so the root layout params from the XML are not
		// applied.
		this.addView(inflater.inflate(customLayout, null));
		mActivity = (BaseActivity) activity;
		mVideoPath = videoPath;
		mImageBanner = imageBanner;
		mStopPosition = 0;

		if (listener != null) {
			mOrientationChangeListener = listener;
			configureOrientationListener();
		}
		// This view must already have layout params from its parent here, since the portrait
		// restore in changeLayout reuses exactly this object.
		mInitialParam = (RelativeLayout.LayoutParams) getLayoutParams();
		loadUIControls(playing);
	}

	public LayoutParams getInitialLayoutParams() {
		return mInitialParam;
	}

	@SuppressLint("NewApi")
	private void loadUIControls(boolean playing) {
		// Initialize Views
		mHeader = (ImageView) findViewById(R.id.imageView_anytimeAnywhere_introduction);
		if (mImageBanner != null) {
			mHeader.setImageDrawable(mImageBanner);
		}

		mHeader.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideImageHeader();

			}
		});

		mPlayPauseButton = (ImageView) findViewById(R.id.training_play_mode_play_pause_button);
		mCloseButton = (ImageView) findViewById(R.id.imageView_close);
		mProgressBar = (ProgressBar) findViewById(R.id.preview_spinner);
		mVideoView = (VideoView) findViewById(R.id.surfaceView_anytimeAnywhere_introduction);
		mRelativeLayoutController = (RelativeLayout) findViewById(R.id.relativeLayout_controller);
		mTextViewCurrentTime = (TextView) findViewById(R.id.textView_current_time);
		mTextViewTotalTime = (TextView) findViewById(R.id.textView_total_time);
		mSeekBar = (SeekBar) findViewById(R.id.seekBar);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The seek bar max is the duration in milliseconds, so progress is a position in
				// ms. Only user drags seek, so the setProgress calls from updateTimeTask never
				// feed back into seekTo.
				if (mIsPrepared && fromUser) {
					mVideoView.seekTo(progress);
				}
			}
		});

		// Add Listeners
		mPlayPauseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				togglePlayback();
			}
		});

		mCloseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing goes through the activity's back handling and is skipped while the
				// activity is finishing.
				if (mActivity != null && !mActivity.isFinishing()) {
					mActivity.onBackPressed();
				}
			}
		});

		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

				// Passing true routes through showImageHeader, so the banner slides back down
				// before the listener hears onVideoEnd.
				stopVideo(true);
				if (mBannerListener != null) {
					mBannerListener.onVideoEnd();
				}
			}
		});

		mVideoView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mIsPrepared) {
					// A tap toggles the controls: hidden ones fade in with a fresh two-second hide
					// timer, and shown ones fade out at once. Taps before prepare are ignored.
					if (View.INVISIBLE == mRelativeLayoutController.getVisibility()) {
						updateControlersVisibility(true);
						stopControllersTimer();
						startControllersTimer();
					} else if (mRelativeLayoutController.getVisibility() == VISIBLE) {
						stopControllersTimer();
						updateControlersVisibility(false);

					}
				}

				// Returning false leaves the touch unconsumed, so other handlers still receive it.
				return false;
			}
		});

		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mIsPrepared = true;
				// Clears the black background that stopVideo set, so the video surface shows
				// through.
				mVideoView.setBackgroundResource(0);
				mProgressBar.setVisibility(View.GONE);
				mSeekBar.setMax(mVideoView.getDuration());
				// Duration is in ms and is divided down to whole seconds before formatting; for
				// example, 95000 ms becomes 95.
				mTextViewTotalTime.setText(MyDateUtils.convertSecondsToMinutes(mVideoView.getDuration() / 1000));
				// Starts the 100 ms refresh loop. It reposts itself until stopVideo or detach
				// removes it; a new prepare replaces any running loop.
				updateProgressBar();
				mPlaybackState = PlaybackState.PLAYING;

				mPlayPauseButton.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ico_pause_hud));

			}
		});

		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mBannerListener != null) {
					mBannerListener.onError(mp, what, extra);
				}

				// Returning true marks the error as handled, so the media player does not go on to
				// call the completion listener.
				return true;
			}
		});

		// The buffering spinner follows info events only on API 17 and above; below that only the
		// prepared callback hides it.
		if (android.os.Build.VERSION.SDK_INT >= 17) {
			mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					switch (what) {
					case MediaPlayer.MEDIA_INFO_BUFFERING_START:
						mProgressBar.setVisibility(VISIBLE);
						break;
					case MediaPlayer.MEDIA_INFO_BUFFERING_END:
						mProgressBar.setVisibility(GONE);
						break;
					default:
						// Info codes other than buffering start and end return false, reporting
						// them as not handled.
						return false;
					}
					return true;
				}
			});
		}

		// With playing true the video starts at once and the header is not shown; otherwise the
		// header and banner texts appear, and playback waits for a tap on the header.
		if (playing) {
			startVideo();
		} else {

			mHeader.setVisibility(VISIBLE);
			loadTextViewBanner();
			showBannerItens();
		}
	}

	private void showBannerItens() {
		if (mTextViewBannerTitle != null)
			mTextViewBannerTitle.setVisibility(VISIBLE);
		if (mTextViewBannerInfo != null)
			mTextViewBannerInfo.setVisibility(VISIBLE);
	}

	private void hideBannerItens() {
		if (mTextViewBannerTitle != null)
			mTextViewBannerTitle.setVisibility(GONE);
		if (mTextViewBannerInfo != null)
			mTextViewBannerInfo.setVisibility(GONE);
	}

	/**
	 * Any pending hide is cancelled first. Resuming schedules a new one, while pausing leaves the
	 * controls on screen. IDLE means not yet prepared, so taps do nothing.
	 */
	private void togglePlayback() {
		stopControllersTimer();
		switch (mPlaybackState) {
		case IDLE:
			// ignore
			break;
		case PAUSED:
			playVideo();
			startControllersTimer();
			break;
		case PLAYING:
			pauseVideo();
			stopControllersTimer();
			break;
		default:
			break;
		}
	}

	public void playVideo() {
		// Does nothing while the video is already playing; before prepare the state stays
		// unchanged and only the button icon is refreshed.
		if (!mVideoView.isPlaying()) {
			if (mIsPrepared) {
				mVideoView.start();
				mPlaybackState = PlaybackState.PLAYING;
			}

			updatePlayButton(mPlaybackState);
		}
	}

	private void pauseVideo() {
		mVideoView.pause();
		mPlaybackState = PlaybackState.PAUSED;
		updatePlayButton(mPlaybackState);
	}

	public PlaybackState getPlaybackState() {
		return mPlaybackState;
	}

	/**
	 * Shows the correct icon for the play widget based on the supplied playback
	 * state.
	 */
	private void updatePlayButton(PlaybackState state) {

		switch (state) {
		case IDLE:
		case PAUSED:
			mPlayPauseButton.setVisibility(VISIBLE);

			mPlayPauseButton.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ico_player_play_hud));
			break;
		case PLAYING:
			mPlayPauseButton.setVisibility(VISIBLE);
			mPlayPauseButton.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ico_pause_hud));
			break;
		default:
			// Do nothing
			break;
		}
	}

	/**
	 * Timer que zera.
	 */
	private void stopControllersTimer() {
		if (mControllersTimer != null) {
			mControllersTimer.cancel();
		}
	}

	/**
	 * Inicia o timer de 2 segundos para esconder os controles.
	 */
	private void startControllersTimer() {
		// Cancels any earlier timer so that only one hide is ever pending.
		stopControllersTimer();
		mControllersTimer = new Timer();
		mControllersTimer.schedule(new HideControllersTask(), HIDE_CONTROLS_DELAY);
	}

	/**
	 * Mostra ou esconde os controles e altera os estados.
	 *
	 * @param show true para mostrar os controles, false para esconder
	 */
	private void updateControlersVisibility(final boolean show) {
		Animation animation;
		if (show) {
			animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
		} else {
			animation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
		}
		// Listener para alterar a visibilidade real do controller apos o fim da
		// animacao
		Animation.AnimationListener animationListener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (show) {
					mRelativeLayoutController.setVisibility(VISIBLE);
					mPlayPauseButton.setVisibility(VISIBLE);
					mCloseButton.setVisibility(VISIBLE);
				} else {
					mRelativeLayoutController.setVisibility(INVISIBLE);
					mPlayPauseButton.setVisibility(INVISIBLE);
					mCloseButton.setVisibility(INVISIBLE);
				}
				mCloseButton.clearAnimation();
				mPlayPauseButton.clearAnimation();
				mRelativeLayoutController.clearAnimation();

			}
		};
		// The same Animation instance runs on all three views, so its single end callback sets the
		// final state of all of them.
		animation.setAnimationListener(animationListener);
		mPlayPauseButton.startAnimation(animation);
		mRelativeLayoutController.startAnimation(animation);
		mCloseButton.startAnimation(animation);
	}

	/**
	 * Atualiza o seekBar e o textView com o tempo do video;
	 *
	 * Examinar a possibilidade de usar o MediaController;
	 */
	private Runnable updateTimeTask = new Runnable() {
		public void run() {
			mSeekBar.setProgress(mVideoView.getCurrentPosition());
			mTextViewCurrentTime.setText(MyDateUtils.convertSecondsToMinutes(mVideoView.getCurrentPosition() / 1000));
			// Reposts itself every 100 ms indefinitely; only removeCallbacks in updateProgressBar,
			// stopVideo or onDetachedFromWindow ends the loop.
			mHandler.postDelayed(this, 100);
		}
	};

	/**
	 * Garante um tempo para atualizar o UI Updatebar
	 */
	private void updateProgressBar() {
		// Removing first keeps a single loop running even when this is called repeatedly.
		mHandler.removeCallbacks(updateTimeTask);
		mHandler.postDelayed(updateTimeTask, 100);
	}

	/**
	 * Anima o Head para fora e instancia o video view
	 */
	public void hideImageHeader() {
		Animation imageAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_banner_up);
		imageAnimation.setAnimationListener(endAnimationListener(mHeader, false));
		mHeader.startAnimation(imageAnimation);
		// Visibility becomes GONE right after the slide starts; the end listener, built with
		// false, only clears the animation afterwards.
		mHeader.setVisibility(View.GONE);
		loadTextViewBanner();
		hideBannerItens();

		// Playback restarts from the stored path each time the header is dismissed, and only then
		// is the banner listener told of the click.
		startVideo();

		if (mBannerListener != null) {
			mBannerListener.onClick();
		}
	}

	private void loadTextViewBanner() {
		// The lookups repeat on every call and yield null when the inflated layout lacks these
		// ids, which is why each use checks for null.
		mTextViewBannerTitle = (TextView) findViewById(R.id.textView_anytimeAnywhere_introduction_title);
		mTextViewBannerInfo = (TextView) findViewById(R.id.textView_anytimeAnywhere_introduction_subtitle);

		if (mTextViewBannerTitle != null)
			mTextViewBannerTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
		if (mTextViewBannerInfo != null)
			mTextViewBannerInfo.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
	}

	/**
	 * Anima o Header para baixo e mostra os itens do banner
	 */
	public void showImageHeader() {
		Animation imageAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_banner_down);
		// With true, the end listener shows the spinner once the slide down finishes.
		imageAnimation.setAnimationListener(endAnimationListener(mHeader, true));
		mHeader.startAnimation(imageAnimation);
		mHeader.setVisibility(View.VISIBLE);
		loadTextViewBanner();
		showBannerItens();
	}

	private Animation.AnimationListener endAnimationListener(final ImageView image, final boolean showProgressBar) {
		return new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				image.clearAnimation();
				if (showProgressBar) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}
		};
	}

	/**
	 * Starta o video view
	 */
	public void startVideo() {
		// Only sets the path and requests a start; the prepared listener then sets PLAYING and
		// starts the refresh loop.
		mVideoView.setVideoPath(mVideoPath);
		mVideoView.start();
	}

	/**
	 * Para o video view
	 */
	public void stopVideo(boolean transition) {
		// Releases the player, ends the refresh loop and clears mIsPrepared, so taps and seeks are
		// ignored until the next prepare.
		mVideoView.stopPlayback();
		mHandler.removeCallbacks(updateTimeTask);
		mIsPrepared = false;
		mVideoView.setBackgroundResource(R.color.black);
		mPlaybackState = PlaybackState.IDLE;

		if (transition) {
			showImageHeader();
		} else {
			mProgressBar.setVisibility(View.VISIBLE);
			mHeader.setVisibility(View.VISIBLE);
			loadTextViewBanner();
			showBannerItens();
		}

		// When orientation handling is enabled, stopping always returns the activity to portrait
		// and tells the listener.
		if (mOrientationChangeListener != null) {
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mOrientationChangeListener.onChangeLayout(false);
		}

	}

	public ImageView getPlay() {
		return mHeader;
	}

	/**
	 * Realiza o pause no video caso esteja possivel
	 */
	public void videoPause() {
		// Records the position and the flag only; mPlaybackState stays as it was, which
		// videoResume reads to tell a pause from the button apart from this one.
		if (mVideoView != null && mVideoView.canPause()) {
			mVideoView.pause();
			mStopPosition = mVideoView.getCurrentPosition();
			isPaused = true;
		}
	}

	/**
	 * Realiza o resume caso o header esteja escondido
	 */
	public void videoResume() {
		// Applies only while the header is GONE, that is, while the video view is in use. It seeks
		// to the saved position and restarts playback unless the button had paused it.
		if (mVideoView != null && View.GONE == mHeader.getVisibility()) {
			mVideoView.seekTo(mStopPosition);
			if (mPlaybackState != PlaybackState.PAUSED) {
				mVideoView.start();
			}
			isPaused = false;
		}
	}

	public boolean isVideoPaused() {
		return isPaused;
	}

	public boolean isBannerShown() {
		// False before initView, because mHeader is first assigned in loadUIControls.
		return mHeader != null && mHeader.getVisibility() != GONE;
	}

	/**
	 * Escuta para manipular a orientação do video
	 */
	private void configureOrientationListener() {
		mOrientationEventListener = new OrientationEventListener(mActivity) {
			@Override
			public void onOrientationChanged(int orientation) {
				// Angles are in degrees. For example, 90 requests reverse landscape and 270
				// landscape, both only while the banner is hidden, while 0 to 44, 135 to 224 and
				// 315 to 359 force portrait. The -1 the platform reports when the device lies flat
				// falls into this first branch.
				if (orientation >= 315 || orientation < 45) {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					changeLayout(false);
					mOrientationChangeListener.onChangeLayout(false);

				} else if (orientation >= 45 && orientation < 135) {
					if (!isBannerShown()) {
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
						changeLayout(true);
						mOrientationChangeListener.onChangeLayout(true);
					}

				} else if (orientation >= 135 && orientation < 225) {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					changeLayout(false);
					mOrientationChangeListener.onChangeLayout(false);

				} else if (orientation >= 225 && orientation < 315) {
					if (!isBannerShown()) {
						mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						changeLayout(true);
						mOrientationChangeListener.onChangeLayout(true);
					}

				}
			}
		};
		// Enabled only when the sensor can report orientation; it is disabled while the view is
		// detached.
		if (mOrientationEventListener.canDetectOrientation()) {
			mOrientationEventListener.enable();
		}
	}

	public void changeLayout(boolean landscape) {

		if (landscape) {
			// Swaps the window's fullscreen flags and sizes this view to the display size reported
			// by the default display.
			mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			final Display display = mActivity.getWindowManager().getDefaultDisplay();
			final Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
			this.setLayoutParams(new LayoutParams(width, height));

			// Uses BaseActivity's mBar: the up arrow and title are hidden in landscape and
			// restored in portrait.
			mActivity.mBar.setDisplayHomeAsUpEnabled(false);
			mActivity.showActionbarTitle(false);

		} else {
			mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			this.setLayoutParams(getInitialLayoutParams());
			mActivity.mBar.setDisplayHomeAsUpEnabled(true);
			mActivity.showActionbarTitle(true);
		}
	}

	public void setBannerListener(BannerListener bannerListener) {
		this.mBannerListener = bannerListener;
	}

	public void setVideoPath(String url) {
		mVideoPath = url;
	}

	private class HideControllersTask extends TimerTask {

		@Override
		public void run() {
			// Timer tasks run on the timer's own thread, so the view change is posted through
			// mHandler to the thread that owns the views.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					updateControlersVisibility(false);
				}
			});
		}
	}

	/**
	 * onClick fires when the header is tapped away, onVideoEnd after playback completes, and
	 * onError with the player's error codes.
	 */
	public interface BannerListener {

		public void onVideoEnd();

		public void onClick();

		public void onError(MediaPlayer mp, int what, int extra);
	}

	/**
	 * Receives true when the landscape layout is applied and false for portrait, including when
	 * stopVideo resets the layout.
	 */
	public interface OrientationChangeListener {

		public void onChangeLayout(boolean landscape);
	}

}
