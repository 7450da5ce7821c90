/*
 * Runs one cardio exercise of up to two timed stimuli, repeated over a number of repetitions, with
 * a countdown, a pause and restart overlay, and background music. onAttach takes the training and
 * installment from the session. onCreateView binds the views, wires the listeners and reads the
 * exercise argument, and any missing piece makes fail() remove the fragment. A start tap runs
 * startCurrentStimulus, whose CountDownTimer ends in onStimulusEnd, which opens FeedbackActivity;
 * its result reaches onActivityResult and then tryNext, which starts the next stimulus or
 * repetition at once or calls finishTraining. The fields mCurrentStimulus, mCurrentRepetition and
 * mCurrentStimulusRemainingTimeInMillis carry that progress across these callbacks.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Serie;
import com.quabenex.entity.SerieFeedback;
import com.quabenex.entity.Training;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.FeedbackManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts a MusicPlayerControllerFragment as a child fragment and reports completion through
 * CardioTrainingFinishedListener, which the host sets after creating it with newIntance.
 */
public class TrainingCardioFragment extends Fragment {

    /**
     * Bundle keys written by newIntance and read back in initialize.
     */
    public static final String ARGUMENT_EXERCISE = "exercise";
    public static final String ARGUMENT_MUSIC_AUTOPLAY = "music_auto_play";

    /**
     * Milliseconds the stop overlay stays up after a tap before HideStopStimulusTask hides it;
     * each new tap restarts this window.
     */
    public static final int HIDE_STOP_STIMULUS_OVERLAY_DELAY = 1000;
    /**
     * Request code that onActivityResult matches to recognise the feedback screen's result.
     */
    private static final int FEEDBACK_ACTIVITY_REQUEST_CODE = 99;

    private Activity mActivity;
    private View mView;
    private Resources mRes;
    private FragmentManager mFragmentManager;
    private FragmentManager mChildFragmentManager;

    private MusicPlayerControllerFragment mMusicPlayerControllerFragment;

    private RelativeLayout mMusicPlayerLayer;
    private ImageView mSoundTrackButton;
    private ImageView mNext;

    private Button mStopButton;
    private Button mStartButton;
    private TextView mTextViewCardioName;
    private TextView mTextViewSkipStimulus;
    private TextView mTextViewCardioRepetitionLabel;
    private TextView mTextViewCardioOfLabel;
    private TextView mTextViewCardioCurrentRepetition;
    private TextView mTextViewCardioTotalRepetition;
    private TextView mTextViewCardioTimer;
    private TextView mTextViewStimulus1Number;
    private TextView mTextViewStimulus1Time;
    private TextView mTextViewStimulus1CardiacFrequency;
    private TextView mTextViewStimulus1Feedback;
    private ImageView mImageViewStimulus1Feedback;
    private TextView mTextViewStimulus2Number;
    private TextView mTextViewStimulus2Time;
    private TextView mTextViewStimulus2CardiacFrequency;
    private TextView mTextViewStimulus2Feedback;
    private ImageView mImageViewStimulus2Feedback;
    private View mStimulus1InfoContainer;
    private View mStimulus2InfoContainer;

    /**
     * True from a started countdown until stopCountdownTimer runs; screen taps and the stop button
     * do nothing while it is false.
     */
    private boolean mIsStimulusInProgress;
    /**
     * One-based repetition counter, set to 1 in initialize and raised by tryNextRepetition after
     * the last stimulus of a pass.
     */
    private int mCurrentRepetition;

    /**
     * Stimuli taken from series index 0 and 1; initialize rewrites their sequence to "0" and "1"
     * so that findStimulusContainer and tryNext can switch on it.
     */
    private Serie mStimulus1;
    private Serie mStimulus2;
    /**
     * Stimulus being timed or awaiting feedback, normally mStimulus1 or mStimulus2; the
     * next-button handler walks it over every series before finishing.
     */
    private Serie mCurrentStimulus;
    private Exercise mCurrentExercise;

    private Training mCurrentTraining;
    private Installment mCurrentInstallment;

    private CountDownTimer mCountDownTimer;
    /**
     * Time left in the current stimulus, refreshed on every tick so that a stopped stimulus
     * restarts where it paused; a 1.5-minute stimulus starts at 90000 and, if stopped near 42
     * seconds left, restarts from about 42000.
     */
    private long mCurrentStimulusRemainingTimeInMillis;

    private Animation mStopButtonAnimationFadeIn;
    private Animation mStopButtonAnimationFadeOut;

    private Animation mTimerAnimationFadeIn;
    private Animation mTimerAnimationFadeOut;
    private Animation mStartButtonAnimationFadeIn;
    private Animation mStartButtonAnimationFadeOut;

    /**
     * Whether starting or stopping a stimulus also plays or pauses music; taken from the argument,
     * then switched off when the user pauses the music and on again when the user resumes it.
     */
    private boolean mMusicAutoPlay = true;

    /**
     * java.util.Timer runs its task on its own thread, which is why HideStopStimulusTask posts to
     * mHandler before touching views.
     */
    private Timer mHideStopStimulusTimer;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so posted
     * work runs there.
     */
    private final Handler mHandler = new Handler();

