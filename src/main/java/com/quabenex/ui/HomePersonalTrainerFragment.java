/*
 * Runs the home screen of a training program inside a PurchaseActivity. It resolves the customer's
 * product, then loads the training for the selected environment from session memory, the local
 * database or the server. It then shows the chosen installment with its sessions, duration,
 * calories, exercises and form selector. Call order matters: onAttach builds the managers and
 * progress dialog, onCreateView wires views and listeners, onViewCreated binds DownloadService and
 * registers the download-status receiver, and onStart resolves the product before any training
 * loads; onDestroyView releases the binding, receivers, background task and poll timer. Shared
 * state lives in the BTLiveSession singleton (training, currentInstallment, pending flags) and in
 * mSelectedInstallment and mInstallmentOfTheDay, while the action button is a state machine driven
 * by updateActionButton codes 1 to 7.
 */
package com.quabenex.ui;

import com.quabenex.presentation.scene.pto.installment.gym_execution.GymInstallmentExecutionActivity;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.legacy.ui.EquipmentActivity;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.entity.Calorie;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Training;
import com.quabenex.entity.TrainingFeedback;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.helper.TrainingDownloadStatusHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.PurchaseListener;
import com.quabenex.manager.CustomerProductsManager;
import com.quabenex.manager.FeedbackManager;
import com.quabenex.manager.MediaDownloadManager;
import com.quabenex.manager.TrainingManager;
import com.quabenex.service.DownloadService;
import com.quabenex.ui.custom.BTBannerVideo;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.custom.CustomDialog;
import com.localytics.android.Localytics;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements TrainingDownloadStatusListener so the registered TrainingDownloadStatusHelper can ask
 * whether the training is done, start a download after its cellular prompt and push button states
 * back through updateActionButton and downloadCompleted.
 */
public class HomePersonalTrainerFragment extends Fragment implements TrainingDownloadStatusHelper.TrainingDownloadStatusListener {
    /**
     * Poll period and lifetime of mCheckTrainingTimer while the server is generating a training:
     * one backend reload every 30 s for at most 5 minutes, so roughly ten attempts.
     */
    private static final int CHECK_TRAINING_TIMER_INTERVAL = 30000; // 30 seconds
    private static final int CHECK_TRAINING_TIMER_EXPIRATION = 300000; // 5 minutes

    /**
     * Request codes that let onActivityResult tell the purchase disclosure result apart from the
     * installment picker result.
     */
    private static final int REQUEST_CODE_PURCHASE_FLOW = 1;
    private static final int REQUEST_CODE_SELECT_INSTALLMENT = 2;

    /**
     * Host activity cast in onAttach; its mBar, setHomeEnabled and finish are used throughout, so
     * attaching to any other activity type throws ClassCastException.
     */
    private PurchaseActivity mActivity;
    private Resources mRes;
    private MediaDownloadManager mMediaDownloadManager;
    private TrainingDownloadStatusHelper mTrainingDownloadStatusHelper;
    /**
     * mInstallmentOfTheDay is what TrainingUtils picks for today from the session training;
     * mSelectedInstallment is what the user is viewing, falling back to the installment of the day
     * whenever it is null and set to null to adopt a new one.
     */
    private Installment mInstallmentOfTheDay;
    private Installment mSelectedInstallment;
    /**
     * Null until mServiceConnection connects; isTrainingReady treats a missing service as not
     * ready.
     */
    private DownloadService mDownloadService;
    private TrainingManager mTrainingManager;
    private FeedbackManager mFeedbackManager;
    private CustomerProductsManager mProductsManager;
    private BTProgressDialog mProgressDialog;
    private PurchaseListener mPurchaseListener;
    /**
     * Product matched against the coupon's product id in initProductForPto; its status decides
     * which purchase and trial views show and whether canTrain allows training.
     */
    private CustomerProduct mCustomerProduct;
    private boolean mIsTablet = false;
    private CountDownTimer mCheckTrainingTimer;
    private View mView;
    private String mEnvironmentID;
    /**
     * Kept so onDestroyView can cancel the verification task started by initializeMediaInfo.
     */
    private AsyncTask<Void, Integer, Void> mFilesVerificationTask;
    /**
     * Numerator and denominator of the percentage drawn by updateDownloadProgress; resetProgress
     * zeroes only the numerator.
     */
    private float mCurrentDownloadProgress;
    private float mTotalTrainingSize;
    /**
     * Program id string passed to every training and feedback query, built from
     * CustomerProduct.TYPE_PERSONAL_TRAINER in onAttach.
     */
    private String mProgramId;

    private View mActionButton;
    private TextView mTextViewActionButton;
    private TextView mTextViewTrainingName;
    private TextView mTextViewTrainingSessions;
    private TextView mTextViewCurrentTrainingValue;
    private TextView mTextViewTrainigDuration;
    private TextView mTextViewTrainigCalories;
    private TextView mTextViewTrainigExercises;
    private TextView mTextViewTrainigTypeValue;
    private CheckBox mCheckBoxSkipPreview;
    private TextView mTextViewTrialLeftDays;
    private TextView textViewHowWorks;

    /**
     * Click handlers that updateActionButton and setDisabledListeners swap onto mActionButton
     * according to the current state.
     */
    private View.OnClickListener mOnStartClickListener;
    private View.OnClickListener mOnCancelDownloadClickListener;
    private View.OnClickListener mOnResumeDownloadClickListener;
    private View.OnClickListener mPurchaseClickListener;

    private LinearLayout mTrialLeftDays;
    private LinearLayout mHidePreviewVideos;
    private LinearLayout mPurchaseButton;
    private LinearLayout mHowWorksButton;

    private ProgressBar mTrainingProgress;
    private ProgressBar mDownloadProgress;
    private ImageView mImageViewFormOne;
    private ImageView mImageViewFormTwo;
    private ImageView mImageViewFormThree;
    private ImageView mImageViewFormList;
    private ImageView mImageViewEquip;

    private BTBannerVideo mBanner;

    private LinearLayout mLinearLayoutTrainingProgress;

    /**
     * Set in onPrepareOptionsMenu; the tutorial video hides it and onVideoEnd or onBackPressed
     * shows it again, so those paths need the menu prepared first.
     */
    private MenuItem mChangeTrainingItem;

    /**
     * Attaches arguments only when given, so newInstance() leaves getArguments() null.
     */
    public static HomePersonalTrainerFragment newInstance(Bundle arguments) {
        HomePersonalTrainerFragment fragment = new HomePersonalTrainerFragment();

        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        return fragment;
    }

    public static HomePersonalTrainerFragment newInstance() {
        return newInstance(null);
    }

    /**
     * Dismisses the progress dialog so it does not outlive the fragment, and drops the selection
     * so a later load starts again from the installment of the day.
     */
    @Override
    public void onDestroy() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

        mSelectedInstallment = null;

