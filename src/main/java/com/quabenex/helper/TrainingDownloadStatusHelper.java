/*
 * Turns training-download broadcasts into updates on a progress bar, an action button's text and a
 * listener. A caller registers this receiver with getDefaultIntentFilter. onReceive ignores
 * everything once the listener reports the training done. Otherwise it routes progress to the bar
 * and text, failures and cancels to a try-again state, and completion to the listener, and it
 * handles pauses by their reason code. A pause on a mobile connection can raise a dialog asking to
 * allow cellular downloads. A flag keeps a second pause from opening another dialog while one is
 * shown. setButtonAnimation pulses or stops the button separately.
 */
package com.quabenex.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.ui.custom.CustomDialog;

public class TrainingDownloadStatusHelper extends BroadcastReceiver {

    /**
     * Status codes passed to TrainingDownloadStatusListener.updateActionButton. This receiver
     * itself sends only WAITING and TRY_AGAIN.
     */
    public static final int MEDIA_DOWNLOADING = 1;
    public static final int START_TRAINING = 2;
    public static final int VERIFYING_FILES = 3;
    public static final int WAITING = 4;
    public static final int GENERATING_TRAINING = 5;
    public static final int TRY_AGAIN = 6;

    public static final int TRY_AGAIN_CHANGE = 7;

    private TextView mTextViewActionButton;
    private TrainingDownloadStatusListener mCallback;
    private Context mContext;
    /**
     * True from the moment the mobile-data dialog is shown until one of its buttons is pressed.
     */
    private boolean mAlertDownloadDataDialogShown = false;
    private ProgressBar mDownloadProgress;

    public TrainingDownloadStatusHelper(Context ctx, TextView actionButton, ProgressBar downloadProgress, TrainingDownloadStatusListener callback) {
        mContext = ctx;
        mTextViewActionButton = actionButton;
        mCallback = callback;
        mDownloadProgress = downloadProgress;

    }

    /**
     * These action strings must match the ones the download side broadcasts, and onReceive
     * switches on the same literals.
     */
    public static IntentFilter getDefaultIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_training_download_completed");
        intentFilter.addAction("action_training_download_progress");
        intentFilter.addAction("action_training_download_paused");
        intentFilter.addAction("action_training_download_failed");
        intentFilter.addAction("action_training_download_canceled");
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!mCallback.isTrainingDone()) {
            String action = intent.getAction();

            switch (action) {
                case "action_training_download_progress":
                    // Both extras default to 0 when missing.
                    float currentDownloadProgress = intent.getFloatExtra("download_progress", 0);
                    float totalTrainingSize = intent.getFloatExtra("total_training_size", 0);
                    updateDownloadProgress(currentDownloadProgress, totalTrainingSize);
                    break;

                case "action_training_download_paused":
                    int reason = intent.getIntExtra("reason", -1);

                    // A reason-2 pause changes nothing here unless every condition holds. Besides
                    // the flag and a mobile connection, cellular downloads must not be allowed yet
                    // and the partner status must be other than 0.
                    if (reason == 2) {
                        // paused while on mobile network: ask before downloading over it
                        if (!mAlertDownloadDataDialogShown && Utilities.NetworkUtils.isConnectedMobile(mContext) && !Utilities.DownloadUtils.isDownloadOverCellularNetworkAllowed(mContext)
                                && Utilities.PartnerUtils.getPartnerStatus(1, mContext) != 0) {

                            showAlertDownloadData();

                        }

                    } else if (reason == 1) {
                        mCallback.updateActionButton(WAITING);
                    } else {
                        // Any other reason, including the -1 default for a missing extra, is
                        // treated as a failure.
                        Utilities.showToast(R.string.error_file_download_failed, mContext);
                        mCallback.updateActionButton(TRY_AGAIN);
                    }

                    break;
                case "action_training_download_failed":
                    mCallback.updateActionButton(TRY_AGAIN);
                    break;

                case "action_training_download_completed":
                    mCallback.downloadCompleted();
                    break;

                case "action_training_download_canceled":
                    mCallback.updateActionButton(TRY_AGAIN);
                    break;

                default:
            }
        }
    }


    public void showAlertDownloadData() {
        CustomDialog customDialog = new CustomDialog.Builder(mContext, R.style.BTLiveCustomAlertDialog)
                .setTitle(R.string.dialog_generic_title)
                .setMessage(R.string.personal_trainer_download_over_mobile_network_warning)
                .setPositiveButton(R.string.proceed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the choice so later pauses on mobile data skip this dialog, then
                        // restarts the download through the listener.
                        Utilities.DownloadUtils.setDownloadOverCellularNetworkAllowed(mContext, true);
                        mCallback.doDownloadTrainingMedia();
                        mAlertDownloadDataDialogShown = false;

                    }
                })
                .setNegativeButton(R.string.download_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mAlertDownloadDataDialogShown = false;
                        mCallback.updateActionButton(TRY_AGAIN);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        mCallback.updateActionButton(TRY_AGAIN);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();

        customDialog.setCancelable(true);
        customDialog.show();
        // Set after show, so a pause broadcast that arrives while the dialog is open does not open
        // a second one.
        mAlertDownloadDataDialogShown = true;
    }

    private void updateDownloadProgress(float currentDownloadProgress, float totalTrainingSize) {
        // Float division: 45 of 60 gives 75. A zero total gives infinity or NaN, which the int
        // cast turns into Integer.MAX_VALUE, capped to 99 below, or into 0.
        int percentage = (int) (currentDownloadProgress / totalTrainingSize * 100f);

        if (percentage >= 100) {
            // Caps at 99 so the button never reads 100 percent before the completed broadcast
            // arrives.
            percentage = 99;
        }

        mTextViewActionButton.setText(mContext.getString(R.string.personal_trainer_downloading_progress, percentage, Math.round(totalTrainingSize)));

        Utilities.setSmoothProgress(mDownloadProgress, percentage);
    }

    public void setButtonAnimation(boolean execute) {
        if (execute && mTextViewActionButton != null) {
            // Does not restart a pulse that is already running, so repeated calls do not reset it.
            if (mTextViewActionButton.getAnimation() == null || !mTextViewActionButton.getAnimation().hasStarted()) {
                // Fades between full and 30 percent opacity, 700 ms each way, with no end.
                Animation animation = new AlphaAnimation(1.0f, 0.3f);
                animation.setDuration(700);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);

                mTextViewActionButton.startAnimation(animation);
            }
        } else if (mTextViewActionButton.getAnimation() != null) {
            // Cancels the animation, detaches it and resets alpha so the button is drawn at full
            // opacity.
            mTextViewActionButton.getAnimation().cancel();
            mTextViewActionButton.setAnimation(null);
            mTextViewActionButton.setAlpha(1.0f);
        }
    }

    /**
     * Implemented by the caller. onReceive calls isTrainingDone before handling each broadcast,
     * and the other methods carry out the resulting state changes.
     */
    public interface TrainingDownloadStatusListener {

        void doDownloadTrainingMedia();

        void updateActionButton(int status);

        boolean isTrainingDone();

        void downloadCompleted();
    }
}
