/*
 * Runs the opening screen: a looping intro video behind register and login buttons, with a text
 * pager above them that moves on by itself every five seconds. The lifecycle drives playback.
 * onStart resolves the phone or tablet video URI when needed and loads it, the prepared callback
 * starts the video, keeps its MediaPlayer for volume changes and begins polling for the halfway
 * event, and onStop stops the video. One CountDownTimer steps the pager through mCurrentPage and
 * restarts itself, while onPageSelected lets manual swipes move the position and reset the wait.
 * Both buttons check a stored beta-finished flag before opening their screen.
 */
package com.quabenex.ui;

import com.quabenex.legacy.ui.LoginActivity;
import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.quabenex.R;
import com.quabenex.adapter.DisclosureCircularViewPagerAdapter;
import com.quabenex.adapter.IntroductionTextPagerAdapter;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.GearUtils;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.ui.custom.BTGraphicalEqualizer;
import com.quabenex.ui.custom.CustomDialog;
import com.viewpagerindicator.CirclePageIndicator;

public class IntroductionVideoFragment extends Fragment implements DisclosureCircularViewPagerAdapter.OnPageSelectedListener {

    /**
     * Milliseconds each text page stays before the timer advances the pager; used as both the
     * timer's total time and its tick interval.
     */
    protected static final int TIMER_DURATION = 5000;

    private View mView;
    private Activity mActivity;
    private Button mRegisterButton;
    private Button mLoginButton;
    private ImageView mImageViewSoundControlOn;
    private ImageView mImageViewSoundControlMute;
    private BTGraphicalEqualizer mGraphicalEqualizer;
    private VideoView mVideoPlayer;
    /**
     * The player handed over in onPrepared; it stays null until the video has been prepared once,
     * so until then mute taps change the icons but not the volume.
     */
    private MediaPlayer mTempAudioPlayer;
    private ImageView mIntroductionLogo;
    private ImageView mTitleLogo;
    private TextView mIntroductionHashTag;
    private RelativeLayout mIntroductionFinishLayout;
    private ViewPager mViewPager;
    private IntroductionTextPagerAdapter mAdapter;
    /**
     * Static, so the resolved URI outlives this fragment instance; onStart rebuilds it only when
     * it is null or the language update call reports a change.
     */
    private static Uri INTRODUCTION_VIDEO_PATH;
    /**
     * Bound to the looper of the thread that creates the fragment; it runs the halfway-progress
     * polling.
     */
    private final Handler mHandler = new Handler();
    /**
     * Index of the pager page in view; it starts at 1, is set by onPageSelected, is advanced by
     * the timer, and configurePager opens the pager on it.
     */
    private int mCurrentPage = 1;