        super.onDestroy();
    }

    /**
     * Builds the managers and the progress dialog before any view exists; every later callback
     * relies on these fields being set. Cancelling the progress dialog, for example with back,
     * aborts media, training and feedback requests and closes the host.
     */
    @Override
    public void onAttach(Activity activity) {
        mActivity = (PurchaseActivity) activity;
        mRes = getResources();
        mMediaDownloadManager = new MediaDownloadManager(mActivity);
        mTrainingManager = new TrainingManager(mActivity);
        mFeedbackManager = new FeedbackManager(mActivity);
        mProductsManager = new CustomerProductsManager(mActivity);

        mProgressDialog = new BTProgressDialog(mActivity);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mMediaDownloadManager.cancelOperations();
                mTrainingManager.cancelOperations();
                mFeedbackManager.cancelOperations();
                mActivity.finish();
            }
        });

        mProgramId = String.valueOf(CustomerProduct.TYPE_PERSONAL_TRAINER);

        // When the host does not implement PurchaseListener only a debug line is logged and
        // mPurchaseListener stays null.
        try {
            mPurchaseListener = (PurchaseListener) mActivity;
        } catch (ClassCastException e) {
            BTLiveLog.debug(mActivity.getClass().getName() + " must implement PurchaseListener");
        }

        super.onAttach(activity);
    }

    /**
     * The tablet flag decides whether the tutorial video forces landscape and later portrait;
     * tablets keep their orientation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRes.getBoolean(R.bool.is_tablet)) {
            mIsTablet = true;
        }

        // Needed so onCreateOptionsMenu runs and the change-training item exists.
        setHasOptionsMenu(true);
        mView = inflater.inflate(R.layout.fragment_home_personal, container, false);

        // loadUIControls looks every control up from mView, so the inflate must come first.
        loadUIControls();
        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Home PTO Screen");

        return mView;
    }

    /**
     * Binding here and unbinding in onDestroyView ties the service connection to the view
     * lifetime. The download receiver is registered after loadUIControls because the helper
     * receives the action text and the download progress bar.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mActivity.bindService(new Intent(mActivity, DownloadService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        startListenForDownloadsUpdates();
    }

    /**
     * Each resume resets the gear service context and the helper's current state before tagging
     * the screen, including returns from activities this fragment started.
     */
    @Override
    public void onResume() {
        super.onResume();

        ServiceFactory.getInstance().getGearService().setContextNotSupported();

        QuabeNexHelper.setCurrentState(21);

        Localytics.tagScreen("PTO Home");
    }

    /**
     * Teardown mirrors the setup: the service is unbound, training requests cancelled, the
     * verification task interrupted, both receivers released and the poll timer stopped, so no
     * pending callback reaches the destroyed views.
     */
    @Override
    public void onDestroyView() {
        mActivity.unbindService(mServiceConnection);

        mTrainingManager.cancelOperations();

        if (mFilesVerificationTask != null) {
            mFilesVerificationTask.cancel(true);
            mFilesVerificationTask = null;
        }

        stopListenForReplaceTrainingComplete();
        stopListenForDownloadsUpdates();
        cancelCheckTrainingTimer();

        super.onDestroyView();
    }

    /**
     * Every start, including the direct call from the replace-exercise receiver, re-reads the
     * stored environment and resolves the product again before any training is loaded.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Load the selected environment
        mEnvironmentID = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);

        // Training loading and the entrance animation of the four form icons only run when
        // checkProductStatus returns true; a blocked or expired product shows its own dialog or
        // flow instead.
        initProductForPto(new OperationListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (checkProductStatus()) {
                    initTraining(false, true);

                    // Orders 1 to 4 give start offsets of 150, 300, 450 and 600 ms, so the icons
                    // slide in one after another.
                    setAnimationFormItems(mImageViewFormOne, 1);
                    setAnimationFormItems(mImageViewFormTwo, 2);
                    setAnimationFormItems(mImageViewFormThree, 3);
                    setAnimationFormItems(mImageViewFormList, 4);
                }
            }

            @Override
            public void onError(OperationError error) {
                // Any failure, including no matching product, closes the host; the error toast
                // only appears when the progress dialog was showing.
                if (mProgressDialog.isShowing() && isAdded()) {
                    mProgressDialog.dismiss();
                    Utilities.showToast(R.string.error_generic, mActivity);
                }

                mActivity.finish();
            }

            @Override
            public void onCancel() {
                // Unused
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Unused
            }
        });
    }

    /**
     * The video is stopped on pause only when isBannerShown returns false.
     */
    @Override
    public void onPause() {
        if (mBanner != null && !mBanner.isBannerShown()) {
            mBanner.stopVideo(true);
        }

        super.onPause();
    }

    /**
     * Gets the service through its local binder; nothing is cleared on disconnect, so
     * mDownloadService keeps the last instance.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mDownloadService = ((DownloadService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    /**
     * A new helper is created on each call and registered with its default filter, so
     * stopListenForDownloadsUpdates has to run before another call to keep a single receiver
     * registered.
     */
    private void startListenForDownloadsUpdates() {
        mTrainingDownloadStatusHelper = new TrainingDownloadStatusHelper(mActivity, mTextViewActionButton, mDownloadProgress, this);
        IntentFilter intentFilter = TrainingDownloadStatusHelper.getDefaultIntentFilter();
        mActivity.registerReceiver(mTrainingDownloadStatusHelper, intentFilter);
    }

    /**
     * The null check makes a second call harmless, since unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private void stopListenForDownloadsUpdates() {
        if (mTrainingDownloadStatusHelper != null) {
            mActivity.unregisterReceiver(mTrainingDownloadStatusHelper);
            mTrainingDownloadStatusHelper = null;
        }
    }

    /**
     * Picks one of three paths: offline with an exercise replacement pending shows the state-7
     * try-again button and waits for the sync broadcast; online with a replacement pending clears
     * the flag and fetches a fresh training from the server; otherwise a usable training in memory
     * is shown, and only when there is none does it fall back to loadTraining.
     */
    private void initTraining(boolean reloadSessionInstallment, boolean loadInstallmentOfTheDay) {
        if (!Utilities.NetworkUtils.isConnectionAvailable(mActivity) && BTLiveSession.getInstance().isExerciseReplacementPending) {// check if a training is in sync
            updateActionButton(7);
        } else if (Utilities.NetworkUtils.isConnectionAvailable(mActivity) && BTLiveSession.getInstance().isExerciseReplacementPending) {
            // The flag is cleared before the request, so a failing request does not send the next
            // call down this branch again.
            BTLiveSession.getInstance().isExerciseReplacementPending = false;
            loadTrainingFromBackend();
        } else if (!loadTrainingFromMemory(reloadSessionInstallment)) { // First try to load training from memory, otherwise load it
            loadListeners();

            // Enable the action bar
            mActivity.mBar.show();
            // Clearing FLAG_FULLSCREEN restores the status bar together with the action bar.
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            loadTraining();
        }
    }

    /**
     * Decides where the training comes from. With no environment the non-cancelable picker opens,
     * and cancelling it finishes the host. A check-in still in progress blocks loading and closes
     * the host. Online with no training marked in progress, pending feedback is checked first; in
     * every other case, including any training in progress even when online, the database copy is
     * used.
     */
    private void loadTraining() {
        if (mEnvironmentID == null) { // no environment selected
            if (mProgressDialog.isShowing() && isAdded()) {
                mProgressDialog.dismiss();
            }

            showEnvironmentPicker(false);
        } else if (BTLiveSession.getInstance().isTrainingCheckinInProgress) {
            Utilities.showToast(R.string.personal_trainer_waiting_pending_feedback, mActivity);

            mActivity.finish();
        } else {
            boolean isTrainingInProgress = Utilities.TrainingUtils.isTrainingInProgress(mActivity);

            if (!isTrainingInProgress && Utilities.NetworkUtils.isConnectionAvailable(mActivity)) {
                checkFeedbacksAndLoadTraining();
            } else {
                if (isAdded()) {
                    mProgressDialog.show();
                }

                loadTrainingFromDatabase();
            }
        }
    }

    /**
     * Resolves the stored training for the current environment. Failures either repair state and
     * retry or leave: a stale in-progress flag with nothing stored is cleared and loadTraining
     * runs again, no training for the environment clears the environment and reopens the picker,
     * and nothing stored without the flag finishes the host.
     */
    private void loadTrainingFromDatabase() {
        mTrainingManager.getTrainingFromDatabase(mProgramId, new OperationListener<List<Training>>() {
            @Override
            public void onSuccess(List<Training> trainingsFromDb) {
                if (trainingsFromDb == null || trainingsFromDb.isEmpty()) {
                    if (Utilities.TrainingUtils.isTrainingInProgress(mActivity)) { // error, user cannot have a training in progress here
                        BTLiveLog.error("Error loading training. User has training in progress but no training was returned from db");

                        // Clearing the flag sends the repeated loadTraining down another branch,
                        // so this case cannot repeat itself more than once.
                        Utilities.TrainingUtils.setTrainingInProgress(mActivity, false);
                        loadTraining();
                    } else {
                        if (mProgressDialog.isShowing() && isAdded()) {
                            mProgressDialog.dismiss();
                        }

                        if (isAdded()) {
                            Utilities.showToast(R.string.error_training_you_need_connection, mActivity);
                        }

                        mActivity.finish();
                    }
                } else {
                    Training currentEnvironmentTraining = getTrainingForCurrentEnvironment(trainingsFromDb);

                    if (currentEnvironmentTraining == null) {
                        if (mProgressDialog.isShowing() && isAdded()) {
                            mProgressDialog.dismiss();
                        }

                        if (isAdded()) {
                            Utilities.showToast(R.string.there_is_no_training_for_selected_environment, mActivity);
                        }

                        // Storing an empty environment makes loadTrainingFromMemory reject the
                        // session until the picker stores a new id.
                        Utilities.TrainingUtils.setSelectedEnvironment(mActivity, "");

                        showEnvironmentPicker(false);
                    } else {
                        mInstallmentOfTheDay = Utilities.TrainingUtils.getTrainingOfTheDay(currentEnvironmentTraining);

                        // An installment the user already chose survives the reload; only a
                        // missing selection falls back to the installment of the day.
                        if (mSelectedInstallment == null) {
                            mSelectedInstallment = mInstallmentOfTheDay;
                        }

                        if (mInstallmentOfTheDay == null) { // there is no training for the day
                            if (Utilities.TrainingUtils.isTrainingInProgress(mActivity)) { // error, user cannot have a training in progress here
                                BTLiveLog.error("Error loading training. User has training in progress but no training was returned from db");

                                Utilities.TrainingUtils.setTrainingInProgress(mActivity, false);
                                loadTraining();
                            } else {
                                if (isAdded()) {
                                    Utilities.showToast(R.string.error_training_you_need_connection, mActivity);

                                    if (mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                }

                                mActivity.finish();
                            }
                        } else {
                            if (mProgressDialog.isShowing() && isAdded()) {
                                mProgressDialog.dismiss();
                            }

                            // Publishing the training to the session lets loadTrainingFromMemory
                            // finish the setup exactly as it does when the session already held a
                            // training.
                            BTLiveSession.getInstance().training = currentEnvironmentTraining;

                            if (!loadTrainingFromMemory(true)) {
                                Utilities.showToast(R.string.error_generic, mActivity);
                                mActivity.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(OperationError error) {
                if (isAdded()) {
                    Utilities.showToast(R.string.error_generic, mActivity);

                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                // Unused
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Unused
            }
        });
    }

    /**
     * Hides all form icons, then shows the ones the training has and highlights the current
     * installment; with one installment or none they all stay hidden.
     */
    private void controlFormsItems(){
        hideFormImages();
        if(showFormImages()){
            selectCurrentFormImage();
        }
    }

    private void hideFormImages(){
        mImageViewFormOne.setVisibility(View.GONE);
        mImageViewFormTwo.setVisibility(View.GONE);
        mImageViewFormThree.setVisibility(View.GONE);
        mImageViewFormList.setVisibility(View.GONE);
    }

    /**
     * Changes only the enabled state, not visibility: case 1 of updateActionButton disables the
     * icons so taps cannot switch installment during a download, and downloadCompleted enables
     * them again.
     */
    private void controlFormItems(boolean enabled){
        mImageViewFormOne.setEnabled(enabled);
        mImageViewFormTwo.setEnabled(enabled);
        mImageViewFormThree.setEnabled(enabled);
        mImageViewFormList.setEnabled(enabled);

    }

    /**
     * Returns true only when the session holds a training, that training has an installment of the
     * day and a non-empty environment is stored; only then are the form icons refreshed and the
     * file verification started that leads to the full UI setup. With reloadSessionInstallment
     * true the fragment's selection, or the installment of the day, is written to the session;
     * with false the session's currentInstallment, possibly null, replaces the fragment's
     * selection.
     */
    private boolean loadTrainingFromMemory(boolean reloadSessionInstallment) {
        if (BTLiveSession.getInstance().training != null) {
            mInstallmentOfTheDay = Utilities.TrainingUtils.getTrainingOfTheDay(BTLiveSession.getInstance().training);

            if (reloadSessionInstallment) {
                if (mSelectedInstallment == null) {
                    mSelectedInstallment = mInstallmentOfTheDay;
                }

                BTLiveSession.getInstance().currentInstallment = mSelectedInstallment;
            } else {
                mSelectedInstallment = BTLiveSession.getInstance().currentInstallment;
            }

            if (mInstallmentOfTheDay != null) {
                // Read again from storage because the picker or an error path may have changed or
                // emptied it since onStart.
                mEnvironmentID = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);

                if (!TextUtils.isEmpty(mEnvironmentID)) {
                    controlFormsItems();
                    initializeMediaInfo();

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Clearing the session training first means isTrainingReady reports false meanwhile and each
     * poll tick keeps calling this method until a request succeeds.
     */
    private void loadTrainingFromBackend() {
        BTLiveSession.getInstance().training = null;

        mTrainingManager.getTrainingFromServer(mProgramId, new OperationListener<List<Training>>() {
            @Override
            public void onSuccess(List<Training> trainingsFromServer) {
                if (mProgressDialog.isShowing() && isAdded()) {
                    mProgressDialog.dismiss();
                }

                if (trainingsFromServer == null || trainingsFromServer.isEmpty()) {
                    if (isAdded()) {
                        Utilities.showToast(R.string.there_is_no_training, mActivity);
                    }

                    mActivity.finish();
                } else {
                    Training currentEnvironmentTraining = getTrainingForCurrentEnvironment(trainingsFromServer);

                    if (currentEnvironmentTraining == null) {
                        if (isAdded()) {
                            if (mProgressDialog.isShowing() && isAdded()) {
                                mProgressDialog.dismiss();
                            }

                            Utilities.showToast(R.string.there_is_no_training_for_selected_environment, mActivity);
                        }

                        Utilities.TrainingUtils.setSelectedEnvironment(mActivity, "");

                        showEnvironmentPicker(false);
                    } else {
                        // Unlike the database path, a server result always replaces the user's
                        // selection with the installment of the day, both here and in the session.
                        BTLiveSession.getInstance().training = currentEnvironmentTraining;
                        mInstallmentOfTheDay = Utilities.TrainingUtils.getTrainingOfTheDay(currentEnvironmentTraining);
                        mSelectedInstallment = mInstallmentOfTheDay;
                        BTLiveSession.getInstance().currentInstallment = mInstallmentOfTheDay;

                        if (mInstallmentOfTheDay == null) { // there is no training for the day
                            if (isAdded()) {
                                Utilities.showToast(R.string.there_is_no_training_of_the_day, mActivity);
                            }

                            mActivity.finish();
                        } else {
                            if (mProgressDialog.isShowing() && isAdded()) {
                                mProgressDialog.dismiss();
                            }

                            // With the selection just set, loadTrainingFromMemory(true) keeps it
                            // and starts the verification task.
                            if (!loadTrainingFromMemory(true)) {
                                Utilities.showToast(R.string.error_generic, mActivity);
                                mActivity.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(OperationError error) {
                if (mProgressDialog.isShowing() && isAdded()) {
                    mProgressDialog.dismiss();
                }

                if (isAdded()) {
                    // Each error code gets its own reaction: 404 opens the not-found dialog and
                    // stops polling, 400 opens the same dialog but leaves any timer running, 7002
                    // only shows the connection toast, 412 switches the button to generating
                    // training, which starts polling, and anything else finishes the host.
                    switch (error.getError()) {
                        case 404:
                            openErrorNotFoundDialog();
                            cancelCheckTrainingTimer();
                            break;

                        case 400:
                            openErrorNotFoundDialog();
                            break;

                        case 7002:
                            Utilities.showToast(R.string.error_training_you_need_connection, mActivity);
                            break;

                        // Case 5 only creates a timer when none exists, so repeated 412 answers
                        // during polling do not stack timers.
                        case 412:
                            updateActionButton(5);
                            break;

                        default:
                            Utilities.showToast(R.string.error_generic, mActivity);
                            mActivity.finish();
                            break;
                    }
                }
            }

            @Override
            public void onCancel() {
                // Unused
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Unused
            }
        });
    }

    /**
     * Every way out of this dialog closes the host: yes first opens AnamneseActivity for this
     * program with SHOW_WARNING set, no finishes directly, and the dismiss listener finishes once
     * more when the dialog closes.
     */
    private void openErrorNotFoundDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);
        builder.setTitle(R.string.personal_trainer_error_training_not_found_title);
        builder.setMessage(R.string.personal_trainer_error_training_not_found_message);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(mActivity, AnamneseActivity.class);
                intent.putExtra("SHOW_WARNING", true);
                intent.putExtra("program_id", CustomerProduct.TYPE_PERSONAL_TRAINER);
                startActivity(intent);
                mActivity.finish();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mActivity.finish();
            }
        });

        final Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mActivity.finish();
            }
        });

        dialog.show();
    }

    /**
     * Can be called repeatedly; nulling the field lets startCheckingTrainingFromServer create a
     * new timer later.
     */
    private void cancelCheckTrainingTimer() {
        if (mCheckTrainingTimer != null) {
            mCheckTrainingTimer.cancel();
            mCheckTrainingTimer = null;
        }
    }

    /**
     * Looks up every control from mView, sets fonts and builds the click listeners that
     * updateActionButton and loadListeners attach later; the form, equipment and how-it-works
     * icons and the banner listener are attached right away.
     */
    private void loadUIControls() {
        TextView textViewTrainingTitle = (TextView) mView.findViewById(R.id.textView_training_title);
        mTextViewTrainingName = (TextView) mView.findViewById(R.id.textView_training_name);
        mTextViewTrainingSessions = (TextView) mView.findViewById(R.id.textView_training_sessions);
        mTextViewCurrentTrainingValue = (TextView) mView.findViewById(R.id.textView_currentTrainigValue);

        mTextViewTrainigDuration = (TextView) mView.findViewById(R.id.textView_trainingDuration);
        mTextViewTrainigCalories = (TextView) mView.findViewById(R.id.textView_trainingCalories);
        mTextViewTrainigExercises = (TextView) mView.findViewById(R.id.textView_trainingExercises);
        TextView textViewTrainigDurationText = (TextView) mView.findViewById(R.id.textView_durationText);
        TextView textViewTrainigCaloriesText = (TextView) mView.findViewById(R.id.textView_caloriesText);
        TextView textViewTrainigExercisesText = (TextView) mView.findViewById(R.id.textView_exercisesText);
        TextView textViewTrainigTypeLabel = (TextView) mView.findViewById(R.id.textView_trainingTypeLabel);
        mTextViewTrainigTypeValue = (TextView) mView.findViewById(R.id.textView_trainingTypeValue);
        mCheckBoxSkipPreview = (CheckBox) mView.findViewById(R.id.checkBox_skipPreview);
        mTextViewTrialLeftDays = (TextView) mView.findViewById(R.id.textView_trialLeftDays);
        TextView textViewPurchase = (TextView) mView.findViewById(R.id.textView_purchaseNow);
        textViewHowWorks = (TextView) mView.findViewById(R.id.personal_trainer_how_works_gym_text_view);
        mActionButton = mView.findViewById(R.id.relativeLayout_actionButton);
        mTextViewActionButton = ((TextView) mActionButton.findViewById(R.id.textView_action));
        mDownloadProgress = (ProgressBar) mActionButton.findViewById(R.id.home_pto_download_progress_bar);
        mTrialLeftDays = (LinearLayout) mView.findViewById(R.id.relativeLayout_trialLeftDays);
        mHidePreviewVideos = (LinearLayout) mView.findViewById(R.id.linearLayout_hidePreviewVideos);

        mPurchaseButton = (LinearLayout) mView.findViewById(R.id.personal_online_purchase_button);
        mHowWorksButton = (LinearLayout) mView.findViewById(R.id.personal_trainer_how_works_gym_container);
        mTrainingProgress = (ProgressBar) mView.findViewById(R.id.home_pto_training_progress_bar);

        mImageViewFormOne = (ImageView) mView.findViewById(R.id.imageView_training_form1);
        mImageViewFormTwo = (ImageView) mView.findViewById(R.id.imageView_training_form2);
        mImageViewFormThree = (ImageView) mView.findViewById(R.id.imageView_training_form3);
        mImageViewFormList = (ImageView) mView.findViewById(R.id.imageView_training_picker);
        mImageViewEquip = (ImageView) mView.findViewById(R.id.imageView_training_equip);

        mLinearLayoutTrainingProgress = (LinearLayout) mView.findViewById(R.id.linearLayout_progress_training);

        textViewTrainingTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewTrainingName.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        mTextViewTrainingSessions.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewCurrentTrainingValue.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        mTextViewTrainigDuration.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        mTextViewTrainigCalories.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        mTextViewTrainigExercises.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        textViewTrainigDurationText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        textViewTrainigCaloriesText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        textViewTrainigExercisesText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        textViewTrainigTypeLabel.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mTextViewTrainigTypeValue.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mCheckBoxSkipPreview.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewTrialLeftDays.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Light.ttf"));
        textViewPurchase.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        textViewHowWorks.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        mTextViewActionButton.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));

        // The box means skip, so it shows the inverse of the stored preview setting.
        mCheckBoxSkipPreview.setChecked(!Utilities.TrainingUtils.isExercisePreviewVideoEnable(mActivity));

        mBanner = (BTBannerVideo) mView.findViewById(R.id.banner_personal_online);

        // The banner starts with the gym video path; loadUIInfo and selectEnvironment replace it
        // once the environment is known.
        mBanner.initView(mActivity, Utilities.UrlUtils.getVideoUrl(mActivity, R.string.dilvulgacao_personal_trainer_academia), null, false, null);

        // Start only acts on an unfinished selected installment. Without an environment or current
        // installment it reloads the training, with media not yet ready it tries the download, and
        // only with everything ready does it open the execution screen for that installment, whose
        // id must parse as an integer.
        mOnStartClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedInstallment != null && !isTrainingDone()) {
                    if (mEnvironmentID == null || getCurrentInstallment() == null) {
                        loadTraining();
                    } else {
                        if (!isTrainingReady()) {
                            tryDownloadTrainingMedia();
                        } else {
                            Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "view list mode", "click", Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentID)));
                            Intent intent = GymInstallmentExecutionActivity.createIntent(mActivity, Integer.parseInt(getCurrentInstallment().installmentId));
                            startActivity(intent);
                        }
                    }
                }
            }
        };

        mOnResumeDownloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryDownloadTrainingMedia();
            }
        };

        // Only warns with a long toast when offline; with a connection the tap does nothing.
        mTryAgainReplaceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utilities.NetworkUtils.isConnectionAvailable(mActivity)) {
                    Toast.makeText(mActivity, getString(R.string.pto_exercise_replacement_no_connection_available), Toast.LENGTH_LONG).show();
                }
            }
        };

        // Asks before cancelling. Yes cancels an active training download and shows the failed
        // state with its retry handler, or, when nothing is downloading any more, shows the ready
        // state. mDownloadService is used directly, so the service has to be bound by the time
        // this runs.
        mOnCancelDownloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);
                builder.setTitle(R.string.media_download_cancel_title);
                builder.setMessage(R.string.media_download_cancel);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (mDownloadService.hasTrainingMediaDownloading()) {
                            mDownloadService.cancelTrainingDownload(false);
                            updateActionButton(6);
                        } else {
                            updateActionButton(2);
                        }
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        };

        // The purchase button, and the action button and environment label once
        // setDisabledListeners applies, all lead into the disclosure flow.
        mPurchaseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online subscription", "subscription now", "Home", Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentID)));
                startDisclosureFlow();
            }
        };

        // Shared by the A, B and C icons, whose tags match installment descriptions. A tap on an
        // unselected icon highlights it and slides the progress area out; only when that animation
        // ends is the installment swapped and the area slid back in, so the data changes while the
        // area is off screen.
        View.OnClickListener mOnChangeFormClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!v.isSelected()){

                    unselectAllForms();
                    v.setSelected(true);
                    final String tag = String.valueOf(v.getTag());

                    Animation.AnimationListener animationListenerOutLeft = new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // getSelectedInstallment also writes the match to the session; a tag
                            // with no matching installment falls back to the installment of the
                            // day.
                            mSelectedInstallment = getSelectedInstallment(tag);
                            selectInstallmentAndLoadUI();
                            setAnimationInFormItemProgress(mLinearLayoutTrainingProgress, mTrainingProgress);
                        }

                        @Override public void onAnimationRepeat(Animation animation) {}
                    };

                    setAnimationOutFormItemProgress(mLinearLayoutTrainingProgress,mTrainingProgress, animationListenerOutLeft);

                    // Runs before onAnimationEnd, so the description reported here is that of the
                    // previous selection.
                    Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "change training", mSelectedInstallment.installmentDescription, Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentID)));
                }
            }
        };


        mImageViewEquip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, EquipmentActivity.class);
                intent.putExtra("program_id", CustomerProduct.TYPE_PERSONAL_TRAINER);
                startActivity(intent);
            }
        });

        // Tags must equal installmentDescription values for getSelectedInstallment and
        // selectCurrentFormImage to match.
        mImageViewFormOne.setOnClickListener(mOnChangeFormClickListener);
        mImageViewFormOne.setTag("A");

        mImageViewFormTwo.setOnClickListener(mOnChangeFormClickListener);
        mImageViewFormTwo.setTag("B");

        mImageViewFormThree.setOnClickListener(mOnChangeFormClickListener);
        mImageViewFormThree.setTag("C");

        // Plays the tutorial full size: phones are forced to landscape, and the menu item and
        // action bar stay hidden until onVideoEnd or onBackPressed restores them.
        mHowWorksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsTablet) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                mChangeTrainingItem.setVisible(false);
                mActivity.mBar.hide();
                mBanner.setVisibility(View.VISIBLE);
                mBanner.changeLayout(true);
                mBanner.hideImageHeader();
            }
        });

        mBanner.setBannerListener(new BTBannerVideo.BannerListener() {
            @Override
            public void onClick() {
                // Not needed
            }

            // Reverses every change made by the how-it-works tap and reports the current
            // environment's tutorial as watched.
            @Override
            public void onVideoEnd() {
                if (mBanner != null) {
                    mBanner.changeLayout(false);
                    mBanner.setVisibility(View.GONE);
                    mActivity.mBar.show();
                    mChangeTrainingItem.setVisible(true);

                    LocalyticsHelper.sendPTOTutorialWatchedEvent(Constants.Environment.sEnvironmentMapping.get(mEnvironmentID));

                    if (!mIsTablet) {
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }

            @Override
            public void onError(MediaPlayer mediaPlayer, int what, int extra) {
                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog).setMessage(R.string.video_error_unknown_error).setPositiveButton(R.string.ok, null).show();
            }
        });
    }

    /**
     * Environment id 2 maps to the gym video, 3 to the home video, and every other id, including
     * 4, to the outdoor video.
     */
    private int getVideoId(String environmentId) {
        switch (environmentId) {
        case "2":
            return R.string.dilvulgacao_personal_trainer_academia;
        case "3":
            return R.string.dilvulgacao_personal_trainer_casa;
        default:
            return R.string.dilvulgacao_personal_trainer_ar_livre;
        }
    }

    /**
     * Same id mapping as getVideoId, applied to the how-it-works text.
     */
    private String getHowWorksText(String environmentId){
        switch (environmentId) {
        case "2":
            return getString(R.string.personal_trainer_how_works_gym);
        case "3":
            return getString(R.string.personal_trainer_how_works_home);
        default:
            return getString(R.string.personal_trainer_how_works_outdoor);
        }
    }

    /**
     * Each icon gets its own set so the offset applies per icon; order times 150 ms staggers them,
     * e.g. order 3 starts after 450 ms.
     */
    private void setAnimationFormItems(ImageView itemImage, int order){

        AnimationSet set = new AnimationSet(true);

        Animation animationLeftin = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left);
        animationLeftin.setInterpolator(new DecelerateInterpolator());

        set.setStartOffset(order * 150);
        set.addAnimation(animationLeftin);

        itemImage.startAnimation(set);

    }

    /**
     * One animation instance drives both views so they move in step.
     */
    private void setAnimationInFormItemProgress(LinearLayout layoutItemProgress, ProgressBar progressBar){

        Animation animationInLeft = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_left);

        layoutItemProgress.startAnimation(animationInLeft);
        progressBar.startAnimation(animationInLeft);

    }

    /**
     * The listener receives onAnimationEnd for the shared animation, which is where callers swap
     * the installment.
     */
    private void setAnimationOutFormItemProgress(LinearLayout layoutItemProgress, ProgressBar progressBar, Animation.AnimationListener animationListener){

        Animation animationLeftOut = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_left);
        animationLeftOut.setAnimationListener(animationListener);

        layoutItemProgress.startAnimation(animationLeftOut);
        progressBar.startAnimation(animationLeftOut);
    }

    /**
     * Publishes the selection to the session and redraws the info; unless the installment is
     * finished it then either starts the media download or marks the button ready.
     */
    private void selectInstallmentAndLoadUI() {
        BTLiveSession.getInstance().currentInstallment = mSelectedInstallment;

        loadUIInfo();

        if (!isTrainingDone()) {
            if (!isTrainingReady()) {
                tryDownloadTrainingMedia();
            } else {
                updateActionButton(2);
            }
        }
    }

    /**
     * Linear search by description, so the first installment with that description wins. Besides
     * returning it, the match is written to mSelectedInstallment and the session. Without a
     * session training or installments list, or with no match, mInstallmentOfTheDay is returned,
     * which may be null.
     */
    private Installment getSelectedInstallment(String installmentType){

        if (BTLiveSession.getInstance().training != null && BTLiveSession.getInstance().training.installments != null){
            for (Installment installment: BTLiveSession.getInstance().training.installments){
                if(installment.installmentDescription.equals(installmentType)){
                    mSelectedInstallment = installment;
                    BTLiveSession.getInstance().currentInstallment = mSelectedInstallment;
                    return installment;
                }
            }
        }

        return mInstallmentOfTheDay;
    }

    /**
     * Done when finished sessions reach the total, e.g. totalTraining 12 with finishedSessions 12
     * or 13 gives true and 11 gives false. Both strings are parsed as integers; no selection
     * counts as not done.
     */
    @Override
    public boolean isTrainingDone() {
        boolean trainingDone = false;
        if(mSelectedInstallment != null){
            Integer totalTraining = Integer.valueOf(mSelectedInstallment.totalTraining);
            Integer finishedSessions = Integer.valueOf(mSelectedInstallment.finishedSessions);

            if(totalTraining <= finishedSessions){
                trainingDone = true;
            }
        }
        return trainingDone;
    }

    /**
     * Called by the download helper when the media are complete; switches to ready and enables the
     * form icons that case 1 disabled.
     */
    @Override
    public void downloadCompleted() {
        updateActionButton(2);
        controlFormItems(true);
    }

    /**
     * Only the A, B and C icons carry a selection state; the list icon never does.
     */
    private void unselectAllForms(){
        mImageViewFormOne.setSelected(false);
        mImageViewFormTwo.setSelected(false);
        mImageViewFormThree.setSelected(false);
    }

    /**
     * getCurrentInstallment may fill the selection from the installment of the day, so the
     * highlight always follows what is shown.
     */
    private void selectCurrentFormImage(){
        unselectAllForms();
        if(getCurrentInstallment() != null){
            selectCurrentFormImage(getCurrentInstallment().installmentDescription);
        }

    }

    /**
     * Descriptions other than A, B or C leave every icon unselected.
     */
    private void selectCurrentFormImage(String selectForm)
    {
        unselectAllForms();
        switch (selectForm){
        case "A":
            mImageViewFormOne.setSelected(true);
            break;
        case "B":
            mImageViewFormTwo.setSelected(true);
            break;
        case "C":
            mImageViewFormThree.setSelected(true);
            break;
        }
    }

    /**
     * With more than one installment, shows an icon for each A, B or C description and returns
     * true; with at most one, or no training or list, it hides them and returns false, which makes
     * controlFormsItems skip the highlight. Icons for descriptions not present stay GONE from the
     * earlier hideFormImages.
     */
    private boolean showFormImages(){
        boolean ImageControlDone = true;

        if (BTLiveSession.getInstance().training != null && BTLiveSession.getInstance().training.installments != null) {
            if (BTLiveSession.getInstance().training.installments.size() > 1){

                for (Installment installment: BTLiveSession.getInstance().training.installments){
                    switch (installment.installmentDescription){

                    case "A":
                        mImageViewFormOne.setVisibility(View.VISIBLE);
                        break;

                    case "B":
                        mImageViewFormTwo.setVisibility(View.VISIBLE);
                        break;

                    case "C":
                        mImageViewFormThree.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                mImageViewFormList.setVisibility(View.GONE);
            } else{
                hideFormImages();
            }

            if (BTLiveSession.getInstance().training.installments.size() <= 1){
                ImageControlDone = false;
            }

        } else{
            ImageControlDone = false;
        }

        return ImageControlDone;
    }

    /**
     * Needs a resolved product; the disclosure activity's answer comes back under
     * REQUEST_CODE_PURCHASE_FLOW.
     */
    private void startDisclosureFlow() {
        if (mCustomerProduct == null) {
            if (isAdded()) {
                Utilities.showToast(R.string.error_generic, mActivity);
            }
        } else {
            Intent intent = new Intent(mActivity, PtoDisclosureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_PURCHASE_FLOW);
        }
    }

    /**
     * Attaches the listeners that removeListeners and the busy button states take away; it runs
     * again whenever the button returns to ready or failed. setOnClickListener replaces the
     * previous handler, so repeated calls do not stack them.
     */
    private void loadListeners() {
        mTextViewTrainigTypeValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);
                builder.setTitle(R.string.personal_trainer_change_environment_title);
                builder.setMessage(R.string.personal_trainer_change_environment_message);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        showEnvironmentPicker(true);
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });

        mCheckBoxSkipPreview.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Storage holds show-preview while the box holds skip, hence the negation.
                Utilities.TrainingUtils.setShowExercisePreview(mActivity, !isChecked);

                if (isChecked) {
                    Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "skip preview", "preview", Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentID)));
                }
            }
        });

        mPurchaseButton.setOnClickListener(mPurchaseClickListener);

        // Writes the selection to the session before opening InstallmentsViewerActivity; the
        // chosen position returns through REQUEST_CODE_SELECT_INSTALLMENT.
        mImageViewFormList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BTLiveSession.getInstance().currentInstallment = mSelectedInstallment;

                Intent i = new Intent(mActivity, InstallmentsViewerActivity.class);
                startActivityForResult(i, REQUEST_CODE_SELECT_INSTALLMENT);

                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "view training progress", "click");
            }
        });
    }

    /**
     * Only the environment label is detached, which blocks changing environment while the button
     * shows a busy state.
     */
    private void removeListeners() {
        mTextViewTrainigTypeValue.setOnClickListener(null);
    }

    /**
     * Applies the product status and returns whether training may load now. Status 0 (active) and
     * 3 hide the trial and purchase views; for 3, when partner 1's status reads -1, a warning
     * appears whose OK calls initTraining, and false is returned. Status 4 starts the disclosure
     * flow, finishes the host and returns false. Any other status returns true without changes.
     */
    private boolean checkProductStatus() {
        boolean result = true;

        if (mCustomerProduct == null) {
            if (isAdded()) {
                Utilities.showToast(R.string.error_generic, mActivity);
            }

            mActivity.finish();
        }

        switch (mCustomerProduct.status) {
        case 0: // active
            mTrialLeftDays.setVisibility(View.INVISIBLE);
            mPurchaseButton.setVisibility(View.GONE);
            break;

        case 3:
            mTrialLeftDays.setVisibility(View.INVISIBLE);
            mPurchaseButton.setVisibility(View.GONE);

            int partnerStatus = Utilities.PartnerUtils.getPartnerStatus(1, mActivity);

            if (partnerStatus == -1) {
                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog).setTitle(mRes.getString(R.string.dialog_product_status_warning_blocked_title)).setMessage(mRes.getString(R.string.dialog_product_status_warning_blocked_message)).setPositiveButton(mRes.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initTraining(true, true);
                    }
                }).show();

                result = false;
            }

            break;

        case 4:
            startDisclosureFlow();
            mActivity.finish();

            result = false;
            break;
        }

        return result;
    }

    /**
     * Sends the action button and environment label into the purchase flow when the product cannot
     * train.
     */
    private void setDisabledListeners() {
        mActionButton.setOnClickListener(mPurchaseClickListener);
        mTextViewTrainigTypeValue.setOnClickListener(mPurchaseClickListener);
    }

    /**
     * Days left are daysOfTrial minus whole days since purchaseDate, read as milliseconds, floored
     * at 0. E.g. 14 trial days and a purchase 3.6 days ago: toDays truncates to 3, giving 11; a
     * purchase 20 days ago gives -6, clamped to 0.
     */
    private int getLeftDaysInTrial() {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        long different = (now - Long.valueOf(mCustomerProduct.purchaseDate));
        int days = (int) TimeUnit.MILLISECONDS.toDays(different);
        int totalDays = Integer.valueOf(mCustomerProduct.daysOfTrial) - days;

        if (totalDays < 0) {
            totalDays = 0;
        }

        return totalDays;
    }

    /**
     * Keeps the first product whose productId equals the coupon's productId; the caller only sees
     * success when one matched, and errors reach it as onError(null) without detail.
     * mCustomerProduct is not reset first, so a product matched on an earlier start still counts
     * as found.
     */
    private void initProductForPto(final OperationListener<Void> listener) {
        mProductsManager.getCustomerProducts(new OperationListener<List<CustomerProduct>>() {
            @Override
            public void onSuccess(List<CustomerProduct> customerProducts) {
                for (CustomerProduct customerProduct : customerProducts) {
                    if (Utilities.CouponUtils.getCoupon(mActivity).productId == Integer.parseInt(customerProduct.productId)) {
                        mCustomerProduct = customerProduct;
                        break;
                    }
                }

                if (mCustomerProduct != null) {
                    listener.onSuccess(null);
                } else {
                    listener.onError(null);
                }
            }

            @Override
            public void onError(OperationError error) {
                listener.onError(null);
            }

            @Override
            public void onCancel() {
                // Unused
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Unused
            }
        });
    }

    /**
     * Returns the first training whose environmentId equals mEnvironmentID, or null when none
     * does.
     */
    private Training getTrainingForCurrentEnvironment(List<Training> trainings) {
        Training currentEnvironmentTraining = null;

        for (Training training : trainings) {
            if (training.environmentId.equals(mEnvironmentID)) {
                currentEnvironmentTraining = training;
                break;
            }
        }

        return currentEnvironmentTraining;
    }

    /**
     * Shows the verifying state, then runs the installment consistency update off the main thread
     * on the shared pool. Afterwards a detached fragment finishes the host, while an attached one
     * builds the UI, may start downloads and attaches its listeners.
     */
    private void initializeMediaInfo() {
        mFilesVerificationTask = new AsyncTask<Void, Integer, Void>() {

            @Override
            protected void onPreExecute() {
                updateActionButton(3);
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Reads mSelectedInstallment when the task actually runs, so the installment
                // updated is whatever is selected at that moment.
                Utilities.TrainingUtils.updateInstallmentConsistency(mSelectedInstallment, mActivity);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (!isAdded()) {
                    Utilities.showToast(R.string.error_generic, mActivity);
                    mActivity.finish();
                } else {
                    initializeViewsStateAndDownloads();
                    loadListeners();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Draws the UI first; only products with status 0 or 3 go further. Ready media mark the
     * download status, broadcast completion and warn when offline; missing media start a download
     * when online, or otherwise send the user back to HomeActivity.
     */
    private void initializeViewsStateAndDownloads() {
        loadUIInfo();

        if (canTrain()) {
            if (isTrainingReady()) {
                Utilities.DownloadUtils.setTrainingDownloadStatus(mActivity, 4);

                Intent intentBroadcast = new Intent();
                intentBroadcast.setAction("action_training_download_completed");
                mActivity.sendBroadcast(intentBroadcast);

                if (!Utilities.NetworkUtils.isConnectionAvailable(mActivity)) {
                    new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog).setTitle(mRes.getString(R.string.dialog_generic_title)).setMessage(mRes.getString(R.string.personal_trainer_message_offline)).setPositiveButton(mRes.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        // OK only closes the offline notice; the training stays usable from local
                        // media.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
            } else {
                if (Utilities.NetworkUtils.isConnectionAvailable(mActivity)) {
                    tryDownloadTrainingMedia();
                } else {
                    Toast.makeText(mActivity, R.string.error_no_connection_available, Toast.LENGTH_LONG).show();

                    Intent it = new Intent(mActivity, HomeActivity.class);
                    // The clear-task flags replace the whole task stack with HomeActivity.
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(it);
                }
            }
        }
    }

    private void loadUIInfo() {
        Installment selectedInstallment = getCurrentInstallment();
        // Requires a session training with a non-null environmentId and a current installment; a
        // switch on a null String throws NullPointerException.
        mBanner.setVideoPath(Utilities.UrlUtils.getVideoUrl(mActivity, getVideoId(BTLiveSession.getInstance().training.environmentId)));
        textViewHowWorks.setText(getHowWorksText(BTLiveSession.getInstance().training.environmentId));
        mTextViewTrainigTypeValue.setText(getTrainingLabel(BTLiveSession.getInstance().training.environmentId));
        mImageViewEquip.setVisibility((BTLiveSession.getInstance().training.environmentId.equals("2") ? View.VISIBLE : View.GONE));
        mTextViewTrainigDuration.setText(getTrainingTime());
        mTextViewCurrentTrainingValue.setText(selectedInstallment.installmentName);
        mTextViewTrainingName.setText(selectedInstallment.installmentDescription);

        setVisiblePreviewVideos();
        controlFormsItems();
        verifyFinishedSessions(selectedInstallment);
        // Calories show as a range from the intensity 0 value to the intensity 2 value of the
        // current installment.
        mTextViewTrainigCalories.setText(getString(R.string.personal_trainer_home_training_calories_value, getMinimumCalorie(selectedInstallment.calories), getMaximumCalories(selectedInstallment.calories)));
        mTextViewTrainigExercises.setText(Integer.toString(selectedInstallment.totalExercises));
        setTrainingBackground();

        // Enable the action bar
        mActivity.mBar.show();
        // Leaving full screen here undoes any state left by the tutorial video once real training
        // data is shown.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The bar counts hundredths of a session so the fill can animate between whole sessions: with
     * totalTraining 12 and finishedSessions 5 the max is 1200 and the bar animates from 0 to 500
     * over 500 ms. A non-numeric finishedSessions counts as 0. A finished installment gets the
     * finished text, a disabled try-again styled button and the finished drawable.
     */
    private void verifyFinishedSessions(Installment selectedInstallment){

        int finished=0;

        try{
            finished = Integer.parseInt(selectedInstallment.finishedSessions);
        }
        catch(NumberFormatException e){
            finished = 0;
        }

        mTrainingProgress.setMax(Integer.parseInt(selectedInstallment.totalTraining) * 100);
        mTrainingProgress.setSecondaryProgress(Integer.parseInt(selectedInstallment.totalTraining) * 100);

        if (isTrainingDone()) {
            mTextViewTrainingSessions.setText(R.string.personal_trainer_finished);
            mTextViewActionButton.setText(R.string.personal_trainer_training_finished);
            mActionButton.setBackgroundResource(R.drawable.button_try_again);
            mActionButton.setEnabled(false);

            mTrainingProgress.setProgressDrawable(mRes.getDrawable(R.drawable.progressbar_training_pto_finished));

            resetProgress();
            setButtonAnimation(false);
        } else {
            mTextViewTrainingSessions.setText(getString(R.string.personal_trainer_home_training_sessions, finished, selectedInstallment.totalTraining));
            mTextViewActionButton.setText(R.string.personal_trainer_training_record);
            mActionButton.setBackgroundResource(R.drawable.button_primary_action_green);
            mActionButton.setEnabled(true);

            mTrainingProgress.setProgressDrawable(mRes.getDrawable(R.drawable.progressbar_training_pto));

            setButtonAnimation(true);
        }

        ObjectAnimator animation = ObjectAnimator.ofInt(mTrainingProgress, "progress", 0, (finished * 100));
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.start();
    }

    /**
     * Fills the selection lazily: with none, it uses the installment of the day, computing it from
     * the session training when needed, and stores it. It can still return null when the training
     * has no installment for today.
     */
    private Installment getCurrentInstallment() {
        if (mSelectedInstallment == null) {
            if (mInstallmentOfTheDay == null) {
                mInstallmentOfTheDay = Utilities.TrainingUtils.getTrainingOfTheDay(BTLiveSession.getInstance().training);
            }

            mSelectedInstallment = mInstallmentOfTheDay;
        }

        return mSelectedInstallment;
    }

    /**
     * Ready means a session training exists, the service is bound and not downloading, and the
     * current installment's media pass TrainingUtils.isInstallmentReady; getCurrentInstallment may
     * fill the selection as a side effect.
     */
    private boolean isTrainingReady() {
        return BTLiveSession.getInstance().training != null && mDownloadService != null && !mDownloadService.hasTrainingMediaDownloading() && getCurrentInstallment() != null && Utilities.TrainingUtils.isInstallmentReady(getCurrentInstallment(), mActivity);
    }

    /**
     * Returns the first value whose intensity equals the key, truncated to an integer string, e.g.
     * 312.8 gives 312; null when no entry has that intensity.
     */
    private String getCalorie(List<Calorie> calories, String intensity) {
        String calorieStr = null;
        String esforco = intensity;

        for (int i = 0; i < calories.size(); i++) {
            if (esforco.equals(calories.get(i).intensity)) {
                calorieStr = Integer.toString(Double.valueOf(calories.get(i).value).intValue());
                break;
            }
        }

        return calorieStr;
    }

    private String getMaximumCalories(List<Calorie> calories) {
        return getCalorie(calories, "2");
    }

    private String getMinimumCalorie(List<Calorie> calories) {
        return getCalorie(calories, "0");
    }

    /**
     * Finished installments are never downloaded. On mobile data with cellular downloads not
     * allowed and partner 1's status not 0, the helper asks the user first; otherwise the download
     * starts at once.
     */
    private void tryDownloadTrainingMedia() {
        if (!isTrainingDone()) {
            if (Utilities.NetworkUtils.isConnectedMobile(mActivity) && !Utilities.DownloadUtils.isDownloadOverCellularNetworkAllowed(mActivity) && Utilities.PartnerUtils.getPartnerStatus(1, mActivity) != 0) {
                // Alert the user that the current network is mobile data for check if
                // download is allowed
                mTrainingDownloadStatusHelper.showAlertDownloadData();
            } else {
                doDownloadTrainingMedia();
            }
        }
    }

    /**
     * Called directly or by the helper after its cellular prompt. Shows the downloading state
     * before starting; if the manager does not start, a toast and the failed state with its retry
     * handler follow. Without a session training the host finishes.
     */
    @Override
    public void doDownloadTrainingMedia() {
        if (BTLiveSession.getInstance().training == null) {
            mActivity.finish();
        } else {
            updateActionButton(1);

            boolean started = mMediaDownloadManager.startTrainingDownload(getCurrentInstallment(), mActivity);

            if (!started) {
                if (isAdded()) {
                    Utilities.showToast(R.string.personal_trainer_error_starting_download, mActivity);
                }

                updateActionButton(6);
            }
        }
    }

    /**
     * Ids 2, 3 and 4 get the gym, home and outdoor labels; any other id gets an empty label.
     */
    private String getTrainingLabel(String environmentId) {
        String label;

        switch (environmentId) {
        case "2":
            label = mRes.getString(R.string.environment_gym);
            break;
        case "3":
            label = mRes.getString(R.string.environment_home);
            break;
        case "4":
            label = mRes.getString(R.string.environment_outdoor);
            break;
        default:
            label = "";
            break;
        }

        return label;
    }

    /**
     * Hides the skip-preview row for id 2 (INVISIBLE keeps its space) and shows it for 3 and 4;
     * other ids leave it as it was.
     */
    private void setVisiblePreviewVideos() {
        String selectedEnv = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);

        switch (selectedEnv) {

        case "2":
            mHidePreviewVideos.setVisibility(View.INVISIBLE);
            break;
        case "3":
            mHidePreviewVideos.setVisibility(View.VISIBLE);
            break;
        case "4":
            mHidePreviewVideos.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
    }

    /**
     * Loads the environment background scaled to the view; a null or unknown id keeps the current
     * image.
     */
    private void setTrainingBackground() {
        String selectedEnv = Utilities.TrainingUtils.getSelectedEnvironment(mActivity);

        if (selectedEnv != null) {
            ImageView background = (ImageView) mView.findViewById(R.id.home_pto_bg);

            switch (selectedEnv) {
            case "2":
                Picasso.with(mActivity).load(R.drawable.bg_gym).fit().into(background);
                break;
            case "3":
                Picasso.with(mActivity).load(R.drawable.bg_indoor).fit().into(background);
                break;
            case "4":
                Picasso.with(mActivity).load(R.drawable.bg_outdoor).fit().into(background);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Central state switch for the action button, with codes as in the case comments; nothing
     * changes while the installment is finished. Each state sets text, click handler, progress
     * visibility and animation, and the busy states 1, 3, 4 and 5 also detach the environment
     * label. Codes outside 1 to 7 only enable the form icons.
     */
    @Override
    public void updateActionButton(int downloadType) {
        if (!isTrainingDone()) {
            controlFormItems(true);

            switch (downloadType) {
            case 1: // download in progress
                mDownloadProgress.setVisibility(View.VISIBLE);
                updateDownloadProgress();
                mActionButton.setOnClickListener(mOnCancelDownloadClickListener);

                if (getCurrentInstallment() != null) {
                    mTextViewActionButton.setText(String.format(mRes.getString(R.string.personal_trainer_downloading), getCurrentInstallment().installmentDescription));
                }

                setButtonAnimation(true);
                // This follows the enable at the top of the method, so only the downloading state
                // leaves the icons disabled.
                controlFormItems(false);
                removeListeners();
                break;

            case 2: // ready to train
                mTextViewActionButton.setText(mRes.getString(R.string.personal_trainer_training_record));

                Installment selectedInstallment = getCurrentInstallment();

                if (selectedInstallment != null) {
                    // loadUIInfo redraws everything from the current installment, including the
                    // training progress and finished state.
                    loadUIInfo();
                }

                mActionButton.setOnClickListener(mOnStartClickListener);
                // The bar is pushed to 100 before it is hidden.
                Utilities.setSmoothProgress(mDownloadProgress, 100);
                setButtonAnimation(false);
                mDownloadProgress.setVisibility(View.GONE);
                mActionButton.setBackgroundResource(R.drawable.button_primary_action_green);
                loadListeners();
                break;

            case 3: // verifying files
                mTextViewActionButton.setText(mRes.getString(R.string.personal_trainer_verifying_files));
                mDownloadProgress.setVisibility(View.VISIBLE);
                mActionButton.setOnClickListener(null);
                setButtonAnimation(true);
                resetProgress();
                removeListeners();
                break;

            case 4: // waiting
                mDownloadProgress.setVisibility(View.VISIBLE);
                mActionButton.setOnClickListener(mOnCancelDownloadClickListener);
                mTextViewActionButton.setText(mRes.getString(R.string.waiting));
                setButtonAnimation(true);
                removeListeners();
                break;

            case 5: // generating training
                mTextViewActionButton.setText(mRes.getString(R.string.personal_trainer_generating_training));
                mDownloadProgress.setVisibility(View.VISIBLE);
                mActionButton.setOnClickListener(null);
                setButtonAnimation(true);
                resetProgress();
                removeListeners();
                // Keeps reloading from the server until the generated training arrives or the
                // timer expires.
                startCheckingTrainingFromServer();
                break;

            case 6: // download failed
                loadListeners();

                // With no session training there is nothing to retry, so the training is loaded
                // again instead of offering try again.
                if (BTLiveSession.getInstance().training == null && isAdded()) {
                    loadTraining();
                } else {
                    mActionButton.setOnClickListener(mOnResumeDownloadClickListener);
                    mTextViewActionButton.setText(mRes.getString(R.string.try_again));
                    mActionButton.setBackgroundResource(R.drawable.button_try_again);
                    mDownloadProgress.setVisibility(View.GONE);
                    resetProgress();
                    setButtonAnimation(false);
                }

                break;

            case 7: // exercise replacement still pending sync
                if (BTLiveSession.getInstance().training == null && isAdded()) {
                    loadTraining();
                } else {
                    mActionButton.setOnClickListener(mOnResumeDownloadClickListener);
                    mTextViewActionButton.setText(mRes.getString(R.string.try_again));
                    mActionButton.setBackgroundResource(R.drawable.button_try_again);
                    mDownloadProgress.setVisibility(View.GONE);
                    resetProgress();
                    setButtonAnimation(false);
                    // Waits for the local broadcast that the replacement finished syncing, which
                    // reloads everything.
                    startListenForReplaceTrainingComplete();
                }

                break;
            }
        }
    }

    /**
     * Only one timer exists at a time. Each tick stops polling once the session has a training and
     * otherwise reloads it from the server; with a 5 minute lifetime and a 30 s interval that is
     * about ten requests before onFinish releases the timer.
     */
    private void startCheckingTrainingFromServer() {
        if (mCheckTrainingTimer == null) {
            mCheckTrainingTimer = new CountDownTimer(CHECK_TRAINING_TIMER_EXPIRATION, CHECK_TRAINING_TIMER_INTERVAL) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (BTLiveSession.getInstance().training != null) {
                        cancelCheckTrainingTimer();
                    } else {
                        loadTrainingFromBackend();
                    }
                }

                @Override
                public void onFinish() {
                    cancelCheckTrainingTimer();
                }
            };

            mCheckTrainingTimer.start();
        }
    }

    private void resetProgress() {
        mCurrentDownloadProgress = 0;
        Utilities.setSmoothProgress(mDownloadProgress, 0);
    }

    /**
     * Percentage is current over total times 100, capped at 99 while downloading: 45 of 90 gives
     * 50, and 90 of 90 gives 100 shown as 99. With both at 0 the float division yields NaN, which
     * casts to 0.
     */
    private void updateDownloadProgress() {
        int percentageCompleted = (int) ((mCurrentDownloadProgress / mTotalTrainingSize) * 100);

        if (percentageCompleted >= 100) {
            percentageCompleted = 99;
        }

        mTextViewActionButton.setText(mRes.getString(R.string.personal_trainer_downloading_progress, percentageCompleted, Math.round(mTotalTrainingSize)));
        Utilities.setSmoothProgress(mDownloadProgress, percentageCompleted);
    }

    /**
     * Delegates to the download helper only while the fragment is added.
     */
    private void setButtonAnimation(boolean isToAnimate) {
        if (isAdded()) {
            mTrainingDownloadStatusHelper.setButtonAnimation(isToAnimate);
        }
    }

    /**
     * Shows the three environment choices in a dialog that ignores touches outside. Opened with
     * cancelable false, when no environment is usable, cancelling it, for example with back,
     * finishes the host. The dialog only appears while the fragment is added and the host is not
     * finishing.
     */
    private void showEnvironmentPicker(final boolean cancelable) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.environment_dialog);

        TextView textViewMeasureInputTitle = (TextView) dialog.findViewById(R.id.textView_env_dialog_title);
        TextView textViewHome = (TextView) dialog.findViewById(R.id.textView_home);
        TextView textViewGym = (TextView) dialog.findViewById(R.id.textView_gym);
        TextView textViewOutdoor = (TextView) dialog.findViewById(R.id.textView_outdoor);
        LinearLayout linearLayoutHome = (LinearLayout) dialog.findViewById(R.id.linearLayout_home);
        LinearLayout linearLayoutGym = (LinearLayout) dialog.findViewById(R.id.linearLayout_gym);
        LinearLayout linearLayoutOutdoor = (LinearLayout) dialog.findViewById(R.id.linearLayout_outdoor);

        textViewMeasureInputTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        textViewHome.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        textViewGym.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        textViewOutdoor.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (!cancelable) {
                    mActivity.finish();
                }
            }
        });

        // Captured before any choice so the change event reports old and new ids; when
        // selectEnvironment rejects the choice, as the same id or offline, both ids are equal.
        final String from = mEnvironmentID;
        linearLayoutHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids used here, 3 home, 2 gym and 4 outdoor, match getTrainingLabel.
                selectEnvironment(String.valueOf("3"));

                dialog.dismiss();

                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "Home", "change_environment", Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentID)));
                LocalyticsHelper.sendEnvironmentChangedEvent(Constants.Environment.sEnvironmentMapping.get(from), Constants.Environment.sEnvironmentMapping.get(mEnvironmentID));

                Localytics.tagScreen("PTO Home");
            }
        });

        linearLayoutGym.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEnvironment(String.valueOf("2"));

                dialog.dismiss();

                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "Gym", "change_environment", Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentID)));
                LocalyticsHelper.sendEnvironmentChangedEvent(Constants.Environment.sEnvironmentMapping.get(from), Constants.Environment.sEnvironmentMapping.get(mEnvironmentID));

                Localytics.tagScreen("PTO Home");
            }
        });

        linearLayoutOutdoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectEnvironment(String.valueOf("4"));

                dialog.dismiss();

                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "Outdoor", "change_environment", Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentID)));
                LocalyticsHelper.sendEnvironmentChangedEvent(Constants.Environment.sEnvironmentMapping.get(from), Constants.Environment.sEnvironmentMapping.get(mEnvironmentID));

                Localytics.tagScreen("PTO Home");
            }
        });

        if (isAdded() && !mActivity.isFinishing()) {
            dialog.show();

            Localytics.tagScreen("PTO Environment Selection");
        }
    }

    /**
     * Only statuses 0 and 3 may train; any other status, or no product, may not.
     */
    private boolean canTrain() {
        return mCustomerProduct != null && (mCustomerProduct.status == 0 || mCustomerProduct.status == 3);
    }

    /**
     * Ignores null or the current environment and requires a connection. Otherwise it stores the
     * id, redraws label, video, text and equipment icon, cancels any training download, updates
     * mEnvironmentID and fetches the new environment's training from the server behind the
     * progress dialog; products that cannot train get the purchase redirect.
     */
    private void selectEnvironment(String environment) {
        if (environment != null && !environment.equals(mEnvironmentID)) {
            if (!Utilities.NetworkUtils.isConnectionAvailable(mActivity)) {
                if (isAdded()) {
                    Utilities.showToast(R.string.error_training_you_need_connection_to_change_env, mActivity);
                }
            } else {
                Utilities.TrainingUtils.setSelectedEnvironment(mActivity, environment);
                setVisiblePreviewVideos();

                switch (environment) {
                case "3":
                    mTextViewTrainigTypeValue.setText(mRes.getString(R.string.environment_home));
                    mBanner.setVideoPath(Utilities.UrlUtils.getVideoUrl(mActivity, R.string.dilvulgacao_personal_trainer_casa));
                    textViewHowWorks.setText(getString(R.string.personal_trainer_how_works_home));
                    mImageViewEquip.setVisibility(View.GONE);
                    break;
                case "2":
                    mTextViewTrainigTypeValue.setText(mRes.getString(R.string.environment_gym));
                    mImageViewEquip.setVisibility(View.VISIBLE);
                    mBanner.setVideoPath(Utilities.UrlUtils.getVideoUrl(mActivity, R.string.dilvulgacao_personal_trainer_academia));
                    textViewHowWorks.setText(getString(R.string.personal_trainer_how_works_gym));
                    break;
                case "4":
                    mTextViewTrainigTypeValue.setText(mRes.getString(R.string.environment_outdoor));
                    mBanner.setVideoPath(Utilities.UrlUtils.getVideoUrl(mActivity, R.string.dilvulgacao_personal_trainer_ar_livre));
                    textViewHowWorks.setText(getString(R.string.personal_trainer_how_works_outdoor));
                    mImageViewEquip.setVisibility(View.GONE);
                    break;
                default:
                    mTextViewTrainigTypeValue.setText("");
                    break;
                }

                if (mDownloadService != null) {
                    mDownloadService.cancelTrainingDownload(true);
                    // The verifying state stays on the button until the new training has been
                    // loaded and verified.
                    updateActionButton(3);
                }

                // Must change before loadTrainingFromBackend, which matches returned trainings
                // against it.
                mEnvironmentID = environment;
                setTrainingBackground();

                if (isAdded() && !mActivity.isFinishing() && !mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }

                loadTrainingFromBackend();

                if (!canTrain()) {
                    setDisabledListeners();
                }
            }
        }
    }

    /**
     * Returns a dash when TrainingUtils has no current installment.
     */
    private String getTrainingTime() {
        Installment selectedInstallment = Utilities.TrainingUtils.getCurrentInstallment();

        String trainingTime = "-";
        if (selectedInstallment != null) {
            trainingTime = selectedInstallment.installmentTime;
        }

        return trainingTime;
    }

    /**
     * Looks for feedback left from an earlier training. With none pending, memory is tried first,
     * then the server behind the progress dialog. With feedback pending while a check-in runs or a
     * sync is queued, the host finishes with a waiting toast. Otherwise the user is asked: yes
     * sends it, no or cancel finishes the host. A request error also finishes it.
     */
    private void checkFeedbacksAndLoadTraining() {
        mFeedbackManager.getTrainingFeedbackForProgram(mProgramId, new OperationListener<TrainingFeedback>() {
            @Override
            public void onSuccess(final TrainingFeedback result) {
                if (result == null || result.exercisesFeedbacks == null || result.exercisesFeedbacks.isEmpty()) {
                    if (!loadTrainingFromMemory(true)) {
                        if (isAdded() && !mActivity.isFinishing() && !mProgressDialog.isShowing()) {
                            mProgressDialog.show();
                        }

                        loadTrainingFromBackend();
                    }
                } else {
                    if (mProgressDialog.isShowing() && isAdded()) {
                        mProgressDialog.dismiss();
                    }

                    if (BTLiveSession.getInstance().isTrainingCheckinInProgress || mFeedbackManager.hasPendingSyncTrainingFeedback()) {
                        Utilities.showToast(R.string.personal_trainer_waiting_pending_feedback, mActivity);
                        mActivity.finish();
                    } else if (isAdded() && !mActivity.isFinishing()) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity(), R.style.BTLiveCustomAlertDialog);
                        builder.setCancelable(true);
                        builder.setMessage(R.string.personal_trainer_pending_feedback).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                sendFeedbacks(result);
                            }
                        }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (isAdded()) {
                                    mProgressDialog.dismiss();
                                }

                                mActivity.finish();
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (isAdded()) {
                                    mProgressDialog.dismiss();
                                }

                                mActivity.finish();
                            }
                        });

                        builder.create().show();
                    }
                }
            }

            @Override
            public void onError(OperationError error) {
                BTLiveLog.error("Error while checking previous training feedback.");

                if (isAdded()) {
                    Utilities.showToast(R.string.error_generic, mActivity);
                    mProgressDialog.dismiss();
                }

                mActivity.finish();
            }

            @Override
            public void onCancel() {
                // Unused
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Unused
            }
        });
    }

    /**
     * Sends the pending feedback with the stored environment; the trainings returned replace the
     * session training. On error the feedback check runs again, so the prompt can appear once
     * more.
     */
    private void sendFeedbacks(TrainingFeedback trainingFeedback) {
        mProgressDialog.show();

        mFeedbackManager.sendTrainingFeedback(trainingFeedback, Utilities.TrainingUtils.getSelectedEnvironment(mActivity), new OperationListener<List<Training>>() {
            @Override
            public void onSuccess(List<Training> result) {
                // The selection is cleared so the reload adopts the new installment of the day.
                // The returned trainings replace the session training; when none fits, the
                // training is loaded from the server.
                mSelectedInstallment = null;
                BTLiveSession.getInstance().training = (result == null || result.isEmpty()) ? null : getTrainingForCurrentEnvironment(result);

                if (loadTrainingFromMemory(true)) {
                    if (mProgressDialog.isShowing() && isAdded()) {
                        mProgressDialog.dismiss();
                    }
                } else {
                    loadTrainingFromBackend();
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                // Unused
            }

            @Override
            public void onError(OperationError error) {
                BTLiveLog.error("Error while sending previous training feedback.");

                if (isAdded()) {
                    Utilities.showToast(R.string.error_generic, mActivity);
                }

                checkFeedbacksAndLoadTraining();
            }

            @Override
            public void onCancel() {
                // Unused
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu holds action_change_training, which onPrepareOptionsMenu stores for
        // the video paths.
        inflater.inflate(R.menu.personal_trainer_online, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        mChangeTrainingItem = menu.findItem(R.id.action_change_training);

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Change training is only handled when canTrain allows it, and needs a connection. Confirming
     * cancels any download, shows generating training when the service is bound, which starts
     * polling, and opens AnamneseActivity for this program. The item counts as handled even when
     * offline or declined; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        if (item.getItemId() == R.id.action_change_training && canTrain()) {
            if (!Utilities.NetworkUtils.isConnectionAvailable(mActivity)) {
                // Error, no connection available
                Utilities.showToast(R.string.error_training_you_need_connection_to_generate_training, mActivity);
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);
                builder.setTitle(R.string.personal_trainer_change_training_title);
                builder.setMessage(R.string.personal_trainer_change_training_message);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "new training", "click", Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentID)));

                        if (mDownloadService != null) {
                            mDownloadService.cancelTrainingDownload(true);
                            updateActionButton(5);
                        }

                        Intent intent = new Intent(mActivity, AnamneseActivity.class);
                        intent.putExtra("SHOW_WARNING", true);
                        intent.putExtra("program_id", CustomerProduct.TYPE_PERSONAL_TRAINER);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * A successful purchase marks the product active locally, notifies the host and reruns the
     * status check and training load; a cancel while status is 4 closes the host. Installment
     * picker results carry a position, and -1 or any index outside the list is ignored; a valid
     * one is applied after the slide-out animation, as with the form icons.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CODE_PURCHASE_FLOW:
            if (resultCode == Activity.RESULT_OK) {
                mCustomerProduct.status = 0;
                mPurchaseListener.onPurchaseProductSuccess();

                checkProductStatus();
                initTraining(true, true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (mCustomerProduct.status == 4) {
                    mActivity.finish();
                }
            }

            break;

        case REQUEST_CODE_SELECT_INSTALLMENT:
            if (resultCode == Activity.RESULT_OK) {
                final int selectedInstallmentPosition = data.getIntExtra("selected_installment", -1);

                final List<Installment> installments = BTLiveSession.getInstance().training.installments;

                if (selectedInstallmentPosition >= 0 && selectedInstallmentPosition < installments.size()) {

                    Animation.AnimationListener animationListenerOutLeft = new Animation.AnimationListener() {
                        @Override public void onAnimationStart(Animation animation) {}

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            mSelectedInstallment = installments.get(selectedInstallmentPosition);

                            selectInstallmentAndLoadUI();
                            setAnimationInFormItemProgress(mLinearLayoutTrainingProgress, mTrainingProgress);
                        }

                        @Override public void onAnimationRepeat(Animation animation) {}
                    };

                    setAnimationOutFormItemProgress(mLinearLayoutTrainingProgress,mTrainingProgress, animationListenerOutLeft);

                    // Runs before onAnimationEnd, so it reports the previous selection.
                    if(mSelectedInstallment != null){
                        Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "personal trainer online", "change training", mSelectedInstallment.installmentDescription, Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentID)));
                    }

                }
            }
            break;

        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    /**
     * Returns true when the press closed the tutorial video and restored bar, menu item, layout
     * and phone orientation; false leaves the press to the caller.
     */
    public boolean onBackPressed() {
        if (mBanner != null && mBanner.getVisibility() == View.VISIBLE) {
            mBanner.stopVideo(false);
            mBanner.setVisibility(View.GONE);
            mActivity.mBar.show();
            mChangeTrainingItem.setVisible(true);
            mBanner.changeLayout(false);

            if (!mIsTablet) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            if (mActivity != null) {
                mActivity.setHomeEnabled();
            }

            return true;
        } else {
            return false;
        }
    }

    // Broadcaster Receiver for replacing exercise Success
    private BroadcastReceiver mFinishReplaceExerciseSync;
    private View.OnClickListener mTryAgainReplaceClickListener;

    /**
     * Unregisters any earlier receiver so only one is active. When the sync broadcast arrives, the
     * selection and session training are cleared and onStart runs again directly to reload product
     * and training, after which the receiver removes itself.
     */
    private void startListenForReplaceTrainingComplete() {
        stopListenForReplaceTrainingComplete();

        mFinishReplaceExerciseSync = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                mSelectedInstallment = null;
                BTLiveSession.getInstance().training = null;
                BTLiveSession.getInstance().currentInstallment = null;

                onStart();

                stopListenForReplaceTrainingComplete();
            }
        };


        // Registered with LocalBroadcastManager, so only broadcasts sent in-process through it
        // reach this receiver.
        IntentFilter exerciseSyncStatusFilter = new IntentFilter("PENDING_SYNC_RETRIVE_TRAINING_PTO");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mFinishReplaceExerciseSync, exerciseSyncStatusFilter);
    }

    /**
     * The null check lets onDestroyView, the start method and the receiver itself call this in any
     * order.
     */
    private void stopListenForReplaceTrainingComplete() {
        if (mFinishReplaceExerciseSync != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mFinishReplaceExerciseSync);
            mFinishReplaceExerciseSync = null;
        }
    }
}
