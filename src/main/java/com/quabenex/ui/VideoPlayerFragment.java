/*
 * Runs one class video inside a fragment, playing it locally in a VideoView or handing it to a
 * cast receiver through the cast companion library's VideoCastManager, and reports the session to
 * several analytics libraries and to the Gear service. onCreateView binds the views, wires the
 * listeners and decides whether a sponsor video must play before the class; onStart builds the
 * cast MediaInfo and onResume picks the playback location from the live cast connection.
 * mPlaybackState and mLocation are shared by togglePlayback, the MediaPlayer listeners, the cast
 * consumer and the lifecycle methods, and updatePlayButton, called after most state changes,
 * mirrors each state to the Gear service. Two java.util.Timer instances drive the seekbar refresh
 * and the auto-hide of the controls, posting their UI work back through mHandler. When the class
 * video completes, a feedback panel appears and Finish sends the chosen opinion, while a broadcast
 * receiver shows training download progress in a banner.
 */
package com.quabenex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.MediaRouteButton;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.appsflyer.AppsFlyerLib;
import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.Media;
import com.quabenex.entity.Video;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.model.GroupClassVideo;
import com.quabenex.legacy.gear.service.facade.OnClassFeedbackCommandListener;
import com.quabenex.legacy.gear.service.facade.OnGearHardwareCommandListenerBase;
import com.quabenex.legacy.gear.service.facade.OnPlayerCommandListener;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.MixPanelUtilities;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.infrastructure.VideoAnalyticsHelper;
import com.quabenex.listener.BackPressedListener;
import com.quabenex.manager.FeedbackManager;
import com.quabenex.service.DownloadService;
import com.quabenex.ui.custom.CustomDialog;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.google.android.libraries.cast.companionlibrary.widgets.IntroductoryOverlay;
import com.localytics.android.Localytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerFragment extends Fragment implements BackPressedListener, KeyEvent.Callback {
    public static boolean PLAY_MUSIC_VIDEO = false;

    /**
     * Period in milliseconds of UpdateSeekbarTask as scheduled by restartTrickplayTimer, so the
     * position label and the 25% feedback check both run twice a second.
     */
    private static final int UPDATE_SEEKBAR_INTERVAL = 500;

    /**
     * Where the video plays; only updatePlaybackLocation assigns it, so the controls, the cover
     * art and the auto-hide timer are refreshed with every change of location.
     */
    private PlaybackLocation mLocation = PlaybackLocation.LOCAL;
    /**
     * Playback state shared by togglePlayback, the listeners and the lifecycle methods; once it
     * reaches ENDED, onStart, onPause and playLocalVideo(int) skip their playback work and
     * onResume only re-sends the feedback value.
     */
    private PlaybackState mPlaybackState = PlaybackState.IDLE;
    /**
     * Cast introductory overlay built by the delayed runnable in showOverlay; it is set back to
     * null on dismissal or by removeOverlay so a later call can build a new one.
     */
    private IntroductoryOverlay mOverlay = null;
    /**
     * Remote media description built in setUpChromecastForClass; while it is null,
     * onApplicationConnected neither pauses the local video nor loads anything on the receiver.
     */
    private MediaInfo mSelectedMediaInfo;
    private VideoCastConsumerImpl mCastConsumer;
    private VideoCastManager mCastManager;
    /**
     * Latest cast availability pushed into onCastAvailabilityChanged; updateControllersVisibility
     * schedules the cast intro overlay only while this is true and no sponsor video plays.
     */
    private Boolean castPresent = false;

    /**
     * Drives UpdateSeekbarTask; a cancelled java.util.Timer cannot take new tasks, so
     * restartTrickplayTimer creates a new instance instead of rescheduling on the old one.
     */
    private Timer mSeekbarTimer;
    /**
     * One-shot timer that hides the controls six seconds after startControllersTimer; it is
     * replaced on each start in the same way as the seekbar timer.
     */
    private Timer mControlersTimer;
    /**
     * Difficulty picked on the feedback panel: "0", "1" or "2" for the easy, medium and hard
     * options and "3" for no selection. It is sent as the opinion string and, parsed and raised by
     * one, as the Gear feedback value, so "2" becomes 3.
     */
    private String mClassOpinion = "3";
    /**
     * True from onPrepared until an error, the completion of the class video or onPause;
     * playLocalVideo starts the player only while it is set and otherwise prepares the class
     * source again.
     */
    private boolean mIsPrepared = false;
    /**
     * Set in onCreateView when the sponsor asks for a watermark with a non-empty image URL;
     * updateAdControllersVisibility shows that watermark only once no sponsor video is playing.
     */
    private Boolean showWatermark = false;
    /**
     * True while a sponsor video is due or playing before the class; the completion listener flips
     * it to false and loads the class video, and several UI paths keep the seekbar, download and
     * cast buttons hidden while it holds.
     */
    private Boolean showAdVideo = false;

    /**
     * UI Binding
     */
    private ImageView mDownload;
    private ImageView mPlayPause;
    private ProgressBar mLoading;
    private TextView mEndTime;
    private TextView mStartTime;
    private View mControlers;
    private View mView;
    private VideoView mVideoView;
    private SeekBar mSeekbar;
    private MediaRouteButton mMediaRouteButton;
    private ImageView mCoverArt;
    private ImageView mImageViewClose;
    private ImageView mWatermark;
    private ImageView mAdWatermark;
    private LinearLayout mLinearLayoutEasyFeedback;
    private LinearLayout mLinearLayoutMediumFeedback;
    private LinearLayout mLinearLayoutHardFeedback;
    private Button mButtonFinishClass;
    private Button mButtonShare;
    private RelativeLayout mRelativeLayoutFeedback;
    private TextView mRegressiveCounter;
    private View mSeekbarContainer;
    /**
     * Android
     */
    private Activity mActivity;
    private Resources mRes;
    /**
     * Numerics
     */
    private int mDuration;
    /**
     * Resume position in milliseconds, saved from the seekbar in onPause, from the receiver when a
     * cast session drops, or from the cast controller's result, and applied by onPrepared when
     * local playback restarts.
     */
    private int mLastStopPosition;

    /**
     * Helpers
     */
    private final Handler mHandler = new Handler();

    /**
     * Information
     */
    private FreeClassInformation mFreeClassInformation;
    private String mCurrentClassName;
    private BTUser btUser;

    private ProgressBar mDownloadProgressVideo;
    private ProgressBar mSpinnerProgressBar;
    private TextView mTextViewProgress;
    private LinearLayout mLinearLayoutSyncing;
    private LinearLayout mLinearLayoutTrainingReady;
    private LinearLayout mLinearLayoutFailed;
    private LinearLayout mLinearLayoutProgressBar;
    /**
     * Downloaded amount and total taken from the progress broadcast, in the same units; their
     * ratio gives the banner percentage and the total is also shown as a whole number in the
     * progress text.
     */
    private float mCurrentDownloadProgress;
    private float mTotalTrainingSize;
    private TrainingDownloadStatusReceiver mTrainingDownloadStatusReceiver;

    /**
     * Limits the Mixpanel class-finished update from the analytics runnable to one per
     * preparation; onPrepared clears it again.
     */
    private boolean isMixPanelEndEventSent = false;

    /*
     * MixPanel API
     */
    private MixpanelAPI mMixPanelAPI;

    /**
     * States
     */
    public enum PlaybackState {
        /**
         * ENDED is reached after the class video completes locally or the cast controller reports
         * it finished, and updatePlayButton then hides the player, seekbar and cover art.
         */
        PLAYING, PAUSED, BUFFERING, IDLE, ENDED
    }
    public enum PlaybackLocation {
        /**
         * LOCAL plays in the VideoView; CHROMECAST means a cast session is connected and the
         * remote controller activity started by loadRemoteMedia does the playback.
         */
        LOCAL, CHROMECAST
    }

    /**
     * Gear-side record of this class, fetched from QuabeNexHelper by the first updateGearStatus
     * call that finds it missing; onResume passes it to the Gear service, which can mean null
     * before any state change has fetched it.
     */
    private GroupClassVideo groupClassVideo;
    /**
     * Set by sendFeedback before the request and cleared on error or cancel, so UpdateSeekbarTask
     * retries the automatic send after a failure but not after a success.
     */
    private boolean mFeedbackSent = false;
    /**
     * Fraction of the video after which UpdateSeekbarTask sends the current opinion on its own;
     * for a 2,400,000 ms video that is from 600,000 ms on.
     */
    private float PERCENTAGE_SEND_FEEDBACK_NONE = 0.25f;
    /**
     * Attributes for the sponsor-video AppsFlyer events, filled once in onCreateView and reused
     * unchanged for the advertisement_finished event.
     */
    private Map<String, Object> mEventValue = new HashMap<>();

    @Override
    public void onAttach(Activity activity) {
        // The activity and its resources are kept for the whole fragment; the hosting activity has
        // to be a VideoPlayerActivity, since the cast below throws ClassCastException for any
        // other activity.
        mActivity = activity;
        mRes = mActivity.getResources();

        ((VideoPlayerActivity) mActivity).setOnBackPressedListener(this);

        // mFreeClassInformation is assigned only in onCreateView, so on a first attach this copy
        // of the label does nothing and onCreateView repeats it.
        if (mFreeClassInformation != null) {
            mCurrentClassName = mFreeClassInformation.label;
        }

        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored user whose isPremium flag decides whether sponsor content applies, and who is
        // passed to the Mixpanel profile updates.
        btUser = Utilities.BTUserUtils.getStoredUserInfo(mActivity);

        // mView must exist before loadUIControls, which resolves every view through it.
        mView = inflater.inflate(R.layout.fragment_video_player, container, false);

        // Order matters: the callbacks reference views bound by loadUIControls, and mCastConsumer
        // must exist before onResume registers it with the cast manager.
        loadUIControls();
        setupControlsCallbacks();
        setupCastListener();

        Intent currentIntent = mActivity.getIntent();
        // The class arrives as a Serializable intent extra; if it is absent the field stays null
        // and onStart finishes the activity.
        if(currentIntent.hasExtra("class_information")) {
            mFreeClassInformation = (FreeClassInformation) currentIntent.getSerializableExtra("class_information");
        }
        if (mFreeClassInformation != null) {
            mCurrentClassName = mFreeClassInformation.label;
        }

        // Sponsor content applies only to non-premium users whose class carries advertising data;
        // isPremium is a string, so any value other than "true" in any letter case, null included,
        // counts as non-premium.
        if (!Boolean.parseBoolean(btUser.isPremium) && mFreeClassInformation != null && mFreeClassInformation.advertising != null) {
            // The watermark image is loaded at once, while its visibility is left to
            // updateAdControllersVisibility.
            if (mFreeClassInformation.advertising.useWatermark && !mFreeClassInformation.advertising.partnerWatermark.isEmpty()) {
                showWatermark = true;
                Picasso.with(mActivity).load(mFreeClassInformation.advertising.partnerWatermark).into(mAdWatermark);
            }
            // The sponsor video is chosen only when a connection exists right now; offline users
            // start directly with the class.
            if (mFreeClassInformation.advertising.useVideo && Utilities.NetworkUtils.isConnectionAvailable(mActivity)) {
                // A fixed English locale keeps the day/month/year string independent of the device
                // locale.
                SimpleDateFormat simpleDate =  new SimpleDateFormat("dd/MM/yyyy", new Locale("en"));
                String strDt = simpleDate.format(new Date());

                mEventValue.put("activity", mFreeClassInformation.activityName);
                mEventValue.put("activity_id", mFreeClassInformation.categoryId);
                mEventValue.put("date", strDt);
                mEventValue.put("partner", mFreeClassInformation.advertising.partnerName);
                mEventValue.put("partner_id", mFreeClassInformation.advertising.partnerId);

                // Advertising video
                AppsFlyerLib.getInstance().trackEvent(mActivity, "advertisement_initiated", mEventValue);
                // Setting the flag before updateAdControllersVisibility hides the seekbar, both
                // watermarks, the download and cast buttons, and shows the countdown label for the
                // sponsor video.
                showAdVideo = true;
                updateAdControllersVisibility();

            }
        }

        // When a sponsor video plays first, the STARTED event for the class is sent by the
        // completion listener instead, after the sponsor video ends.
        if (!showAdVideo && mFreeClassInformation != null) {
            LocalyticsHelper.sendGroupClassEvent(mFreeClassInformation, LocalyticsHelper.EventType.STARTED, 0, null);
        }

        // Receives the training download broadcasts for the download banner; it is registered on
        // the activity here and unregistered in onDestroy.
        mTrainingDownloadStatusReceiver = new TrainingDownloadStatusReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_training_download_completed");
        intentFilter.addAction("action_training_download_progress");
        intentFilter.addAction("action_training_download_paused");
        intentFilter.addAction("action_training_download_failed");
        intentFilter.addAction("action_training_download_canceled");
        mActivity.registerReceiver(mTrainingDownloadStatusReceiver, intentFilter);

        // Listening to the call state lets phoneListener pause local playback when a call rings;
        // onDestroyView detaches it with LISTEN_NONE.
        TelephonyManager telManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Mixpanel instance used by the class-finished updates; onDestroyView flushes its queued
        // events.
        mMixPanelAPI = MixpanelAPI.getInstance(mActivity, MixPanelUtilities.getMixPanelToken(mActivity));

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Video Collective Classes - " + mCurrentClassName);

        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pushes queued Mixpanel events out before the view is torn down.
        if(mMixPanelAPI != null) {
            mMixPanelAPI.flush();
        }

        TelephonyManager telManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the VideoView's layout params to fill its RelativeLayout parent after a
        // configuration change, so the video re-measures for the new orientation.
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onResume() {
        super.onResume();

        // After the class has ended, no cast or playback setup is redone; only the feedback
        // selection is re-sent to the Gear service.
        if(PlaybackState.ENDED != mPlaybackState) {
            // Registers the consumer and the route button, counts this screen as visible for the
            // cast manager and restarts discovery; onPause undoes the registration and the count.
            mCastManager = VideoCastManager.getInstance();
            mCastManager.addVideoCastConsumer(mCastConsumer);
            mCastManager.addMediaRouterButton(mMediaRouteButton);
            mCastManager.incrementUiCounter();
            mCastManager.stopCastDiscovery();
            mCastManager.startCastScan();

            // The location follows the live cast connection, so returning from the cast controller
            // with the session still up keeps CHROMECAST.
            updatePlaybackLocation(mCastManager.isConnected() ? PlaybackLocation.CHROMECAST : PlaybackLocation.LOCAL);
            BTLiveLog.debug("VideoPlayerFragment onResume. Playback Location: " + mLocation);

            // Only a local video still playing keeps going, with a fresh seekbar timer; otherwise
            // the state becomes PAUSED or IDLE. Because onPause clears mIsPrepared, a plain pause
            // and resume lands in IDLE, the next play tap prepares the source again, and
            // onPrepared then seeks to mLastStopPosition.
            if (mLocation == PlaybackLocation.LOCAL && mVideoView.isPlaying()) {
                restartTrickplayTimer();
            } else {
                if (mIsPrepared) {
                    mPlaybackState = PlaybackState.PAUSED;
                } else {
                    mPlaybackState = PlaybackState.IDLE;
                }
            }

            updatePlayButton(mPlaybackState);

            // Hides a download-ready banner left over from before the fragment was paused.
            if ( mLinearLayoutTrainingReady != null && mLinearLayoutTrainingReady.getVisibility() == View.VISIBLE) {
                mLinearLayoutTrainingReady.setVisibility(View.GONE);
            }

            ServiceFactory.getInstance().getGearService().setGroupClassVideo(groupClassVideo);

            // Re-sends a chosen difficulty to the Gear side, raised by one as in the click
            // handlers, so opinion "1" is sent as 2.
            if(mClassOpinion != "3") {
                updateGearFeedbackStatus(Integer.valueOf(mClassOpinion) + 1);
            }

            // Chromecast discovery re-init
            if(mCastConsumer != null) {
                // Replays the current route availability so the route button and castPresent match
                // the routes known right now.
                mCastConsumer.onCastAvailabilityChanged(mCastManager.isAnyRouteAvailable());
            }
        }else {
            // With the class over, the Gear side gets the chosen difficulty plus one, or 0 when
            // none is selected.
            if(mClassOpinion != "3") {
                updateGearFeedbackStatus(Integer.valueOf(mClassOpinion) + 1);
            } else {
                updateGearFeedbackStatus(0);
            }
        }
    }

    @Override
    public void onPause() {
        if(PlaybackState.ENDED != mPlaybackState) {

            // Saves the position in milliseconds for onPrepared to seek back to after resume,
            // whatever the current location.
            mLastStopPosition = mSeekbar.getProgress();
            stopTrickplayTimer();

            // Only local playback is paused here; during a cast session the receiver keeps
            // playing.
            if (mLocation == PlaybackLocation.LOCAL) {
                stopControllersTimer();
                pauseLocalVideo();
                stopTrickplayTimer();
                updatePlayButton(mPlaybackState);
            }

            // Pairs with the consumer registration and incrementUiCounter in onResume.
            mCastManager.removeVideoCastConsumer(mCastConsumer);
            mCastManager.decrementUiCounter();

            // Marks the source unprepared so onResume reports IDLE and the next play prepares it
            // again.
            mIsPrepared = false;
        }

        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        if(PlaybackState.ENDED != mPlaybackState) {
            // Without a class or a video there is nothing to play, so the hosting activity
            // finishes; otherwise the cast media info is rebuilt on every start.
            if (mFreeClassInformation == null) {
                mActivity.finish();
            } else {
                if (mFreeClassInformation.video == null) {
                    mActivity.finish();
                } else {
                    setUpChromecastForClass();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        BTLiveLog.debug("VideoPLayer destroying VideoPlayerFragment. Clearing Chromecast connection...");
        // The cast manager is obtained in onResume, so the context is cleared and the consumer
        // dropped only when a resume has happened.
        if (null != mCastManager) {
            mCastManager.clearContext(mActivity);
            mCastConsumer = null;
        }

        // Both timers are cancelled so no pending task posts UI updates for a destroyed fragment.
        stopControllersTimer();
        stopTrickplayTimer();

        mActivity.unregisterReceiver(mTrainingDownloadStatusReceiver);

        super.onDestroy();
    }

    /**
     * Method to load the UI controls
     */
    public void loadUIControls() {
        // Needs mView inflated; the rest of the fragment relies on every field bound here being
        // present in the layout, while labels that are only styled stay local variables.
        mVideoView = (VideoView) mView.findViewById(R.id.surfaceView);
        mControlers = mView.findViewById(R.id.layout_videoActivity_overlay);
        mSeekbar = (SeekBar) mView.findViewById(R.id.seekBar_videoActivity_seekBar);
        mStartTime = (TextView) mView.findViewById(R.id.textView_videoActivity_startTime);
        mEndTime = (TextView) mView.findViewById(R.id.textView_videoActivity_endTime);
        mRegressiveCounter = (TextView) mView.findViewById(R.id.regressiveCounter);
        mDownload = (ImageView) mView.findViewById(R.id.imageView_videoActivity_download);
        mMediaRouteButton = (MediaRouteButton) mView.findViewById(R.id.media_route_button);
        mCoverArt = (ImageView) mView.findViewById(R.id.coverArtView);
        mSeekbarContainer = mView.findViewById(R.id.videoActivity_seekbar_container);
        mLoading = (ProgressBar) mView.findViewById(R.id.progress_video);
        mRelativeLayoutFeedback = (RelativeLayout) mView.findViewById(R.id.linearLayout_feedback);
        TextView textViewFeedbackTitle = (TextView) mView.findViewById(R.id.textView_feedback_title);
        TextView textViewFeedbackSubtitle = (TextView) mView.findViewById(R.id.textView_feedback_subtitle);
        mLinearLayoutEasyFeedback = (LinearLayout) mView.findViewById(R.id.linearLayout_easy_feedback);
        TextView textViewEasyLabel = (TextView) mView.findViewById(R.id.textView_easy_label);
        mLinearLayoutMediumFeedback = (LinearLayout) mView.findViewById(R.id.linearLayout_medium_feedback);
        TextView textViewMediumLabel = (TextView) mView.findViewById(R.id.textView_medium_label);
        mLinearLayoutHardFeedback = (LinearLayout) mView.findViewById(R.id.linearLayout_hard_feedback);
        TextView textViewHardLabel = (TextView) mView.findViewById(R.id.textView_hard_label);
        mButtonFinishClass = (Button) mView.findViewById(R.id.button_finish_class);
        mButtonShare = (Button) mView.findViewById(R.id.button_share);
        mPlayPause = (ImageView) mView.findViewById(R.id.imageView_videoActivity_play);
        mImageViewClose = (ImageView) mView.findViewById(R.id.imageView_close);
        mWatermark = (ImageView) mView.findViewById(R.id.imageViewWatermark);
        mAdWatermark = (ImageView) mView.findViewById(R.id.imageViewAdWatermark);

        mLinearLayoutProgressBar = (LinearLayout) mView.findViewById(R.id.linearLayout_downloadBarNavigation);
        mLinearLayoutSyncing = (LinearLayout) mView.findViewById(R.id.linearLayout_syncingTraining);
        mLinearLayoutTrainingReady = (LinearLayout) mView.findViewById(R.id.linearLayout_trainingReady);
        mLinearLayoutFailed = (LinearLayout) mView.findViewById(R.id.linearLayout_downloadFailed);

        TextView textViewSyncing = (TextView) mView.findViewById(R.id.textView_syncing);
        TextView textViewFailed = (TextView) mView.findViewById(R.id.textView_failed);
        TextView textViewFailedOps = (TextView) mView.findViewById(R.id.textView_failed_ops);

        TextView textViewDownloading = (TextView) mView.findViewById(R.id.textView_downloading);
        TextView textViewDownloadFinished = (TextView) mView.findViewById(R.id.textView_downloadFinished);
        mTextViewProgress = (TextView) mView.findViewById(R.id.textView_textProgress);
        mDownloadProgressVideo = (ProgressBar) mView.findViewById(R.id.progressBar_navDownload);
        mSpinnerProgressBar = (ProgressBar) mView.findViewById(R.id.progress_navigation_download);

        // Typefaces are looked up by asset file name through BTLiveApplication.Typefaces.
        mStartTime.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-BoldIt.ttf"));
        mEndTime.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-BoldIt.ttf"));
        mRegressiveCounter.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
        textViewFeedbackTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        textViewFeedbackSubtitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-LightIt.ttf"));
        textViewEasyLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        textViewMediumLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        textViewHardLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mButtonFinishClass.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mButtonShare.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));

        textViewSyncing.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        textViewFailed.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        textViewFailedOps.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));

        textViewDownloading.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        textViewDownloadFinished.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mTextViewProgress.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
    }

    /**
     * Method to setup the callbacks of the UI Controls
     */
    @SuppressLint("NewApi")
    private void setupControlsCallbacks() {
        // The message depends first on extra being the timeout code, then on what being the
        // server-died code; anything else is shown as an unknown error.
        mVideoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                BTLiveLog.error("OnErrorListener.onError(): VideoView encountered an error, what: " + what + ", extra: " + extra);

                String msg;
                if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                    msg = getString(R.string.video_error_media_load_timeout);
                } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                    msg = getString(R.string.video_error_server_unaccessible);
                } else {
                    msg = getString(R.string.video_error_unknown_error);
                }

                Utilities.showToast(msg, mActivity);

                // Stops and rewinds the player and resets the state to IDLE, so the next play tap
                // prepares the source from scratch; the IDLE update is followed by an explicit
                // PAUSED because IDLE sends no command to the Gear side.
                mVideoView.stopPlayback();
                mVideoView.seekTo(0);
                mIsPrepared = false;
                mPlaybackState = PlaybackState.IDLE;
                updateControllersVisibility(true);
                stopTrickplayTimer();
                stopControllersTimer();
                updatePlayButton(mPlaybackState);
                updateGearStatus(PlaybackState.PAUSED);
                // Returning true marks the error as handled, so the VideoView shows no error
                // dialog of its own and does not go on to call the completion listener.
                return true;
            }
        });

        // Runs after every prepare, the sponsor video's included. prepareVideoViewPath sets
        // BUFFERING, so unless the state went back to IDLE meanwhile, local playback starts at
        // once from mLastStopPosition.
        mVideoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mIsPrepared = true;
                mDuration = mp.getDuration();
                isMixPanelEndEventSent = false;

                // During a cast session the local player is only prepared, never started, and the
                // seekbar keeps its previous range.
                if (mLocation == PlaybackLocation.LOCAL) {
                    mEndTime.setText(Utils.formatMillis(mDuration));
                    mSeekbar.setMax(mDuration);

                    if (mPlaybackState != PlaybackState.IDLE) {
                        playLocalVideo(mLastStopPosition);
                        updatePlayButton(mPlaybackState);
                        startControllersTimer();
                    }
                }

                // A new helper is built on every prepare with milestones from 25 to 98 percent of
                // the duration, labelled with the class name and the teacher as custom metric 8.
                VideoAnalyticsHelper videoGAHelper = new VideoAnalyticsHelper(new int[] { 25, 50, 75, 85, 95, 98 }, mVideoView.getDuration(), mActivity);
                videoGAHelper.sGACategory =
                        "collective classes - " + mCurrentClassName;
                videoGAHelper.sGALabel = mCurrentClassName;
                videoGAHelper.sGADimensionMap =
                        Utilities.GAUtils.getCustomMetricsMap(
                                8, mFreeClassInformation.teacher);

                final VideoAnalyticsHelper videoGAHelperFinal = videoGAHelper;
                // The runnable reschedules itself every second only while the duration is positive
                // and checkAndReport returns true; once either fails, the ping and the 90% check
                // below stop running too.
                final Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int currentPos = mVideoView.getCurrentPosition();
                        if (mVideoView.getDuration() > 0) {
                            boolean res = videoGAHelperFinal.checkAndReport(currentPos);
                            if (res) {
                                h.postDelayed(this, 1000);
                            }
                        } if (mPlaybackState == PlaybackState.PLAYING) {
                            VideoAnalyticsHelper.sendVideoPingEvent(mActivity, mCurrentClassName);
                        }
                        // The ratio uses mDuration from this prepare; at 2,750,000 of 3,000,000 ms
                        // it is about 0.917, so the update fires, and isMixPanelEndEventSent stops
                        // it from firing again.
                        if(!isMixPanelEndEventSent && ((float) currentPos / (float) mDuration) > 0.9) {
                            isMixPanelEndEventSent = true;
                            MixPanelUtilities.updateMixPanelProfileClassFinished(mMixPanelAPI, "None", mFreeClassInformation, btUser);
                        }
                    }
                }, 1000);
            }
        });

        // Touches act only after preparation: hidden controls are brought to the front, shown and
        // given the six-second auto-hide unless paused, while visible controls hide at once.
        // Returning false lets the VideoView handle the touch as well.
        mVideoView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mIsPrepared) {
                    if (mControlers.getVisibility() != View.VISIBLE) {
                        mControlers.bringToFront();
                        updateControllersVisibility(true);
                        stopControllersTimer();

                        if (mPlaybackState != PlaybackState.PAUSED) {
                            startControllersTimer();
                        }
                    } else {
                        stopControllersTimer();
                        updateControllersVisibility(false);
                    }
                }
                return false;
            }

        });

        // VideoView.setOnInfoListener exists from API 17, so on older devices player info events
        // never move the state to BUFFERING.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    switch (what) {
                        // Buffering shows the spinner and pins the controls on screen with no
                        // auto-hide.
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            mPlaybackState = PlaybackState.BUFFERING;
                            updatePlayButton(mPlaybackState);
                            updateControllersVisibility(true);
                            stopControllersTimer();
                            return true;
                        // The end of buffering is taken as playing again, restoring the pause icon
                        // and the auto-hide timer.
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            mPlaybackState = PlaybackState.PLAYING;
                            updatePlayButton(mPlaybackState);
                            startControllersTimer();
                            return true;
                        default:
                            return false;
                    }
                }
            });
        }

        mSeekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging pauses the video and both timers, so the seekbar task cannot move the
                // thumb under the finger; the Gear side is told the video is loading.
                stopTrickplayTimer();
                stopControllersTimer();
                pauseLocalVideo();
                updatePlayButton(mPlaybackState);
                updateGearStatus(PlaybackState.BUFFERING);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for timer updates as well as drags, so the start label follows both.
                mStartTime.setText(Utils.formatMillis(progress));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the dropped position and resumes; the state is then set to PLAYING
                // whichever path playLocalVideo took, and the player is left alone once the class
                // has ENDED.
                playLocalVideo(seekBar.getProgress());
                startControllersTimer();
                mPlaybackState = PlaybackState.PLAYING;
                updatePlayButton(mPlaybackState);
            }
        });

        // During a sponsor video the close button asks for confirmation first; otherwise it leaves
        // at once through onBackPressed and its exit analytics.
        mImageViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dialog is shown on an activity that is already finishing; choosing no simply
                // dismisses it.
                if (showAdVideo) {

                    if (!mActivity.isFinishing()) {
                        new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                                .setMessage(mRes.getString(R.string.free_class_close_warning))
                                .setPositiveButton(mRes.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                })
                                .setNegativeButton(mRes.getString(R.string.no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) { }
                                }).show();
                    }

                } else {
                    onBackPressed();
                }
            }
        });

        // Play and pause go through setVideoAndPlay, which the Gear play and pause commands also
        // reach by clicking this view.
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setVideoAndPlay();
            }
        });

        // Asks for confirmation, then on mobile data, when cellular downloads are not yet allowed
        // and partner status 1 is not 0, shows a second warning; otherwise the download starts and
        // the player closes.
        mDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // GA Event
                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                        "collective classes - " + mCurrentClassName,
                        "download during class",
                        mCurrentClassName,
                        Utilities.GAUtils.getCustomMetricsMap(8,
                                mFreeClassInformation.teacher));

                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog).setTitle(mRes.getString(R.string.dialog_generic_title)).setMessage(mRes.getString(R.string.video_player_download_warning_message)).setPositiveButton(mRes.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {

                        if (Utilities.NetworkUtils.isConnectedMobile(mActivity) && !Utilities.DownloadUtils.isDownloadOverCellularNetworkAllowed(mActivity) && Utilities.PartnerUtils.getPartnerStatus(
                                1, mActivity) != 0) {
                            showMobileNetworkWarningDialog();
                        } else {
                            downloadVideo();
                        }
                    }
                }).setNegativeButton(mRes.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        /* Do nothing */
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        });

        // Tapping the selected option clears it to "3" and sends Gear 0; tapping another option
        // selects it, sets its opinion and Gear value and deselects the other two, so at most one
        // option is selected.
        mLinearLayoutEasyFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.isSelected()) {
                    mClassOpinion = "3";
                    v.setSelected(false);
                    updateGearFeedbackStatus(0);
                } else {
                    mClassOpinion = "0";
                    v.setSelected(true);
                    mLinearLayoutMediumFeedback.setSelected(false);
                    mLinearLayoutHardFeedback.setSelected(false);
                    updateGearFeedbackStatus(1);
                }
            }
        });

        // Same toggle as the easy option, with opinion "1" and Gear value 2.
        mLinearLayoutMediumFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.isSelected()) {
                    mClassOpinion = "3";
                    v.setSelected(false);
                    updateGearFeedbackStatus(0);
                } else {
                    mClassOpinion = "1";
                    v.setSelected(true);
                    mLinearLayoutEasyFeedback.setSelected(false);
                    mLinearLayoutHardFeedback.setSelected(false);
                    updateGearFeedbackStatus(2);
                }
            }
        });

        // Same toggle as the easy option, with opinion "2" and Gear value 3.
        mLinearLayoutHardFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.isSelected()) {
                    mClassOpinion = "3";
                    v.setSelected(false);
                    updateGearFeedbackStatus(0);
                } else {
                    mClassOpinion = "2";
                    v.setSelected(true);
                    mLinearLayoutEasyFeedback.setSelected(false);
                    mLinearLayoutMediumFeedback.setSelected(false);
                    updateGearFeedbackStatus(3);
                }
            }
        });

        // Marks the free class as used, sends the opinion, and reports the labelled opinion only
        // when it indexes OPINION_LABELS; with no selection, "3" is reported only if that array
        // has at least four entries.
        mButtonFinishClass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String classID = mFreeClassInformation.id;
                Utilities.TrainingUtils.setUsedPTOorFreeClass(mActivity, true);

                sendFeedback(classID, mClassOpinion);

                int feedback = Integer.parseInt(mClassOpinion);

                if (feedback >= 0 && feedback < Constants.Feedback.OPINION_LABELS.length) {
                    Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                            "collective classes - " + mCurrentClassName,
                            "opinion",
                            Constants.Feedback.OPINION_LABELS[feedback],
                            Utilities.GAUtils.getCustomMetricsMap(8, mFreeClassInformation.teacher));

                    MixPanelUtilities.updateMixPanelProfileClassFinished(
                            mMixPanelAPI,
                            Constants.Feedback.OPINION_LABELS[feedback],
                            mFreeClassInformation, btUser);

                    LocalyticsHelper.sendGroupClassEvent(mFreeClassInformation, LocalyticsHelper.EventType.FEEDBACK, mFreeClassInformation.duration, Constants.Feedback.OPINION_LABELS[feedback]);
                }

                // caloriesSpent is a string parsed as a float here, so a non-numeric value throws
                // NumberFormatException before close() runs.
                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                        "collective classes - " + mCurrentClassName,
                        "calorie",
                        mCurrentClassName,
                        Utilities.GAUtils.getCustomMetricsMap(1, Float.parseFloat(mFreeClassInformation.caloriesSpent)),
                        Utilities.GAUtils.getCustomMetricsMap(8, mFreeClassInformation.teacher));

                close();
            }
        });

        // Sharing needs an int "share" extra on the activity's intent; the message and link from
        // Utilities go out as one text/plain chooser, while the Gear service is told about sharing
        // in every case.
        mButtonShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFactory.getInstance().getGearService().setUserSharing();

                if (mActivity != null && mActivity.getIntent() != null &&
                        mActivity.getIntent().hasExtra("share")) {
                    int reference = mActivity.getIntent().getExtras().getInt("share");
                    String msg = Utilities.StringUtils.getShareText(mActivity, reference);
                    String link = Utilities.UrlUtils.getShareURL(mActivity, reference);
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, msg + "\n" + link);
                    shareIntent.setType("text/plain");
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_social_media)));

                    LocalyticsHelper.sendFreeClassSharedEvent(null);
                    Utilities.ShareUtils.sendShareGA(mActivity, reference, mFreeClassInformation.teacher, mCurrentClassName);
                }
            }
        });

        // All four download banners open HomePersonalTrainerActivity, tagging the referrer as the
        // video player.
        OnClickListener clickHomePto = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homePto = new Intent(mActivity, HomePersonalTrainerActivity.class);
                homePto.putExtra("referrer", "video_player");
                startActivity(homePto);
            }
        };

        mLinearLayoutProgressBar.setOnClickListener(clickHomePto);
        mLinearLayoutTrainingReady.setOnClickListener(clickHomePto);
        mLinearLayoutSyncing.setOnClickListener(clickHomePto);
        mLinearLayoutFailed.setOnClickListener(clickHomePto);

        // Commands from the Gear side are moved onto the UI thread and replayed as clicks, so they
        // take the same paths as taps; options 1 to 3 pick the easy, medium and hard options and
        // other values are ignored.
        ServiceFactory.getInstance().getMobileService().setOnClassFeedbackCommandListener(new OnClassFeedbackCommandListener() {
            @Override
            public void onSetFeedback(final int option) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (option) {
                            case 1:
                                mLinearLayoutEasyFeedback.performClick();
                                break;
                            case 2:
                                mLinearLayoutMediumFeedback.performClick();
                                break;
                            case 3:
                                mLinearLayoutHardFeedback.performClick();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }

            @Override
            public void onSubmit() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mButtonFinishClass.performClick();
                    }
                });
            }
        });

        // The user presses hardware buttons from the HMD on a video
        ServiceFactory.getInstance().getMobileService().setOnGearHardwareCommandListener(new OnGearHardwareCommandListenerBase() {
            @Override
            public void onPressBackButton() {
                // Finishes the activity on the UI thread when the Gear back button is pressed,
                // ignoring the press while the fragment has no activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                        }
                    });
                }
            }
        });

        // Video player interface
        ServiceFactory.getInstance().getMobileService().setOnPlayerCommandListener(new OnPlayerCommandListener() {
            // Play and pause both click the same toggle, so each command flips the current state
            // rather than forcing one.
            @Override
            public void onPlayVideo() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPlayPause.performClick();
                    }
                });
            }

            @Override
            public void onPauseVideo() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPlayPause.performClick();
                    }
                });
            }

            @Override
            public void onBackVideo() {
                // TODO Later: implement
            }

            @Override
            public void onSkipVideo() {
                // TODO Later: implement
            }
        });
    }

    /**
     * Method to set the video url and play the video
     */
    private void setVideoAndPlay() {
        // Three cases: a pending sponsor video with a connection is prepared from IDLE or toggled;
        // an undownloaded class starting from IDLE needs a connection, else a toast appears;
        // everything else toggles playback.
        if (showAdVideo && Utilities.NetworkUtils.isConnectionAvailable(mActivity)) {
            if (mPlaybackState == PlaybackState.IDLE) {
                updateAdControllersVisibility();
                // Only the first advertising video is played, and prepareVideoViewPath streams it
                // from its own URLs because the local class path is skipped while showAdVideo is
                // set.
                prepareVideoViewPath(mFreeClassInformation.advertising.videos.get(0));
            } else {
                togglePlayback();
            }
        } else if(mPlaybackState == PlaybackState.IDLE && TextUtils.isEmpty(mFreeClassInformation.video.localPath)) {

            if(Utilities.NetworkUtils.isConnectionAvailable(mActivity)) {
                togglePlayback();
            } else {
                Utilities.showToast(getString(R.string.error_no_connection_available_class), mActivity);
            }
        } else {
            togglePlayback();
        }
    }

    private void setUpChromecastForClass() {
        // Chromecast
        String chromecastUrl;
        // An empty HD URL falls back to SD, and a null SD URL leaves no cast media, shows a toast
        // and finishes the activity.
        if (!TextUtils.isEmpty(mFreeClassInformation.video.videoUrlHD)) {
            chromecastUrl = mFreeClassInformation.video.videoUrlHD;
        } else {
            chromecastUrl = mFreeClassInformation.video.videoUrlSD;
        }
        MediaMetadata mMetadata = new MediaMetadata();
        mMetadata.putString(MediaMetadata.KEY_TITLE, mFreeClassInformation.activityName);
        mMetadata.putString(MediaMetadata.KEY_SUBTITLE, mFreeClassInformation.description);

        // Images go into the cast metadata only when thumbImageUrl is set, the thumbnail before
        // the cover.
        if(mFreeClassInformation.thumbImageUrl != null) {
            if (mFreeClassInformation.getThumbnail() != null) {
                mMetadata.addImage(new WebImage(Uri.parse(mFreeClassInformation.getThumbnail())));
            }
            if (mFreeClassInformation.getCover() != null) {
                mMetadata.addImage(new WebImage(Uri.parse(mFreeClassInformation.getCover())));
            }
        }

        if(chromecastUrl!=null) {
            mSelectedMediaInfo = new MediaInfo.Builder(chromecastUrl).setContentType("video/mp4").setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setMetadata(mMetadata).build();
        } else {
            Utilities.showToast(R.string.failed_to_perfrom_action, mActivity);

            mActivity.finish();
        }
    }

    private void downloadVideo() {
        // Stops playback, hands a one-item list with the class video to DownloadService and closes
        // the player right away.
        mVideoView.stopPlayback();
        ArrayList<Media> mediasToDownload = new ArrayList<>();
        mediasToDownload.add(mFreeClassInformation.video);

        Intent downloadVideoIntent = new Intent(mActivity, DownloadService.class);
        downloadVideoIntent.putParcelableArrayListExtra("medias_to_download", mediasToDownload);
        mActivity.startService(downloadVideoIntent);
        close();
    }

    private void showMobileNetworkWarningDialog() {
        // Proceed stores cellular downloads as allowed, so the check in the download handler
        // passes next time; Download later leaves everything as it is.
        new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog).setTitle(mRes.getString(R.string.dialog_generic_title)).setMessage(mRes.getString(R.string.freeclass_download_over_mobile_network_warning)).setPositiveButton(mRes.getString(R.string.proceed), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Utilities.DownloadUtils.setDownloadOverCellularNetworkAllowed(mActivity, true);
                downloadVideo();
            }
        }).setNegativeButton(mRes.getString(R.string.download_later), new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                /* Do nothing */
            }
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public void adjustUIControls() {
        // During a cast the seekbar is hidden; locally it is shown unless a sponsor video plays. A
        // downloaded video hides the download button, and a streamed one shows it unless a sponsor
        // video plays.
        if (mLocation == PlaybackLocation.CHROMECAST) {
            mSeekbarContainer.setVisibility(View.INVISIBLE);

        } else {
            if (showAdVideo) {
                // Seekbar stays hidden while the ad plays
            } else {
                mSeekbarContainer.setVisibility(View.VISIBLE);
            }
        }

        if (mFreeClassInformation.video.isLocal) {
            mDownload.setVisibility(View.GONE);
        } else {
            if (showAdVideo) {
                // Download button stays hidden while the ad plays
            } else {
                mDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    private void close() {
        // Every exit path of the fragment ends here by finishing the hosting activity.
        mActivity.finish();
    }

    private void stopTrickplayTimer() {
        if (null != mSeekbarTimer) {
            mSeekbarTimer.cancel();
        }
    }

    private void restartTrickplayTimer() {
        // Cancels any running seekbar timer first so two tasks do not update the seekbar side by
        // side.
        stopTrickplayTimer();
        mSeekbarTimer = new Timer();
        // First update after 100 ms, then one every 500 ms at a fixed rate.
        mSeekbarTimer.scheduleAtFixedRate(new UpdateSeekbarTask(), 100, UPDATE_SEEKBAR_INTERVAL);
    }

    private void stopControllersTimer() {
        if (null != mControlersTimer) {
            mControlersTimer.cancel();
        }
    }

    private void startControllersTimer() {
        // Cancels the previous hide timer so each call restarts the six-second countdown.
        stopControllersTimer();

        // During a cast no hide timer is created, so the controls stay on screen.
        if (mLocation != PlaybackLocation.CHROMECAST) {
            mControlersTimer = new Timer();
            mControlersTimer.schedule(new HideControllersTask(), 6000L);
        }
    }

    private void updateAdControllersVisibility() {
        // Sponsor mode hides the seekbar, both watermarks, the download and cast buttons and shows
        // the countdown; class mode reverses that, showing the sponsor watermark only when
        // showWatermark is set.
        if (showAdVideo) {
            mSeekbarContainer.setVisibility(View.INVISIBLE);
            mAdWatermark.setVisibility(View.INVISIBLE);
            mWatermark.setVisibility(View.INVISIBLE);
            mDownload.setVisibility(View.INVISIBLE);
            mMediaRouteButton.setVisibility(View.INVISIBLE);
            mRegressiveCounter.setVisibility(View.VISIBLE);
        } else {
            mSeekbarContainer.setVisibility(View.VISIBLE);
            if(showWatermark) {
                mAdWatermark.setVisibility(View.VISIBLE);
            }
            mWatermark.setVisibility(View.VISIBLE);
            mDownload.setVisibility(View.VISIBLE);
            mMediaRouteButton.setVisibility(View.VISIBLE);
            mRegressiveCounter.setVisibility(View.INVISIBLE);
        }
    }

    private void updateControllersVisibility(final boolean show) {

        updateAdControllersVisibility();

        Animation a;
        if (show) {
            a = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
            // The cast intro overlay is scheduled only when controls appear outside a sponsor
            // video with a cast route available, and removed when they hide outside a sponsor
            // video.
            if (!showAdVideo && castPresent) {
                showOverlay();
            }
        } else {
            a = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
            if (!showAdVideo) {
                removeOverlay();
            }
        }

        // The sponsor watermark moves to a 51 dp bottom margin as the controls start appearing and
        // back to 12 dp after they have faded out; the final visibility is set when the animation
        // ends, and the animation is then cleared.
        a.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (show) {
                    setAdBottomMargin(51);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (show) {
                    mControlers.setVisibility(View.VISIBLE);
                } else {
                    mControlers.setVisibility(View.INVISIBLE);
                    setAdBottomMargin(12);
                }
                mControlers.clearAnimation();
            }
        });

        mControlers.startAnimation(a);
    }

    private void setAdBottomMargin(int adMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mAdWatermark.getLayoutParams();
        // The right margin stays at 12 dp and the bottom margin takes the given dp value, both
        // converted to pixels before being applied.
        params.setMargins(0, 0, Utilities.convertDpToPixels(12.0F, mActivity), Utilities.convertDpToPixels(adMargin, mActivity));
        mAdWatermark.setLayoutParams(params);

    }

    private void showOverlay() {
        // Any current overlay is removed at once, and the new one is built one second later only
        // if the route button is still visible by then; it is configured for single-time display.
        if (mOverlay != null) {
            mOverlay.remove();
        }
        // Show the overlay after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMediaRouteButton.getVisibility() == View.VISIBLE) {
                    mOverlay = new IntroductoryOverlay.Builder(mActivity).setMediaRouteButton(mMediaRouteButton)
                            .setTitleText(R.string.intro_overlay)
                            .setSingleTime()
                            .setOnDismissed(new IntroductoryOverlay.OnOverlayDismissedListener() {
                                @Override
                                public void onOverlayDismissed() {
                                    BTLiveLog.debug("Overlay is dismissed");
                                    mOverlay = null;
                                }
                            })
                            .build();
                    mOverlay.show();
                }
            }
        }, 1000);

    }

    private void removeOverlay() {
        if (mOverlay != null) {
            mOverlay.remove();
            mOverlay = null;
        }
    }

    private void showFeedback() {
        // Hides the controls and reports ENDED to the Gear side before the panel fades in over 300
        // ms.
        updateControllersVisibility(false);
        updateGearStatus(PlaybackState.ENDED);

        Animation animationFadeIn = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
        animationFadeIn.setDuration(300);
        animationFadeIn.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
               //Nothing to do
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
               //Nothing to do
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation animationFadeIn = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_in);
                mLinearLayoutEasyFeedback.setVisibility(View.VISIBLE);
                mLinearLayoutEasyFeedback.startAnimation(animationFadeIn);

                // After the panel has faded in, the easy, medium and hard options bounce in at 0,
                // 200 and 400 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animationFadeIn = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_in);
                        mLinearLayoutMediumFeedback.setVisibility(View.VISIBLE);
                        mLinearLayoutMediumFeedback.startAnimation(animationFadeIn);
                    }
                }, 200);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animation animationFadeIn = AnimationUtils.loadAnimation(mActivity, R.anim.bounce_in);
                        mLinearLayoutHardFeedback.setVisibility(View.VISIBLE);
                        mLinearLayoutHardFeedback.startAnimation(animationFadeIn);
                    }
                }, 400);

            }
        });

        mRelativeLayoutFeedback.setVisibility(View.VISIBLE);
        mRelativeLayoutFeedback.startAnimation(animationFadeIn);

        // 1.5 s after the panel starts showing, the Gear feedback is reset to 0 whatever is
        // selected at that moment.
        Handler handlerTimer = new Handler();
        handlerTimer.postDelayed(new Runnable() {
            public void run() {
                updateGearFeedbackStatus(0);
            }
        }, 1500);

        // LOCALYTICS - TAG_SCREEN
        Localytics.tagScreen("Group Class Feedback");
        // Records the completion time as an application-scope Localytics profile attribute.
        Localytics.setProfileAttribute("Last Group Class Completed Date", new Date(), Localytics.ProfileScope.APPLICATION);
    }

    private void prepareVideoViewPath(Video video) {
        // Setting BUFFERING before loading shows the spinner meanwhile and makes onPrepared start
        // playback.
        mPlaybackState = PlaybackState.BUFFERING;
        updatePlayButton(mPlaybackState);

        // A downloaded class file is used only for the class itself; the sponsor video and
        // undownloaded classes stream from the given video's SD URL or its streaming URL, chosen
        // by whether the device supports the class's uploadType.
        if(mFreeClassInformation.video.localPath != null && !showAdVideo) {
            mVideoView.setVideoPath(mFreeClassInformation.video.localPath);
        } else {
            if(Utilities.VideoUtils.isDeviceSupportVideoStream(mFreeClassInformation.video.uploadType)) {
                mVideoView.setVideoURI(Uri.parse(video.videoUrlSD));
            } else {
                mVideoView.setVideoURI(Uri.parse(video.videoUrlStreaming));
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.quabenex.listener.BackPressedListener#onBackPressed()
     */
    @Override
    public boolean onBackPressed() {

        // Result code 42 is set when less than 90% was watched: 1,200,000 of 3,000,000 ms gives
        // 40. A max of zero skips the check.
        if (mSeekbar != null && mSeekbar.getMax() != 0 && mSeekbar.getProgress()*100/mSeekbar.getMax() < 90) {
            mActivity.setResult(42);
        }
        // The activity finishes first and the exit analytics follow in the same call; the
        // Localytics event reports whole minutes from the seekbar, e.g. 150,000 ms gives 2.
        close();

        // GA Event
        Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                "collective classes - " + mCurrentClassName,
                "exit",
                mCurrentClassName,
                Utilities.GAUtils.getCustomMetricsMap(8, mFreeClassInformation.teacher));

        // LOCALYTICS
        LocalyticsHelper.sendGroupClassEvent(mFreeClassInformation, LocalyticsHelper.EventType.STOPPED, mSeekbar.getProgress() / 60000, null);
        return false;
    }

    private void sendFeedback(String currentClassID, String opinion) {
        // A new FeedbackManager is created for each send; its callbacks only log or clear
        // mFeedbackSent.
        FeedbackManager feedbackManager = new FeedbackManager(mActivity);
        mFeedbackSent = true;
        feedbackManager.sendFreeClassFeedback(currentClassID, opinion, new OperationListener<String>() {
            @Override
            public void onSuccess(String result) {
                BTLiveLog.info("Feedback sent successfully");
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onError(OperationError error) {
                BTLiveLog.error("Feedback error: " + error.getErrors().toString());
                mFeedbackSent  = false;
            }

            @Override
            public void onCancel() {
                mFeedbackSent  = false;
            }
        });

        // An opinion of "3", meaning no selection, also reports a class_video event with the class
        // id and activity name, which is the case for the automatic send at 25% unless an option
        // was picked earlier.
        if (opinion.equals("3")) {
            Map <String, Object> eventValue = new HashMap<>();
            eventValue.put("af_content_id", currentClassID);
            eventValue.put("activity", mFreeClassInformation.activityName);
            AppsFlyerLib.getInstance().trackEvent(getContext(), "class_video", eventValue);
        }
    }

    private void setupCastListener() {
        // Connecting moves playback to the receiver, disconnecting brings it back with the remote
        // position, and a finished remote video starts the feedback flow.
        mCastConsumer = new VideoCastConsumerImpl() {
            @Override
            public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
                // With media ready, local playback is paused and the remote controller opens at
                // the seekbar position with autoplay; any exception reverts the location to LOCAL.
                if (null != mSelectedMediaInfo) {
                    pauseLocalVideo();

                    try {
                        BTLiveLog.debug("Chromecast connection established. Loading remote media...");
                        loadRemoteMedia(mSeekbar.getProgress(), true);
                        BTLiveLog.debug("Chromecast remote media loaded. Updating playback location to REMOTE...");
                        updatePlaybackLocation(PlaybackLocation.CHROMECAST);
                    } catch (Exception e) {
                        Utilities.ChromecastUtils.handleException(mActivity, e);
                        updatePlaybackLocation(PlaybackLocation.LOCAL);
                        updatePlayButton(mPlaybackState);
                    }

                    Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                            "collective classes - " + mCurrentClassName,
                            "chromecast",
                            mCurrentClassName,
                            Utilities.GAUtils.getCustomMetricsMap(8, mFreeClassInformation.teacher));
                }
            }

            @Override
            public void onApplicationDisconnected(int errorCode) {
                BTLiveLog.error("onApplicationDisconnected() is reached with errorCode: " + errorCode);
                updatePlaybackLocation(PlaybackLocation.LOCAL);

                try {
                    // The receiver's position becomes the local resume point, or 0 when it cannot
                    // be read.
                    mLastStopPosition = (int) mCastManager.getCurrentMediaPosition();
                } catch (Exception e) {
                    Utilities.ChromecastUtils.handleException(mActivity, e);
                    mLastStopPosition = 0;
                }
            }

            @Override
            public void onDisconnected() {
                BTLiveLog.error("onDisconnected() is reached");
                // Handled the same way as an application disconnect.
                updatePlaybackLocation(PlaybackLocation.LOCAL);
                try {
                    mLastStopPosition = (int) mCastManager.getCurrentMediaPosition();
                } catch (Exception e) {
                    Utilities.ChromecastUtils.handleException(mActivity, e);
                    mLastStopPosition = 0;
                }
            }

            @Override
            public void onCastAvailabilityChanged(boolean castPresent) {
                // Availability is always stored, but the route button is toggled only outside a
                // sponsor video, so it stays hidden during one.
                VideoPlayerFragment.this.castPresent = castPresent;
                if(!showAdVideo) {
                    if (castPresent) {
                        mMediaRouteButton.setVisibility(View.VISIBLE);
                    } else {
                        mMediaRouteButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int resourceId, int statusCode) {
                // Nothing to do here
            }

            @Override
            public void onRemoteMediaPlayerStatusUpdated() {
                if (null != mCastManager) {
                    try {
                        switch (mCastManager.getPlaybackStatus()) {
                            case MediaStatus.PLAYER_STATE_BUFFERING:
                                BTLiveLog.debug("Chromecast status: BUFFERING");
                                break;
                            case MediaStatus.PLAYER_STATE_IDLE:
                                BTLiveLog.debug("Chromecast status: IDLE");
                                mPlaybackState = PlaybackState.IDLE;
                                // Only an IDLE status with reason FINISHED ends the class: it is
                                // marked used, the opinion is sent, the ENDED event is logged and
                                // the feedback panel shown, while the local state stays IDLE.
                                if (mCastManager.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
                                    BTLiveLog.debug("Chromecast Idle Reason: FINISHED");

                                    String classID = mFreeClassInformation.id;
                                    Utilities.TrainingUtils.setUsedPTOorFreeClass(mActivity, true);
                                    sendFeedback(classID, mClassOpinion);

                                    LocalyticsHelper.sendGroupClassEvent(mFreeClassInformation, LocalyticsHelper.EventType.ENDED, mFreeClassInformation.duration, null);
                                    showFeedback();
                                }
                                break;
                            case MediaStatus.PLAYER_STATE_PAUSED:
                                BTLiveLog.debug("Chromecast status: PAUSED");
                                break;
                            case MediaStatus.PLAYER_STATE_PLAYING:
                                BTLiveLog.debug("Chromecast status: PLAYING");
                                break;
                            default:
                                BTLiveLog.debug("Chromecast status: OTHER");
                                break;
                        }
                    } catch (Exception e) {
                        // A failure reading the status resets the state to IDLE and shows the
                        // seekbar again.
                        Utilities.ChromecastUtils.handleException(mActivity, e);
                        mPlaybackState = PlaybackState.IDLE;
                        mSeekbarContainer.setVisibility(View.VISIBLE);
                    }

                    // The button is refreshed after every remote status update.
                    updatePlayButton(mPlaybackState);
                }
            }

            @Override
            public void onConnectionSuspended(int cause) {
                // Suspension and recovery of the cast connection only show toasts; the playback
                // state is left unchanged.
                Toast.makeText(mActivity, R.string.connection_temp_lost, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onConnectivityRecovered() {
                Toast.makeText(mActivity, R.string.connection_recovered, Toast.LENGTH_LONG).show();
            }

        };
    }

    private void playLocalVideo(int seekTo) {
        // Seeks, then plays; once the state is ENDED the call does nothing, for example when the
        // seekbar is dropped after the class is over.
        if(PlaybackState.ENDED != mPlaybackState) {
            mVideoView.seekTo(seekTo);
            playLocalVideo();
        }
    }

    private void playLocalVideo() {
        // Does nothing while playing; a prepared player starts and gets a fresh completion
        // listener, while an unprepared one reloads the class video and waits for onPrepared.
        if (!mVideoView.isPlaying()) {
            if (mIsPrepared) {
                mVideoView.start();

                mVideoView.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Sponsor video done: the flag flips, the class controls and cast button
                        // come back, and the class video is prepared; setVideoAndPlay then sees
                        // BUFFERING and only refreshes the button, so onPrepared starts the class
                        // from mLastStopPosition.
                        if (showAdVideo) {

                            showAdVideo = !showAdVideo;
                            updateAdControllersVisibility();

                            if (null != mCastConsumer) {
                                mCastConsumer.onCastAvailabilityChanged(mCastManager.isAnyRouteAvailable());
                            }

                            prepareVideoViewPath(mFreeClassInformation.video);
                            setVideoAndPlay();
                            LocalyticsHelper.sendGroupClassEvent(mFreeClassInformation, LocalyticsHelper.EventType.STARTED, 0, null);
                            AppsFlyerLib.getInstance().trackEvent(mActivity, "advertisement_finished", mEventValue);

                        } else {

                            // Class video done: the seekbar timer stops, the state becomes ENDED
                            // and unprepared, the end is reported to GA, Mixpanel and Localytics,
                            // and the feedback panel opens.
                            Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                                    "collective classes - " + mCurrentClassName,
                                    "end",
                                    mCurrentClassName,
                                    Utilities.GAUtils.getCustomMetricsMap(8, mFreeClassInformation.teacher));

                            stopTrickplayTimer();
                            mPlaybackState = PlaybackState.ENDED;
                            mIsPrepared = false;
                            updatePlayButton(mPlaybackState);
                            MixPanelUtilities.logFinishCollectiveClass(mMixPanelAPI, mFreeClassInformation, btUser);
                            LocalyticsHelper.sendGroupClassEvent(mFreeClassInformation, LocalyticsHelper.EventType.ENDED, mFreeClassInformation.duration, null);
                            showFeedback();
                        }
                    }
                });

                // The state becomes PLAYING and the seekbar timer restarts only on this prepared
                // path; the unprepared path leaves the state to prepareVideoViewPath.
                mPlaybackState = PlaybackState.PLAYING;
                restartTrickplayTimer();
            } else {
                prepareVideoViewPath(mFreeClassInformation.video);
            }
        }
    }

    private void pauseLocalVideo() {
        // Pausing also stops the seekbar timer; the controls timer is left to the callers.
        mVideoView.pause();
        mPlaybackState = PlaybackState.PAUSED;
        updatePlayButton(mPlaybackState);
        stopTrickplayTimer();
    }

    private void updatePlaybackLocation(PlaybackLocation location) {
        // Controls are forced visible on every location change; locally the auto-hide runs only
        // while playing, and during a cast the cover art replaces the video and the controls stay
        // up.
        mLocation = location;
        updateControllersVisibility(true);
        if (location == PlaybackLocation.LOCAL) {
            mCoverArt.setVisibility(View.GONE);

            if (mPlaybackState == PlaybackState.PLAYING) {
                startControllersTimer();
            } else {
                stopControllersTimer();
            }
        } else {
            mCoverArt.setVisibility(View.VISIBLE);

            stopControllersTimer();

        }
        adjustUIControls();
    }

    /**
     * loads and starts the remote media player with the currently selected media
     */
    private void loadRemoteMedia(int currentPosition, boolean autoPlay) {
        // Tablets get the remote controller in landscape and phones in portrait, judged by the
        // is_tablet resource; the media starts at currentPosition milliseconds.
        int screenOrientation = mRes.getBoolean(R.bool.is_tablet) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        mCastManager.startVideoCastControllerActivity(mActivity, mSelectedMediaInfo, currentPosition, autoPlay, screenOrientation);
    }

    /**
     * A ringing call pauses a local video that is playing; other call states are ignored and
     * playback does not resume when the call ends.
     */
    private final PhoneStateListener phoneListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // Pause video
                    if (null != mVideoView && mVideoView.isPlaying()) {
                        pauseLocalVideo();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a cast, volume key events go to the receiver in steps of 0.05; locally every key
        // is left unhandled.
        boolean handled = false;
        switch (mLocation) {
            case CHROMECAST:
                handled = mCastManager.onDispatchVolumeKeyEvent(event, 0.05);
                break;
            default:
                // leave it not handled
        }
        return handled ? handled : false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The remaining key callbacks report nothing handled.
        return false;
    }


    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }


    /**
     * updates the UI for media control
     */
    private void updateSeekbar(int position, int duration) {
        // The timer passes mDuration as the duration. During a sponsor video the countdown shows
        // the absolute remaining time: at 12,000 of 30,000 ms it formats 18,000 ms.
        mSeekbar.setProgress(position);
        mSeekbar.setMax(duration);
        mStartTime.setText(Utils.formatMillis(position));
        mEndTime.setText(Utils.formatMillis(duration));

        /**
         * Ad Regressive Counter time update
         */
        if (showAdVideo) {
            String time = Utils.formatMillis(Math.abs(position - duration));
            mRegressiveCounter.setText(String.format(mRes.getString(R.string.free_class_video_ad_counter), time));
        }
    }

    /**
     * Updates the play button for the given state
     */
    private void updatePlayButton(PlaybackState state) {

        // Every button update also goes to the Gear side, which skips a state equal to the
        // previous one.
        updateGearStatus(state);

        switch (state) {
            case PLAYING:
                mLoading.setVisibility(View.INVISIBLE);
                mPlayPause.setVisibility(View.VISIBLE);
                mPlayPause.setImageDrawable(mRes.getDrawable(R.drawable.ico_pause_hud));
                break;
            case IDLE:
            case PAUSED:
                mLoading.setVisibility(View.INVISIBLE);
                mPlayPause.setVisibility(View.VISIBLE);
                mPlayPause.setImageDrawable(mRes.getDrawable(R.drawable.ico_player_play_hud));
                break;
            // Buffering swaps the button for the spinner.
            case BUFFERING:
                mPlayPause.setVisibility(View.INVISIBLE);
                mLoading.setVisibility(View.VISIBLE);
                break;
            // Nothing in this method shows these views again, so after ENDED the screen stays
            // without video, seekbar or cover art.
            case ENDED:
                mPlayPause.setVisibility(View.INVISIBLE);
                mLoading.setVisibility(View.INVISIBLE);
                mVideoView.setVisibility(View.INVISIBLE);
                mSeekbar.setVisibility(View.INVISIBLE);
                mCoverArt.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void togglePlayback() {
        // Auto-hide stops first; only the local resume branch restarts it.
        stopControllersTimer();
        switch (mLocation) {
            case LOCAL:
                // Locally, PLAYING pauses, PAUSED resumes the prepared player and IDLE prepares
                // the class video for onPrepared to start; BUFFERING and ENDED change nothing.
                switch (mPlaybackState) {
                    case PLAYING:
                        // GA Event
                        Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                                "collective classes - " + mCurrentClassName,
                                "pause",
                                mCurrentClassName,
                                Utilities.GAUtils.getCustomMetricsMap(8, mFreeClassInformation.teacher));

                        pauseLocalVideo();
                        stopControllersTimer();
                        break;
                    case PAUSED:
                    case IDLE:
                        if (mPlaybackState == PlaybackState.IDLE) {
                            // GA Event
                            Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                                    "collective classes - " + mCurrentClassName,
                                    "play",
                                    mCurrentClassName,
                                    Utilities.GAUtils.getCustomMetricsMap(8, mFreeClassInformation.teacher));

                            prepareVideoViewPath(mFreeClassInformation.video);
                        } else {
                            // GA Event
                            Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                                    "collective classes - " + mCurrentClassName,
                                    "play",
                                    mCurrentClassName,
                                    Utilities.GAUtils.getCustomMetricsMap(8, mFreeClassInformation.teacher));

                            playLocalVideo();
                            startControllersTimer();
                        }
                        break;
                    default:
                        break;
                }
                break;
            // During a cast, PAUSED reopens the controller at the seekbar position and IDLE from
            // 0, with autoplay only when no remote media is loaded; an exception is handed to
            // ChromecastUtils and resets the state to IDLE.
            case CHROMECAST:
                switch (mPlaybackState) {
                    case PAUSED:
                        try {
                            mCastManager.checkConnectivity();
                            boolean shouldStart = true;
                            if (mCastManager.isRemoteMediaLoaded()) {
                                shouldStart = false;
                            }
                            loadRemoteMedia(mSeekbar.getProgress(), shouldStart);
                        } catch (Exception e) {
                            Utilities.ChromecastUtils.handleException(mActivity, e);
                            mPlaybackState = PlaybackState.IDLE;
                        }
                        break;
                    case IDLE:
                        try {
                            mCastManager.checkConnectivity();
                            boolean shouldStart = true;
                            if (mCastManager.isRemoteMediaLoaded()) {
                                shouldStart = false;
                            }
                            loadRemoteMedia(0, shouldStart);
                        } catch (Exception e) {
                            Utilities.ChromecastUtils.handleException(mActivity, e);
                            mPlaybackState = PlaybackState.IDLE;
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        // The button reflects whatever state the branches above left.
        updatePlayButton(mPlaybackState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The cast controller's result carries the stop position as a long in milliseconds,
        // narrowed to int, and a finished flag that moves straight to ENDED and the feedback
        // panel.
        if (Activity.RESULT_OK == resultCode) {
            mLastStopPosition = (int) data.getLongExtra("stopPoint", 0);
            boolean hasVideoFinished = data.getBooleanExtra("hasFinished", false);
            if (hasVideoFinished) {
                mPlaybackState = PlaybackState.ENDED;
                updatePlayButton(mPlaybackState);
                showFeedback();
            }
        }
    }

    /**
     * Last state sent to the Gear side; starting at PAUSED means an initial PAUSED update is not
     * sent.
     */
    private PlaybackState previousState = PlaybackState.PAUSED;
    private void updateGearStatus(PlaybackState state) {
        if (groupClassVideo == null) {
            groupClassVideo = QuabeNexHelper.getCurrentGroupClassVideo();
        }
        // Updates go out only on a change of state and once the class record exists. Progress is a
        // percentage of the seekbar max: 600,000 of 2,400,000 ms gives 25.0.
        if (previousState != state && groupClassVideo != null) {
            previousState = state;
            float currentProgress = (float)(mSeekbar.getProgress() * 100)/(float)mSeekbar.getMax();
            groupClassVideo.setProgress(currentProgress);

            switch (state) {
                case PLAYING:
                    groupClassVideo.setState(1);
                    QuabeNexHelper.setCurrentState(14, groupClassVideo);
                    ServiceFactory.getInstance().getGearService().playGroupClassVideo(currentProgress);
                    break;
                case PAUSED:
                    groupClassVideo.setState(2);
                    QuabeNexHelper.setCurrentState(14, groupClassVideo);
                    ServiceFactory.getInstance().getGearService().pauseGroupClassVideo(currentProgress);
                    break;
                case BUFFERING:
                    groupClassVideo.setState(4);
                    QuabeNexHelper.setCurrentState(14, groupClassVideo);
                    ServiceFactory.getInstance().getGearService().loadGroupClassVideo();
                    break;
                case ENDED:
                    QuabeNexHelper.setCurrentState(16, groupClassVideo);
                    ServiceFactory.getInstance().getGearService().setGroupClassFinished(groupClassVideo);
                    break;
                // IDLE only records the state and progress, sending no command.
                case IDLE:
                    break;
            }
        }
    }

    private void updateGearFeedbackStatus(int feedback) {
        // Values 0 to 3 are forwarded unchanged; any other value is dropped.
        switch(feedback) {
            case 0:
                ServiceFactory.getInstance().getGearService().setGroupClassFeedback(0);
                break;
            case 1:
                ServiceFactory.getInstance().getGearService().setGroupClassFeedback(1);
                break;
            case 2:
                ServiceFactory.getInstance().getGearService().setGroupClassFeedback(2);
                break;
            case 3:
                ServiceFactory.getInstance().getGearService().setGroupClassFeedback(3);
                break;
            default:
                break;
        }
    }

    /**
     * update the seekbar periodically
     */
    private class UpdateSeekbarTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's own thread, so the view work is posted to
            // mHandler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    int currentPos = mVideoView.getCurrentPosition();
                    int duration = mVideoView.getDuration();


                    // Sends the current opinion once the position passes a quarter of the player's
                    // duration, outside sponsor videos and only while mFeedbackSent is false.
                    if (((float) currentPos / (float) duration) >= PERCENTAGE_SEND_FEEDBACK_NONE && !mFeedbackSent && !showAdVideo) {
                        String classID = mFreeClassInformation.id;
                        Utilities.TrainingUtils.setUsedPTOorFreeClass(mActivity, true);
                        sendFeedback(classID, mClassOpinion);
                    }

                    BTLiveLog.debug("currentPos = " + currentPos + "    duration = " + duration);

                    // The seekbar range uses mDuration from onPrepared, not the duration read
                    // above.
                    updateSeekbar(currentPos, mDuration);
                }
            });
        }
    }

    private class HideControllersTask extends TimerTask {

        @Override
        public void run() {

            // Posts the hide to mHandler when the six-second timer fires, since the timer thread
            // cannot touch the views.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateControllersVisibility(false);
                }
            });
        }

    }

    /**
     * TrainingDownloadStatusReceiver that handles all the UI changes depending on the download state
     * of the training
     */
    private class TrainingDownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action_training_download_completed":
                    // Completion sets the progress equal to the total, so the bar shows 100%.
                    mCurrentDownloadProgress = mTotalTrainingSize;
                    updateDownloadProgress(true);
                    updateFinishDownloadControls();
                    showTrainingReady();
                    break;
                case "action_training_download_progress":
                    // Progress broadcasts switch to the progress banner and carry both amounts as
                    // float extras.
                    showDownloadProgressBar();
                    mCurrentDownloadProgress =
                            intent.getFloatExtra("download_progress", 0);
                    mTotalTrainingSize =
                            intent.getFloatExtra("total_training_size", 0);
                    updateDownloadProgress(false);
                    break;
                case "action_training_download_paused":
                    // Do Nothing
                    break;
                // Failure and cancellation show the same banner.
                case "action_training_download_failed":
                case "action_training_download_canceled":
                    showDownloadFailedOrCancelled();
                    break;
            }
        }

        /**
         * Method that updates the controls once the downloading finishes
         */
        private void updateFinishDownloadControls() {
            mSpinnerProgressBar.setVisibility(View.GONE);
        }

        /**
         * Method that updates the download progress
         */
        private void updateDownloadProgress(boolean isComplete) {
            // Before completion the percentage is capped at 99: 49.8 of 50 gives 99.6, cast to 99,
            // and 50 of 50 gives 100 but shows 99 until the completed broadcast.
            int percentage = (int) (mCurrentDownloadProgress / mTotalTrainingSize * 100);
            if (percentage >= 100 && !isComplete) {
                percentage = 99;
            }
            mTextViewProgress.setText(
                    getResources().getString(R.string.personal_trainer_downloading_progress, (int) percentage,
                            (int) mTotalTrainingSize));
            Utilities.setSmoothProgress(mDownloadProgressVideo, percentage);
        }

        /**
         * Method that shows the download progress layout
         */
        public void showDownloadProgressBar() {
            // The four banners are mutually exclusive; each of the three show methods makes
            // exactly one of them visible.
            mLinearLayoutSyncing.setVisibility(View.GONE);
            mLinearLayoutTrainingReady.setVisibility(View.GONE);
            mLinearLayoutProgressBar.setVisibility(View.VISIBLE);
            mLinearLayoutFailed.setVisibility(View.GONE);
        }

        /**
         * Method that shows a training ready layout
         */
        public void showTrainingReady() {
            mLinearLayoutSyncing.setVisibility(View.GONE);
            mLinearLayoutTrainingReady.setVisibility(View.VISIBLE);
            mLinearLayoutProgressBar.setVisibility(View.GONE);
            mLinearLayoutFailed.setVisibility(View.GONE);
        }

        /**
         * Method that shows download failed or canceled downloadStatus
         */
        private void showDownloadFailedOrCancelled() {
            mLinearLayoutSyncing.setVisibility(View.GONE);
            mLinearLayoutTrainingReady.setVisibility(View.GONE);
            mLinearLayoutProgressBar.setVisibility(View.GONE);
            mLinearLayoutFailed.setVisibility(View.VISIBLE);
        }
    }
}