    /**
     * False until the first onPageSelected, which only starts the timer; later selections cancel
     * and restart it. Nothing here sets it back to false.
     */
    private boolean mIsCounterRunning = false;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // The first onFinish fires after 5000 ms and uses mAdapter, which configurePager creates
        // in onActivityCreated.
        stringCountDownTimer.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancelling ends the self-restarting cycle, so no page change is scheduled once the
        // fragment is destroyed.
        stringCountDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_introduction_video, container, false);

        // Load all UI controls
        loadUIControls();

        setVisibilityToFinishIntroductionElements(View.GONE);

        // Configure controls
        configureControls();

        // Starts the staggered entrance animations of the two buttons and the title logo.
        showButtons();

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Opening Video Screen");

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run after onCreateView, since it uses mViewPager and mView, which loadUIControls
        // and the inflate step set.
        configurePager();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Any language change?
        if (Utilities.Language.updateStoredAppLanguage(mActivity) || INTRODUCTION_VIDEO_PATH == null) {
            // Load the proper video path
            initializeMediasPaths();
        }

        // The video view drops any earlier playback and takes the URI; playback then starts from
        // onPrepared, not here.
        loadMedia();

        // Cancelling first makes each start begin a full 5000 ms wait, even though onAttach has
        // already started the timer.
        stringCountDownTimer.cancel();
        stringCountDownTimer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback is stopped here and onStart loads the media again, so every return to the
        // screen reloads the video.
        stopVideo();
        stringCountDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume hides both sound icons and the equalizer and shows the video view; only the
        // tap handlers show an icon again.
        mImageViewSoundControlOn.setVisibility(android.view.View.GONE);
        mImageViewSoundControlMute.setVisibility(android.view.View.GONE);
        mVideoPlayer.setVisibility(View.VISIBLE);
        mGraphicalEqualizer.setVisibility(View.GONE);


        setVisibilityToFinishIntroductionElements(View.GONE);

        // After a short delay, report the logged-out state to the wear device while the screen is on
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The post runs 200 ms later, when the fragment may already be detached, so
                // isAdded guards the getActivity call.
                if(isAdded()) {
                    if (GearUtils.isScreenOn(getActivity())) {
                        QuabeNexHelper.setCurrentState(5);
                        ServiceFactory.getInstance().getGearService().setIsUserLoggedIn(false);
                    }
                }
            }
        }, 200);

    }

    /**
     * Load all UI controls
     */
    private void loadUIControls() {
        // Every other setup method uses these fields, so this lookup has to run first in
        // onCreateView.
        mRegisterButton = (Button) mView.findViewById(R.id.introduction_register);
        mLoginButton = (Button) mView.findViewById(R.id.introduction_login);
        mImageViewSoundControlOn = (ImageView) mView.findViewById(R.id.imageView_soundControl_on);
        mImageViewSoundControlMute = (ImageView) mView.findViewById(R.id.imageView_soundControl_mute);
        mGraphicalEqualizer = (BTGraphicalEqualizer) mView.findViewById(R.id.btGraphical_equalizer_introduction);

        mRegisterButton.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mLoginButton.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));

        mVideoPlayer = (VideoView) mView.findViewById(R.id.introduction_video_view);

        mIntroductionLogo = (ImageView) mView.findViewById(R.id.introduction_logo);
        mTitleLogo = (ImageView) mView.findViewById(R.id.title_logo);
        mIntroductionHashTag = (TextView) mView.findViewById(R.id.introduction_hashtag);
        mIntroductionHashTag.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        mIntroductionFinishLayout = (RelativeLayout) mView.findViewById(R.id.layout_introduction_finish_video);

        mViewPager = (ViewPager) mView.findViewById(R.id.disclosure_view_pager);

    }

    /**
     * Configure controls
     */
    private void configureControls() {
        // The cast requires the host to be IntroductionVideoActivity; any other host throws
        // ClassCastException while the view is being created.
        final IntroductionVideoActivity activityReference = (IntroductionVideoActivity) mActivity;

        setVisibilityToFinishIntroductionElements(View.GONE);

        // Register button
        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);

                // The dialog appears only when the stored flag is true and no beta dialog is
                // already showing. The betaAlertVisible flag lives on the activity and the login
                // button shares it; it is set before the dialog shows and cleared on OK. In every
                // other case the click is logged and the registration screen opens.
                if (sharedPreferences.contains("BETA_FINALIZED_KEY") && sharedPreferences.getBoolean("BETA_FINALIZED_KEY", false) && ! activityReference.betaAlertVisible) {
                    activityReference.betaAlertVisible = true;
                    new CustomDialog.Builder(activityReference, R.style.BTLiveCustomAlertDialog).setMessage(R.string.appinfo_beta_period_finalized)
                            .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activityReference.betaAlertVisible = false;
                                }
                            })
                            .show();
                } else {
                    Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "opening", "sign up", "click");


                    Intent i = new Intent(mActivity, EmailRegisterActivity.class);
                    mActivity.startActivity(i);
                }
            }
        });

        // Login button
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);

                // Same check as the register button, using the same shared flag. The single-type
                // import makes LoginActivity here the class in the legacy ui package, not the
                // class of the same name in this package.
                if (sharedPreferences.contains("BETA_FINALIZED_KEY") && sharedPreferences.getBoolean("BETA_FINALIZED_KEY", false) && ! activityReference.betaAlertVisible) {
                    activityReference.betaAlertVisible = true;
                    new CustomDialog.Builder(activityReference, R.style.BTLiveCustomAlertDialog).setMessage(R.string.appinfo_beta_period_finalized)
                            .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activityReference.betaAlertVisible = false;
                                }
                            })
                            .show();
                } else {
                    Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "opening", "login", "click");

                    Intent i = new Intent(mActivity, LoginActivity.class);
                    mActivity.startActivity(i);
                }
            }
        });

        mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping keeps the video repeating behind the buttons.
                mp.setLooping(true);
                // The MediaPlayer is kept because setVolumeMute needs it, and VideoView itself has
                // no volume setter.
                mTempAudioPlayer = mp;
                mVideoPlayer.setBackgroundColor(Color.TRANSPARENT);

                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "opening video", "start", "view");
                // Starts the video only if it is not already playing.
                resumeVideo();

                // Each prepare starts its own halfway poll.
                listenProgressForAnalytics();

            }
        });

        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // When playback completes, the equalizer stops, both sound icons and the equalizer
                // are hidden, and an end event is logged.
                mGraphicalEqualizer.stop();

                mImageViewSoundControlOn.setVisibility(android.view.View.GONE);
                mImageViewSoundControlMute.setVisibility(android.view.View.GONE);
                mGraphicalEqualizer.setVisibility(View.GONE);

                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "opening video", "end", "view");
            }
        });

        configureVolumeControls();
    }

    private void setVisibilityToFinishIntroductionElements(int visibility) {
        mIntroductionFinishLayout.setVisibility(visibility);
        mIntroductionHashTag.setVisibility(visibility);
        mIntroductionLogo.setVisibility(visibility);
    }

    /**
     * Checks the position every 500 ms. Once the duration is known and the position reaches half
     * of it, the event is logged and polling stops; before that point the check posts itself
     * again. For example, with a 40000 ms video the event fires on the first check at or past
     * 20000 ms.
     */
    private void listenProgressForAnalytics(){
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentPos = mVideoPlayer.getCurrentPosition();
                // If the duration is not yet positive, this check ends without posting another, so
                // no halfway event is logged for that prepare.
                if (mVideoPlayer.getDuration() > 0){
                    if (currentPos >= mVideoPlayer.getDuration()/2){
                        Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "opening video", "half_video", "view");
                    } else {
                        mHandler.postDelayed(this, 500);
                    }
                }
            }
        }, 500);
    }

    /**
     * load video into VideoView
     */
    private void loadMedia() {
        if (mVideoPlayer != null) {
            // Stopping first makes the view drop the video from an earlier start before the new
            // URI is set.
            mVideoPlayer.stopPlayback();
            mVideoPlayer.setVideoURI(INTRODUCTION_VIDEO_PATH);
        }
    }

    /**
     * Show the register/login buttons
     */
    private void showButtons() {
        // Each view gets its own Animation instance, so each can have its own start offset.
        final Animation registerButtonAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
        final Animation loginButtonAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_up);
        final Animation titleLogoAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);

        registerButtonAnimation.setDuration(500);
        registerButtonAnimation.reset();
        // Tension 1.5 makes each button slide slightly past its resting place and settle back.
        registerButtonAnimation.setInterpolator(new OvershootInterpolator(1.5f));
        // The offsets of 1000 and 1100 ms start the login button 100 ms after the register button,
        // and the logo fades in together with the register button.
        registerButtonAnimation.setStartOffset(1000);
        // Clearing first drops any animation still running from an earlier call before the new one
        // starts.
        mRegisterButton.clearAnimation();
        mRegisterButton.startAnimation(registerButtonAnimation);

        loginButtonAnimation.setDuration(500);
        loginButtonAnimation.reset();
        loginButtonAnimation.setInterpolator(new OvershootInterpolator(1.5f));
        loginButtonAnimation.setStartOffset(1100);
        mLoginButton.clearAnimation();
        mLoginButton.startAnimation(loginButtonAnimation);

        titleLogoAnimation.setDuration(500);
        titleLogoAnimation.reset();
        titleLogoAnimation.setInterpolator(new OvershootInterpolator(1.5f));
        titleLogoAnimation.setStartOffset(1000);
        mTitleLogo.clearAnimation();
        mTitleLogo.startAnimation(titleLogoAnimation);
    }

    /**
     * Set the video player volume
     * @param mute true/false to mute/unmute
     */
    private void setVolumeMute(boolean mute) {
        // Does nothing until onPrepared has stored the player.
        if (mTempAudioPlayer != null) {
            if (mute) {
                // Volume 0 on both left and right channels mutes the video, and 1 restores full
                // volume.
                mTempAudioPlayer.setVolume(0f, 0f);
            } else {
                mTempAudioPlayer.setVolume(1f, 1f);
            }
        }
    }

    /**
     * Configure UI elements for mute/unmute the sound
     */
    private void configureVolumeControls() {
        // The equalizer is configured before either listener can start or stop it.
        mGraphicalEqualizer.configure();

        // Tapping the sound-on icon shows the mute icon, stops the equalizer, mutes the video and
        // saves false, so the choice is kept. The mute icon's handler below reverses each step and
        // saves true.
        mImageViewSoundControlOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageViewSoundControlMute.setVisibility(android.view.View.VISIBLE);
                mImageViewSoundControlOn.setVisibility(android.view.View.GONE);
                mGraphicalEqualizer.stop();
                setVolumeMute(true);
                Utilities.IntroductionUtils.saveSoundControlFlag(mActivity, false);
            }
        });

        mImageViewSoundControlMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageViewSoundControlMute.setVisibility(android.view.View.GONE);
                mImageViewSoundControlOn.setVisibility(android.view.View.VISIBLE);
                mGraphicalEqualizer.start();
                setVolumeMute(false);
                Utilities.IntroductionUtils.saveSoundControlFlag(mActivity, true);
            }

        });
    }

    /**
     * Initialize volume controls from the stored sound flag
     */
    private void initVolumeControls() {
        // A stored true flag means sound on.
        if (Utilities.IntroductionUtils.getSoundControlFlag(mActivity)) {
            enableVideoSound();
        } else {
            disableVideoSound();
        }
    }

    /**
     * Unmutes the video and shows the sound-on icon
     */
    private void enableVideoSound() {
        mImageViewSoundControlMute.setVisibility(android.view.View.GONE);
        mImageViewSoundControlOn.setVisibility(android.view.View.VISIBLE);
        mGraphicalEqualizer.start();
        setVolumeMute(false);
    }

    /**
     * Mutes the video and shows the mute icon
     */
    private void disableVideoSound() {
        mImageViewSoundControlMute.setVisibility(android.view.View.VISIBLE);
        mImageViewSoundControlOn.setVisibility(android.view.View.GONE);
        mGraphicalEqualizer.stop();
        setVolumeMute(true);
    }

    /**
     * Stop the video
     */
    private void stopVideo() {
        mVideoPlayer.stopPlayback();
    }

    /**
     * Start/Resume the video
     */
    private void resumeVideo() {
        if (!mVideoPlayer.isPlaying()) {
            mVideoPlayer.start();
        }
    }

    /**
     * Initializes the raw files paths
     */
    private void initializeMediasPaths() {
        String videoPath = null;

        // A boolean resource chosen by device configuration selects the tablet video; either name
        // becomes an android.resource URI built from the package name and the raw resource name.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            videoPath = "android.resource://" + mActivity.getPackageName() + "/raw/video_intro_quabenex_android_tablet";

        } else {
            videoPath = "android.resource://" + mActivity.getPackageName() + "/raw/video_intro_quabenex_android";
        }

        INTRODUCTION_VIDEO_PATH = Uri.parse(videoPath);
        BTLiveLog.debug("IntroductionVideoFragment - Video path: " + INTRODUCTION_VIDEO_PATH.getPath());
    }

    public void configurePager() {
        // Passing this fragment as the OnPageSelectedListener is how page changes reach
        // onPageSelected.
        mAdapter = new IntroductionTextPagerAdapter(getActivity(), this, mViewPager);
        mViewPager.setAdapter(mAdapter);

        CirclePageIndicator titleIndicator = (CirclePageIndicator) mView.findViewById(R.id.disclosure_indicator);
        titleIndicator.setViewPager(mViewPager);
        // Circular mode lets the indicator dots wrap around.
        titleIndicator.setCircular(true);
        // Opens on mCurrentPage, which is 1 on first creation.
        mViewPager.setCurrentItem(mCurrentPage);
    }

    /**
     * Each finish advances one page and restarts itself, a cycle that runs until onStop or
     * onDestroy cancels it; onStart starts it again. Once the next index would reach getCount it
     * wraps to 1; for example, with a count of 4 the pages run 1, 2, 3, 1.
     */
    CountDownTimer stringCountDownTimer = new CountDownTimer(TIMER_DURATION, TIMER_DURATION) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Won't do anything on tick - just wait till finish
        }

        @Override
        public void onFinish() {
            if (mCurrentPage + 1 < mAdapter.getCount()) {
                mCurrentPage++;
            } else {
                mCurrentPage = 1;
            }

            mAdapter.setCurrentItemAnimated(mCurrentPage);

            stringCountDownTimer.start();
        }
    };

    @Override
    public void onPageSelected(int position) {
        // Records the pager's position, so the next timer finish advances from the page the user
        // chose.
        mCurrentPage = position;

        // The first selection only starts the timer; later ones cancel and restart it, so a manual
        // swipe gets a full 5000 ms before the next automatic move.
        if(!mIsCounterRunning){
            mIsCounterRunning = true;
            stringCountDownTimer.start();
        }else {
            stringCountDownTimer.cancel();
            stringCountDownTimer.start();
        }
    }

}