    /**
     * Wall-clock time of the latest start, used for the online-time analytics metric when the
     * countdown finishes.
     */
    private long mVideoPlayStartTime;

    private FeedbackManager mFeedbackManager;
    /**
     * Optional; finishTraining does nothing while this is null.
     */
    private CardioTrainingFinishedListener mCardioTrainingFinishedListener;

    /**
     * Stores the exercise and the autoplay flag as fragment arguments, so they survive
     * re-creation; initialize reads them back.
     */
    public static TrainingCardioFragment newIntance(Exercise cardioExercise, boolean musicAutoPlay) {
        TrainingCardioFragment cardioFragment = new TrainingCardioFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGUMENT_EXERCISE, cardioExercise);
        args.putSerializable(ARGUMENT_MUSIC_AUTOPLAY, musicAutoPlay);
        cardioFragment.setArguments(args);
        return cardioFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // mActivity and mFragmentManager are assigned before the checks below because fail() needs
        // both for its toast and its removal transaction.
        this.mActivity = activity;
        this.mRes = this.mActivity.getResources();
        this.mFragmentManager = getFragmentManager();
        this.mChildFragmentManager = getChildFragmentManager();
        this.mFeedbackManager = new FeedbackManager(this.mActivity);

        // A missing training or installment counts as an invalid exercise; later feedback and
        // analytics read programId and trainingRoutineId from these two objects.
        this.mCurrentTraining = BTLiveSession.getInstance().training;
        if (this.mCurrentTraining == null) {
            // fail() only schedules an asynchronous removal and returns, so the fragment lifecycle
            // carries on after this call.
            fail();
        } else {
            this.mCurrentInstallment = Utilities.TrainingUtils.getCurrentInstallment();
            if (this.mCurrentInstallment == null) {
                fail();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mView = inflater.inflate(R.layout.fragment_training_cardio, container, false);

        // The order matters: loadUI binds the views and the music fragment, setupControlls
        // attaches listeners to them, and initialize then fills them from the exercise and may
        // call fail().
        this.loadUI();

        this.setupControlls();

        this.initialize();

        // send analytics screen data
        Utilities.GAUtils.sendScreenAnalyticsData(this.mActivity, "Play Mode Cardio Screen");

        return this.mView;
    }

    @Override
    public void onDestroyView() {
        // Cancels the countdown and the overlay timer so that no further ticks or hide tasks are
        // scheduled against views being torn down, and stops the child player's music.
        this.stopCountdownTimer();
        this.stopHideOverlayTimer();
        if (this.mMusicPlayerControllerFragment != null) {
            this.mMusicPlayerControllerFragment.stopMusic();
        }

        super.onDestroyView();
    }

    private void loadUI() {

        // The player lives in the child fragment manager and starts hidden; the sound-track button
        // later shows it through updateMusicPlayerVisibility.
        this.mMusicPlayerControllerFragment = (MusicPlayerControllerFragment) this.mChildFragmentManager
                .findFragmentById(R.id.cardio_fragment_musicPlayer);

        if (this.mMusicPlayerControllerFragment != null) {
            this.mMusicPlayerControllerFragment.loadTrainingPlaylist();
            this.mMusicPlayerControllerFragment.setOnVolumeChangedListener(null);

            FragmentTransaction ft = this.mChildFragmentManager.beginTransaction();
            ft.hide(this.mMusicPlayerControllerFragment);
            ft.commit();
        }

        this.mTextViewCardioName = (TextView) this.mView.findViewById(R.id.cardio_exercise_name);
        this.mTextViewCardioRepetitionLabel = (TextView) this.mView.findViewById(R.id.textView_repetition);

        this.mTextViewCardioCurrentRepetition = (TextView) this.mView.findViewById(R.id.cardio_repetition);
        this.mTextViewCardioOfLabel = (TextView) this.mView.findViewById(R.id.textView_repetition_of);

        this.mTextViewCardioTotalRepetition = (TextView) this.mView.findViewById(R.id.textView_total_repetition);
        this.mTextViewCardioTimer = (TextView) this.mView.findViewById(R.id.cardio_timer);
        this.mTextViewSkipStimulus = (TextView) this.mView.findViewById(R.id.cardio_skip_button);
        this.mNext = (ImageView) this.mView.findViewById(R.id.cardio_next);
        this.mStartButton = (Button) this.mView.findViewById(R.id.cardio_start_button);
        this.mMusicPlayerLayer = (RelativeLayout) this.mView.findViewById(R.id.cardio_musicplayer_layer);
        this.mSoundTrackButton = (ImageView) this.mView.findViewById(R.id.cardio_soundtrack_button);
        this.mStopButton = (Button) this.mView.findViewById(R.id.cardio_stop_button);
        this.mTextViewStimulus1Number = (TextView) this.mView.findViewById(R.id.cardio_stimulus_1_number);
        this.mTextViewStimulus1Time = (TextView) this.mView.findViewById(R.id.cardio_stimulus_1_time);
        this.mTextViewStimulus1CardiacFrequency = (TextView) this.mView
                .findViewById(R.id.cardio_stimulus_1_cardiac_frequency);
        this.mTextViewStimulus1Feedback = (TextView) this.mView.findViewById(R.id.textView_cardio_feedback);
        this.mImageViewStimulus1Feedback = (ImageView) this.mView.findViewById(R.id.imageView_cardio_feedback);
        this.mTextViewStimulus2Number = (TextView) this.mView.findViewById(R.id.cardio_stimulus_2_number);
        this.mTextViewStimulus2Time = (TextView) this.mView.findViewById(R.id.cardio_stimulus_2_time);
        this.mTextViewStimulus2CardiacFrequency = (TextView) this.mView
                .findViewById(R.id.cardio_stimulus_2_cardiac_frequency);
        this.mTextViewStimulus2Feedback = (TextView) this.mView.findViewById(R.id.textView_cardio_feedback2);
        this.mImageViewStimulus2Feedback = (ImageView) this.mView.findViewById(R.id.imageView_cardio_feedback2);
        this.mStimulus1InfoContainer = this.mView.findViewById(R.id.cardio_stimulus_1_info_container);
        this.mStimulus2InfoContainer = this.mView.findViewById(R.id.cardio_stimulus_2_info_container);

        // Fonts come from the application's Typefaces helper by asset name; the skip label is
        // optional in the layout, so it alone is null-checked.
        this.mTextViewCardioName.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Medium.ttf"));
        this.mTextViewCardioRepetitionLabel.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        this.mTextViewCardioCurrentRepetition.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Bold.ttf"));
        this.mTextViewCardioOfLabel.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        this.mTextViewCardioTotalRepetition.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        this.mTextViewCardioTimer.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        this.mStartButton.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Medium.ttf"));

        if (this.mTextViewSkipStimulus != null) {
            this.mTextViewSkipStimulus.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        }

        this.mTextViewStimulus1Number.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Medium.ttf"));
        this.mTextViewStimulus1Time.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        this.mTextViewStimulus1CardiacFrequency.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        this.mTextViewStimulus1Feedback.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        this.mTextViewStimulus2Number.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Medium.ttf"));
        this.mTextViewStimulus2Time.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        this.mTextViewStimulus2CardiacFrequency.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
        this.mTextViewStimulus2Feedback.setTypeface(BTLiveApplication.Typefaces.get(this.mActivity, "Exo-Light.ttf"));
    }

    private void setupControlls() {

        // The start runs on a new Handler 300 ms after the tap; because startCurrentStimulus
        // cancels any running countdown first, a second queued start replaces the timer rather
        // than doubling it.
        this.mStartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        startCurrentStimulus();
                    }
                }, 300);
            }

        });

        // A tap anywhere during a running stimulus reveals the stop button for
        // HIDE_STOP_STIMULUS_OVERLAY_DELAY ms; showStopOverlay makes the root view non-clickable,
        // so further taps do not restack the overlay until it hides.
        this.mView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (TrainingCardioFragment.this.mIsStimulusInProgress) {
                    showStopOverlay();
                    startHideOverlayTimer();
                }
            }
        });

        // Stop acts only during a running stimulus and pauses it rather than ending it, keeping
        // the remaining time.
        this.mStopButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (TrainingCardioFragment.this.mIsStimulusInProgress) {
                    stopCurrentStimulus();
                }
            }
        });

        // Skip cancels the countdown, which also clears mIsStimulusInProgress, and goes straight
        // to the end-of-stimulus feedback; tryNext later loads the next stimulus's full duration,
        // so the skipped time is not carried over.
        if (this.mTextViewSkipStimulus != null) {
            this.mTextViewSkipStimulus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    stopCountdownTimer();
                    onStimulusEnd();
                }
            });
        }

        // Next records the fixed default feedback for every series of the exercise, pointing
        // mCurrentStimulus at each in turn because insertCurrentStimulusFeedback reads it, then
        // reports the exercise finished without running any countdown.
        if (this.mNext != null) {
            this.mNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    for (Serie stimulus : mCurrentExercise.series) {
                        mCurrentStimulus = stimulus;
                        insertCurrentStimulusFeedback();
                    }

                    finishTraining();
                }
            });
        }

        // A tap on the layer only dismisses the player while the player is showing.
        if (this.mMusicPlayerLayer != null) {
            this.mMusicPlayerLayer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mMusicPlayerControllerFragment.isVisible()) {
                        updateMusicPlayerVisibility(false);
                    }
                }
            });
        }

        if (this.mSoundTrackButton != null) {
            this.mSoundTrackButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    updateMusicPlayerVisibility(true);
                }
            });
        }

        // Only pauses or resumes made by the user change mMusicAutoPlay, so a user who silences
        // the music keeps it silent across later starts and stops.
        if (this.mMusicPlayerControllerFragment != null) {
            this.mMusicPlayerControllerFragment
                    .setFragmentMusicPlayerListener(new MusicPlayerControllerFragment.FragmentMusicPlayerListener() {

                        @Override
                        public void onMusicPlayerHide() {
                            updateMusicPlayerVisibility(false);
                        }

                        @Override
                        public void onMusicPaused(boolean fromUserAction) {
                            if (fromUserAction) {
                                TrainingCardioFragment.this.mMusicAutoPlay = false;
                            }
                        }

                        @Override
                        public void onMusicResumed(boolean fromUserAction) {
                            if (fromUserAction) {
                                TrainingCardioFragment.this.mMusicAutoPlay = true;
                            }
                        }
                    });
        }
    }

    private void initialize() {

        // Only an exercise whose exerciseType equals "1" is accepted here; any other type, or no
        // exercise at all, removes the fragment.
        this.mCurrentExercise = (Exercise) this.getArguments().getSerializable(ARGUMENT_EXERCISE);

        if (this.mCurrentExercise == null || !this.mCurrentExercise.exerciseType.equals("1")) {
            fail();
        } else {

            this.mMusicAutoPlay = this.getArguments().getBoolean(ARGUMENT_MUSIC_AUTOPLAY);

            if (this.mMusicAutoPlay) {
                this.mMusicPlayerControllerFragment.onChangeMusicButtonState(false);
            }

            // A non-empty series list is required; only its first two entries are ever timed by
            // the start and next logic.
            List<Serie> stimulus = this.mCurrentExercise.series;

            if (stimulus == null || stimulus.isEmpty()) {
                fail();
            } else {

                this.mStimulus1 = stimulus.get(0);

                if (this.mStimulus1 == null) {
                    fail();
                } else {

                    // Overwrites the stimulus order with its index, because findStimulusContainer,
                    // tryNext and the stored feedback's serieOrder all read sequence.
                    this.mStimulus1.sequence = Integer.toString(0);

                    // Repetitions count from 1; with repetitions "3" the counter reaches 4 on the
                    // call where tryNextRepetition refuses a fourth pass.
                    this.mCurrentRepetition = 1;
                    if (this.mTextViewSkipStimulus != null) {
                        this.mTextViewSkipStimulus.setVisibility(View.INVISIBLE);
                    }
                    // Lets the root view take taps; its listener still checks
                    // mIsStimulusInProgress before showing the overlay.
                    this.mView.setClickable(true);
                    // The fade animations used by the start, stop and overlay handlers are created
                    // here, once the exercise has passed validation.
                    this.initializeAnimations();

                    // The method code picks the title suffix and whether the repetition counter
                    // shows: "P" and "C" hide it, "I" shows current over total. The feedback icons
                    // differ as well: "P" marks the first stimulus medium and the second hard, "I"
                    // does the reverse, and "C" sets only the first.
                    if ("P".equals(this.mCurrentExercise.method)) {
                        this.mTextViewCardioName
                                .setText(this.mCurrentExercise.name + " " + this.getString(R.string.progressive_label));

                        // repetition will not be displayed in cardio progressive
                        this.mTextViewCardioRepetitionLabel.setVisibility(View.GONE);
                        this.mTextViewCardioCurrentRepetition.setVisibility(View.GONE);
                        this.mTextViewCardioTotalRepetition.setVisibility(View.GONE);
                        this.mTextViewCardioOfLabel.setVisibility(View.GONE);

                        this.mImageViewStimulus1Feedback.setImageDrawable(this.mRes
                                .getDrawable(R.drawable.ico_namedida));
                        this.mTextViewStimulus1Feedback.setText(this.getString(R.string.class_medium_label));
                        this.mImageViewStimulus2Feedback.setImageDrawable(this.mRes
                                .getDrawable(R.drawable.ico_dificil));
                        this.mTextViewStimulus2Feedback.setText(this.getString(R.string.class_hard_label));
                    } else if ("I".equals(this.mCurrentExercise.method)) {
                        this.mTextViewCardioName
                                .setText(this.mCurrentExercise.name + " " + this.getString(R.string.far_between_label));

                        this.mTextViewCardioRepetitionLabel.setVisibility(View.VISIBLE);
                        this.mTextViewCardioCurrentRepetition.setVisibility(View.VISIBLE);
                        this.mTextViewCardioTotalRepetition.setVisibility(View.VISIBLE);
                        this.mTextViewCardioOfLabel.setVisibility(View.VISIBLE);

                        this.mTextViewCardioCurrentRepetition.setText(String.valueOf(this.mCurrentRepetition));
                        this.mTextViewCardioTotalRepetition.setText(this.mCurrentExercise.repetitions);
                        this.mImageViewStimulus1Feedback.setImageDrawable(this.mRes.getDrawable(R.drawable.ico_dificil));
                        this.mTextViewStimulus1Feedback.setText(this.getString(R.string.class_hard_label));
                        this.mImageViewStimulus2Feedback.setImageDrawable(this.mRes.getDrawable(R.drawable.ico_namedida));
                        this.mTextViewStimulus2Feedback.setText(this.getString(R.string.class_medium_label));
                    } else if ("C".equals(this.mCurrentExercise.method)) {
                        this.mTextViewCardioName.setText(this.mCurrentExercise.name + " "
                                + this.getString(R.string.continuous_label));

                        // repetition will not be displayed in cardio continuous
                        this.mTextViewCardioRepetitionLabel.setVisibility(View.GONE);
                        this.mTextViewCardioCurrentRepetition.setVisibility(View.GONE);
                        this.mTextViewCardioTotalRepetition.setVisibility(View.GONE);
                        this.mTextViewCardioOfLabel.setVisibility(View.GONE);

                        this.mImageViewStimulus1Feedback.setImageDrawable(this.mRes
                                .getDrawable(R.drawable.ico_namedida));
                        this.mTextViewStimulus1Feedback.setText(this.getString(R.string.class_medium_label));

                    } else if (this.mCurrentExercise.form == null) {
                        this.mTextViewCardioName.setText(this.mCurrentExercise.name);
                    } else {
                        this.mTextViewCardioName.setText(this.mCurrentExercise.name + " " + this.mCurrentExercise.form);
                    }

                    // Durations are shown as given in the stimulus data, in the minutes that
                    // resetTimer converts to seconds.
                    this.mTextViewStimulus1Time
                            .setText(this.getString(R.string.cardio_stimulus_1_total_time, this.mStimulus1.duration));
                    this.mTextViewStimulus1CardiacFrequency.setText(this.mStimulus1.fc);

                    // A second stimulus exists only when the exercise has more than one series;
                    // otherwise mStimulus2 stays null, which tends tryNext to loop on the first
                    // stimulus alone.
                    if (this.mCurrentExercise.series.size() > 1) {
                        this.mStimulus2 = stimulus.get(1);
                        this.mStimulus2.sequence = Integer.toString(1);
                    }

                    if (this.mStimulus2 != null) {
                        this.mStimulus2InfoContainer.setVisibility(View.VISIBLE);
                        this.mTextViewStimulus2Time
                                .setText(this.getString(R.string.cardio_stimulus_2_total_time, this.mStimulus2.duration));
                        this.mTextViewStimulus2CardiacFrequency.setText(this.mStimulus2.fc);
                    }

                    // mCurrentStimulus must be set before resetTimer, which reads its duration.
                    this.mCurrentStimulus = this.mStimulus1;

                    this.resetTimer();
                }
            }
        }
    }

    /**
     * Each pair of fades gets listeners that apply the final visibility when the animation ends
     * and then clear it, because a view animation changes only how the view is drawn, not its
     * visibility property; the visibility checks in showStopOverlay and hideStopOverlay depend on
     * this.
     */
    private void initializeAnimations() {
        this.mStopButtonAnimationFadeIn = AnimationUtils.loadAnimation(this.mActivity, R.anim.fade_in);
        this.mStopButtonAnimationFadeOut = AnimationUtils.loadAnimation(this.mActivity, R.anim.fade_out);

        this.mStopButtonAnimationFadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TrainingCardioFragment.this.mStopButton.setVisibility(View.VISIBLE);
                TrainingCardioFragment.this.mStopButton.clearAnimation();
            }
        });

        this.mStopButtonAnimationFadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TrainingCardioFragment.this.mStopButton.setVisibility(View.INVISIBLE);
                TrainingCardioFragment.this.mStopButton.clearAnimation();
            }
        });

        this.mTimerAnimationFadeIn = AnimationUtils.loadAnimation(this.mActivity, R.anim.fade_in);
        this.mTimerAnimationFadeOut = AnimationUtils.loadAnimation(this.mActivity, R.anim.fade_out);

        this.mTimerAnimationFadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TrainingCardioFragment.this.mTextViewCardioTimer.setVisibility(View.VISIBLE);
                TrainingCardioFragment.this.mTextViewCardioTimer.clearAnimation();
            }
        });

        this.mTimerAnimationFadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TrainingCardioFragment.this.mTextViewCardioTimer.setVisibility(View.INVISIBLE);
                TrainingCardioFragment.this.mTextViewCardioTimer.clearAnimation();
            }
        });

        this.mStartButtonAnimationFadeIn = AnimationUtils.loadAnimation(this.mActivity, R.anim.fade_in);
        this.mStartButtonAnimationFadeOut = AnimationUtils.loadAnimation(this.mActivity, R.anim.fade_out);

        this.mStartButtonAnimationFadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TrainingCardioFragment.this.mStartButton.setVisibility(View.VISIBLE);
                TrainingCardioFragment.this.mStartButton.clearAnimation();
            }
        });

        this.mStartButtonAnimationFadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                TrainingCardioFragment.this.mStartButton.setVisibility(View.INVISIBLE);
                TrainingCardioFragment.this.mStartButton.clearAnimation();
            }
        });
    }

    /**
     * Brings up the stop button and fades out the timer and the start button while a stimulus
     * runs; start is blocked at once, before its fade ends, so it cannot be tapped mid-fade.
     */
    private void showStopOverlay() {
        this.mView.setClickable(false);

        this.mStopButtonAnimationFadeIn.reset();
        this.mStopButton.startAnimation(this.mStopButtonAnimationFadeIn);
        this.mStopButton.setClickable(true);

        // block start button click
        this.mStartButton.setClickable(false);

        // Fades run only for views that are visible, so a repeated call does not fade a timer or
        // start button that is already hidden.
        if (this.mTextViewCardioTimer.getVisibility() == View.VISIBLE) {
            this.mTimerAnimationFadeOut.reset();
            this.mTextViewCardioTimer.startAnimation(this.mTimerAnimationFadeOut);
        }

        if (this.mStartButton.getVisibility() == View.VISIBLE) {
            this.mStartButtonAnimationFadeOut.reset();
            this.mStartButton.startAnimation(this.mStartButtonAnimationFadeOut);
        }
    }

    /**
     * Undoes showStopOverlay once the delay passes: the root view takes taps again, the timer
     * fades back in and the stop button fades out; the start button is faded out too if it happens
     * to be visible.
     */
    private void hideStopOverlay() {
        this.mView.setClickable(true);

        this.mTimerAnimationFadeIn.reset();
        this.mTextViewCardioTimer.startAnimation(this.mTimerAnimationFadeIn);

        if (this.mStopButton.getVisibility() == View.VISIBLE) {
            this.mStopButtonAnimationFadeOut.reset();
            this.mStopButton.startAnimation(this.mStopButtonAnimationFadeOut);
            this.mStopButton.setClickable(false);
        }
        if (this.mStartButton.getVisibility() == View.VISIBLE) {
            this.mStartButtonAnimationFadeOut.reset();
            this.mStartButton.startAnimation(this.mStartButtonAnimationFadeOut);
            this.mStartButton.setClickable(false);
        }
    }

    /**
     * Cancels any pending hide first, so each tap resets the one-second window instead of stacking
     * tasks.
     */
    private void startHideOverlayTimer() {
        this.stopHideOverlayTimer();
        this.mHideStopStimulusTimer = new Timer();
        this.mHideStopStimulusTimer.schedule(new HideStopStimulusTask(), HIDE_STOP_STIMULUS_OVERLAY_DELAY);
    }

    /**
     * A cancelled Timer can never schedule again, so the field is cleared and
     * startHideOverlayTimer builds a new Timer each time.
     */
    private void stopHideOverlayTimer() {
        if (this.mHideStopStimulusTimer != null) {
            this.mHideStopStimulusTimer.cancel();
        }
        this.mHideStopStimulusTimer = null;
    }

    /**
     * Fades the dim layer and, in the same call, shows or hides the player fragment with its own
     * custom transaction animations.
     */
    private void updateMusicPlayerVisibility(final boolean show) {

        Animation animation;

        if (show) {
            animation = AnimationUtils.loadAnimation(this.mActivity, R.anim.fade_in);
        } else {
            animation = AnimationUtils.loadAnimation(this.mActivity, R.anim.fade_out);
        }

        // Overrides the resource duration so that the layer fade lasts 500 ms.
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (show) {
                    TrainingCardioFragment.this.mMusicPlayerLayer.setVisibility(View.VISIBLE);
                } else {
                    TrainingCardioFragment.this.mMusicPlayerLayer.setVisibility(View.INVISIBLE);
                }

                TrainingCardioFragment.this.mMusicPlayerLayer.clearAnimation();
            }
        });

        this.mMusicPlayerLayer.startAnimation(animation);

        // Uses the child fragment manager, the same one through which loadUI hid the fragment.
        FragmentTransaction fragmentTransaction = this.mChildFragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.music_player_in, R.anim.music_player_out);

        if (show) {
            fragmentTransaction.show(this.mMusicPlayerControllerFragment);
        } else {
            fragmentTransaction.hide(this.mMusicPlayerControllerFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Converts the stimulus duration from minutes to whole seconds, dropping fractions: "1.5"
     * gives 90 seconds and 90000 ms remaining, while "0.51" gives 30.6, cut down to 30 seconds.
     */
    private void resetTimer() {

        long initialTimeSeconds = (long) (Float.parseFloat(this.mCurrentStimulus.duration) * 60);

        this.changeTimeValue(initialTimeSeconds);

        this.mCurrentStimulusRemainingTimeInMillis = initialTimeSeconds * 1000;
    }

    /**
     * Reports the exercise as invalid and removes this fragment through the fragment manager
     * captured in onAttach; each caller skips its remaining setup after the call.
     */
    private void fail() {
        Utilities.showToast(this.getString(R.string.cardio_invalid_exercise), this.mActivity);
        FragmentTransaction ft = this.mFragmentManager.beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    /**
     * The argument is a count of seconds; MyDateUtils turns it into the timer text.
     */
    private void changeTimeValue(long totalSeconds) {
        this.mTextViewCardioTimer.setText(MyDateUtils.convertSecondsToMinutes(totalSeconds));
    }

    /**
     * Maps the stimulus order "0" or "1" to its info container; any other number returns null, and
     * non-numeric text makes parseInt throw.
     */
    private View findStimulusContainer(Serie serie) {
        View stimulusContainer = null;

        switch (Integer.parseInt(serie.sequence)) {
            case 0:
                stimulusContainer = this.mStimulus1InfoContainer;
                break;
            case 1:
                stimulusContainer = this.mStimulus2InfoContainer;
                break;
        }

        return stimulusContainer;
    }

    /**
     * Marks the finished stimulus's container activated and asks for feedback; the next stimulus
     * starts only after the feedback screen returns through onActivityResult.
     */
    public void onStimulusEnd() {
        View stimulusContainer = this.findStimulusContainer(this.mCurrentStimulus);

        stimulusContainer.setActivated(true);
        this.askUserCurrentStimulusFeedback();
    }

    /**
     * Increments first and then compares against the exercise's repetitions, so the counter also
     * advances on the refusing call: with repetitions "2", one call goes from 1 to 2 and returns
     * true, the next from 2 to 3 and returns false.
     */
    private boolean tryNextRepetition() {
        boolean canRepeat = false;

        this.mCurrentRepetition += 1;

        if (this.mCurrentRepetition <= Integer.parseInt(this.mCurrentExercise.repetitions)) {

            canRepeat = true;

            // Both containers are cleared only when another pass starts, so at the end of the
            // exercise they keep their last states.
            this.mStimulus1InfoContainer.setEnabled(false);
            this.mStimulus1InfoContainer.setActivated(false);
            this.mStimulus1InfoContainer.setSelected(false);

            this.mStimulus2InfoContainer.setEnabled(false);
            this.mStimulus2InfoContainer.setActivated(false);
            this.mStimulus2InfoContainer.setSelected(false);
        }

        return canRepeat;
    }

    /**
     * Also clears mIsStimulusInProgress even when no timer was running, so it serves as the
     * general reset to not running.
     */
    public void stopCountdownTimer() {

        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
            this.mCountDownTimer = null;
        }

        this.mIsStimulusInProgress = false;
    }

    /**
     * Pauses the stimulus: the countdown is cancelled, but mCurrentStimulusRemainingTimeInMillis
     * keeps the last tick, so the restart button resumes from there.
     */
    private void stopCurrentStimulus() {

        this.stopCountdownTimer();
        this.stopHideOverlayTimer();

        // Enabled plus selected marks the paused stimulus, as against enabled plus activated while
        // it runs.
        View stimulusContainer = this.findStimulusContainer(this.mCurrentStimulus);

        stimulusContainer.setEnabled(true);
        stimulusContainer.setActivated(false);
        stimulusContainer.setSelected(true);

        this.mStartButton.setText(mRes.getString(R.string.cardio_exercise_restart));

        // Root taps are disabled while paused; only the start button, now labelled restart, moves
        // the exercise on.
        this.mView.setClickable(false);

        this.mStopButtonAnimationFadeOut.reset();
        this.mStopButton.startAnimation(this.mStopButtonAnimationFadeOut);
        this.mStopButton.setClickable(false);

        this.mStartButtonAnimationFadeIn.reset();
        this.mStartButton.startAnimation(this.mStartButtonAnimationFadeIn);
        this.mStartButton.setClickable(true);

        // Music is paused only in autoplay mode, matching the play call in startCurrentStimulus.
        if (this.mMusicAutoPlay) {
            this.mMusicPlayerControllerFragment.pauseMusic();
        }
    }

    /**
     * Starts or resumes mCurrentStimulus from mCurrentStimulusRemainingTimeInMillis; any running
     * countdown is cancelled first, so only one timer exists.
     */
    private void startCurrentStimulus() {
        this.stopCountdownTimer();

        if (this.mTextViewSkipStimulus != null) {
            this.mTextViewSkipStimulus.setVisibility(View.VISIBLE);
        }

        View stimulusContainer = this.findStimulusContainer(this.mCurrentStimulus);

        stimulusContainer.setEnabled(true);
        stimulusContainer.setActivated(true);
        stimulusContainer.setSelected(false);

        this.mView.setClickable(true);

        this.mStartButtonAnimationFadeOut.reset();
        this.mStartButton.startAnimation(this.mStartButtonAnimationFadeOut);
        this.mStartButton.setClickable(false);

        this.mTimerAnimationFadeIn.reset();
        this.mTextViewCardioTimer.startAnimation(this.mTimerAnimationFadeIn);

        // Repetitions must parse as an integer here for every method, including those whose
        // counter is hidden.
        int exerciseRepetitions = Integer.parseInt(this.mCurrentExercise.repetitions);

        this.mTextViewCardioCurrentRepetition.setText(String.valueOf(this.mCurrentRepetition));
        this.mTextViewCardioTotalRepetition.setText(String.valueOf(exerciseRepetitions));

        // Reset on every start, including a restart after stop, so the online-time metric covers
        // only the last uninterrupted run: a stimulus stopped after 60 s and restarted for its
        // last 30 s reports about 30.
        this.mVideoPlayStartTime = System.currentTimeMillis();

        // Ticks every second; each tick stores the time left, and the shown seconds come from
        // integer division, so 59400 ms left displays 59.
        this.mCountDownTimer = new CountDownTimer(this.mCurrentStimulusRemainingTimeInMillis, 1000) {

            public void onTick(long millisUntilFinished) {
                mCurrentStimulusRemainingTimeInMillis = millisUntilFinished;
                changeTimeValue(Math.round(millisUntilFinished / 1000));
            }

            // Shows zero and hands over to the feedback flow first, then sends analytics for the
            // elapsed run.
            public void onFinish() {

                changeTimeValue(0);

                onStimulusEnd();

                // analytics data
                String environmentId = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);
                // Whole seconds since the most recent start.
                int totalTime = (int) ((System.currentTimeMillis() - mVideoPlayStartTime) / 1000);

                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online time", mCurrentInstallment.trainingRoutineId,
                        mCurrentExercise.name, Utilities.GAUtils.getCustomMetricsMap(3, totalTime),
                        Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(environmentId)));
            }
        };

        this.mCountDownTimer.start();

        // Marks the stimulus as running for the tap and stop handlers once the countdown has been
        // started.
        this.mIsStimulusInProgress = true;

        if (this.mMusicAutoPlay) {
            this.mMusicPlayerControllerFragment.playMusic();
        }
    }

    /**
     * Picks what follows the stimulus that just ended. After the first comes the second if
     * present; after the second, or after a lone first, comes a new pass from the first stimulus,
     * or finishTraining when repetitions are used up. With two stimuli and repetitions "2" the
     * order is S1, S2, S1, S2, then finish.
     */
    private void tryNext() {
        int currentStimulusOrder = Integer.parseInt(this.mCurrentStimulus.sequence);

        switch (currentStimulusOrder) {
            case 0:

                if (this.mStimulus2 == null) {

                    if (!this.tryNextRepetition()) {
                        this.finishTraining();
                        return;
                    }

                    this.mCurrentStimulus = this.mStimulus1;
                } else {
                    this.mCurrentStimulus = this.mStimulus2;
                }
                break;
            case 1:
                if (!this.tryNextRepetition()) {
                    this.finishTraining();
                    return;
                }

                this.mCurrentStimulus = this.mStimulus1;
                break;
        }

        // The next stimulus always begins at its full duration and starts at once without another
        // start tap; a duration of "2" minutes gives 120000 ms.
        this.mCurrentStimulusRemainingTimeInMillis = (long) (Float.parseFloat(this.mCurrentStimulus.duration) * 60 * 1000);

        this.startCurrentStimulus();
    }

    /**
     * Hands the exercise back to the listener, which decides what happens next; this fragment does
     * not remove itself.
     */
    private void finishTraining() {
        if (this.mCardioTrainingFinishedListener != null) {
            this.mCardioTrainingFinishedListener.onCardioTrainingFinished(this.mCurrentExercise);
        }
    }

    /**
     * Stores the fixed default feedback values for mCurrentStimulus, using its sequence as the
     * serie order and taking ids from the exercise, training and installment captured earlier.
     */
    private void insertCurrentStimulusFeedback() {
        SerieFeedback serieFeedback = new SerieFeedback();
        serieFeedback.exerciseId = this.mCurrentExercise.exerciseId;
        serieFeedback.exerciseSequence = this.mCurrentExercise.sequence;
        serieFeedback.feedback = "1";
        serieFeedback.programId = this.mCurrentTraining.programId;
        serieFeedback.serieLoad = "0";
        serieFeedback.serieOrder = this.mCurrentStimulus.sequence;
        serieFeedback.trainingRoutineId = this.mCurrentInstallment.trainingRoutineId;

        this.mFeedbackManager.insertSerieFeedbackSetDone(serieFeedback);
    }

    /**
     * Passes the exercise and the stimulus as extras; calling the fragment's own
     * startActivityForResult routes the result back to this fragment's onActivityResult.
     */
    private void askUserCurrentStimulusFeedback() {
        Intent intent = new Intent(this.mActivity, FeedbackActivity.class);
        intent.putExtra("exercise", this.mCurrentExercise);
        intent.putExtra("serie", this.mCurrentStimulus);
        intent.putExtra("extra_portrait", true);
        this.startActivityForResult(intent, FEEDBACK_ACTIVITY_REQUEST_CODE);
    }

    /**
     * An OK result advances without writing feedback here, while a cancel writes the default
     * feedback first and then advances, so leaving the feedback screen does not stall the
     * exercise; any other result code leaves it waiting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FEEDBACK_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            this.tryNext();
        } else if (requestCode == FEEDBACK_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            this.insertCurrentStimulusFeedback();
            this.tryNext();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the Timer thread, so it only posts hideStopOverlay to mHandler and lets the view
     * work happen on the handler's thread.
     */
    private class HideStopStimulusTask extends TimerTask {

        @Override
        public void run() {
            TrainingCardioFragment.this.mHandler.post(new Runnable() {

                @Override
                public void run() {
                    hideStopOverlay();
                }
            });
        }

    }

    /**
     * Must be set by the host for the end of the exercise to be reported; without it
     * finishTraining does nothing.
     */
    public void setCardioTrainingFinishedListener(CardioTrainingFinishedListener listener) {
        this.mCardioTrainingFinishedListener = listener;
    }

    /**
     * Called when tryNext runs out of repetitions or the next control is tapped, with the exercise
     * that was run.
     */
    public interface CardioTrainingFinishedListener {

        public void onCardioTrainingFinished(Exercise cardioExercise);
    }
}
