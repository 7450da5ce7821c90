/*
 * Runs a free-class detail screen built around a comments list and a downloadable video. onStart
 * binds DownloadService; once it connects, the connection finds the list, builds click listeners,
 * runs the subclass hooks and loads the first comments page through RecordAsyncService, whose
 * callbacks feed the ExpandableEntryAdapter held in contentView. Adapter events arrive through the
 * short forwarding methods at the bottom, which route to handlers that check the network before
 * posting comments, ratings and entry actions, starting or deleting downloads, or opening the
 * player. The current GroupClassVideo is kept in QuabeNexHelper and re-sent to the gear service on
 * each resume and player-state change. Download broadcasts are matched by video title and turned
 * into setDownloadState calls.
 */
package com.quabenex.legacy.ui;

import app.model2.Comment2;
import app.model2.CommentsPage;
import app.model2.FreeClassAccess;
import app.model2.GymClass;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.PicassoHelper;
import app.presenter.BookingPresenter;
import app.presenter.CartPresenter;
import app.presenter.LocalDataPresenter;
import app.presenter.NavigationPresenter;
import app.presenter.RecordAsyncService;
import app.presenter.ScheduleListPresenter;
import app.presenter.SettingsPresenter;
import app.presenter.SyncPresenter;
import app.ui.LoadingDialog;
import app.ui.PickerAlertDialog.Builder;
import app.ui.adapters.ExpandableEntryAdapter;
import app.receiver.ReceiverRegistrar;
import callbacks.ClassDetailCallbacks;
import com.quabenex.R;
import listeners.ClassSchemaUpdates;
import navigation.FragmentMembersInjector;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.model.GroupClassVideo;
import com.quabenex.legacy.gear.model.Instructor;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.service.DownloadService;

/**
 * Base screen for a free class: binds the download service, loads and posts comments and ratings,
 * mirrors playback state to the watch through QuabeNexHelper, and reacts to download broadcasts.
 * Subclasses supply startPlayback, startEnrollment and the download-state UI.
 */
public abstract class BaseFreeClassFragment extends Fragment implements ClassDetailCallbacks, ClassSchemaUpdates, FragmentMembersInjector {

    /**
     * Used only in onActivityResult, after the player returns, to fetch the FreeClassAccess that
     * decides whether the plans screen opens.
     */
    protected ScheduleListPresenter analyticsHelper;

    protected ExpandableListView expandableList;

    /**
     * Session identifier sent with every comment, rating, entry and feedback request. It starts
     * empty and no code in this class assigns it another value.
     */
    protected String sessionToken = "";

    /**
     * Created in onAttach. Each post or entry request shows it and its callbacks dismiss it, and
     * onDetach dismisses it if it is still showing.
     */
    protected LoadingDialog progressDialog;

    /**
     * Set in onAttach by casting the attaching context, so most methods here depend on attach
     * having run first.
     */
    protected FreeClassDetailActivity activity;
    /**
     * Last playback state passed on to the gear. changePlayerState compares against it, so a
     * repeated state sends nothing; because it starts as PAUSED, a first PAUSED report is ignored
     * as well.
     */
    protected VideoPlayerFragment.PlaybackState playerState = VideoPlayerFragment.PlaybackState.PAUSED;

    protected SyncPresenter orderHelper;
    protected SettingsPresenter feedbackService;
    protected CartPresenter registrationService;
    protected BookingPresenter sessionHelper;
    protected LocalDataPresenter cacheHelper;
    /**
     * Makes every comment network call in this class. onAttach creates it only when no instance is
     * set yet.
     */
    protected RecordAsyncService dataLoader;

    protected GymClass classInfo;
    /**
     * Holds only the most recent page; each successful load replaces it before refreshContentView
     * hands it to the adapter.
     */
    protected CommentsPage loadedContent;

    /**
     * Load callbacks check it for null and also check isAdded, so a result that arrives while the
     * fragment is not added leaves the UI untouched.
     */
    protected ExpandableEntryAdapter contentView;
    protected View rootView;

    protected NavigationPresenter playerController;

    protected String classTitle;
    protected String classSubtitle;

    protected Resources resources;

    /**
     * Set only in onServiceConnected and null until then; onBackPressed and onDestroy check it for
     * null before asking about a running download.
     */
    protected DownloadService downloadService;
    /**
     * Null whenever no receiver is registered, which lets unregisterDownloadReceiver skip the
     * unregister call.
     */
    protected BaseFreeClassFragment.DownloadReceiver downloadReceiver;

    /**
     * Both listeners are built in initClickListeners, which runs only after the download service
     * connects, so they are null before that.
     */
    protected View.OnClickListener deleteClickListener;
    protected View.OnClickListener playClickListener;
    protected GymClass.OpinionStats commandListener;

    /**
     * Steps run in order after binding: the list is found first, then listeners and the subclass
     * hooks run with downloadService already set, and finally the first comments page is
     * requested. Disconnection leaves downloadService as it was.
     */
    protected final ServiceConnection downloadServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            BaseFreeClassFragment.this.downloadService = ((DownloadService.LocalBinder)service).getService();
            BaseFreeClassFragment.this.bindExpandableList();
            BaseFreeClassFragment.this.initClickListeners();
            BaseFreeClassFragment.this.onSyncReady();
            BaseFreeClassFragment.this.onPostBind();
            // A detailId of 0 marks the first page: the adapter shows the loading message and the
            // result is passed on as isFirstPage true.
            BaseFreeClassFragment.this.loadClassDetail(BaseFreeClassFragment.this.sessionToken, 0L, false);
        }

        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    /**
     * Requests a comments page through dataLoader.saveRecord. A detailId of 0 loads the first
     * page; a positive value is the point from which "load more" continues. The loading message
     * appears only for exactly 0.
     */
    private void loadClassDetail(String sessionId, final Long detailId, final boolean forceReload) {
        if(this.contentView != null && detailId == 0L) {
            this.contentView.showMessage(this.resources.getString(R.string.comments_loading));
        }

        this.dataLoader.saveRecord(new LoadCallback<CommentsPage>() {
            public void onSuccess(CommentsPage pageData) {
                // Only a forced reload dismisses the progress dialog here; both callers in this
                // class pass false.
                if(forceReload) {
                    BaseFreeClassFragment.this.progressDialog.dismiss();
                }

                BaseFreeClassFragment.this.loadedContent = pageData;
                // Any detailId of 0 or below counts as the first page. For example, 0 gives
                // setData(page, true) and 1700000 gives setData(page, false).
                BaseFreeClassFragment.this.refreshContentView(detailId <= 0L);
                if(BaseFreeClassFragment.this.contentView != null && BaseFreeClassFragment.this.isAdded()) {
                    BaseFreeClassFragment.this.contentView.setHeaderButtonEnabled(true);
                    BaseFreeClassFragment.this.contentView.setHeaderText(BaseFreeClassFragment.this.getString(R.string.comments_load_more));
                    // Shows the title text when the returned page holds at least one comment and
                    // the empty text when it holds none.
                    BaseFreeClassFragment.this.contentView.showMessage(BaseFreeClassFragment.this.resources.getString(pageData.getComments().size() > 0?R.string.comments_title:R.string.comments_empty));
                }

            }

            // Every outcome re-enables the header button that onLoadMoreComments disabled, so the
            // user can ask again after an error or a cancel.
            public void onError(ErrorResponse error) {
                if(BaseFreeClassFragment.this.contentView != null && BaseFreeClassFragment.this.isAdded()) {
                    BaseFreeClassFragment.this.contentView.setHeaderText(BaseFreeClassFragment.this.getString(R.string.comments_load_more));
                    BaseFreeClassFragment.this.contentView.setHeaderButtonEnabled(true);
                    BaseFreeClassFragment.this.contentView.showMessage(BaseFreeClassFragment.this.resources.getString(R.string.comments_loading));
                }

            }

            public void onCancel() {
                if(BaseFreeClassFragment.this.contentView != null && BaseFreeClassFragment.this.isAdded()) {
                    BaseFreeClassFragment.this.contentView.setHeaderText(BaseFreeClassFragment.this.getString(R.string.comments_load_more));
                    BaseFreeClassFragment.this.contentView.setHeaderButtonEnabled(true);
                    BaseFreeClassFragment.this.contentView.showMessage(BaseFreeClassFragment.this.resources.getString(R.string.comments_empty));
                }

            }

            public void onProgress(int progress) {
            }
        }, sessionId, detailId);
    }

    /**
     * Posts a comment tied to an existing entry. The compose dialog is closed only on success, so
     * after a failure it stays open with the typed text in place.
     */
    private void submitRating(final Dialog dialog, String sessionId, String message, Long classId, Long ratingScore) {
        this.progressDialog.show();
        this.dataLoader.saveRecordDetail(new LoadCallback<Comment2>() {
            public void onSuccess(Comment2 comment) {
                dialog.dismiss();
                BaseFreeClassFragment.this.progressDialog.dismiss();
                // Attaches the returned comment under the entry matched by ratingScore, the same
                // value that was sent as the request's score argument.
                BaseFreeClassFragment.this.contentView.addChildToEntry(comment, ratingScore);
            }

            public void onError(ErrorResponse error) {
                BaseFreeClassFragment.this.progressDialog.dismiss();
                if(BaseFreeClassFragment.this.isAdded()) {
                    // An error with code 412 gets a modal rejection dialog; any other code gets a
                    // generic toast. Neither appears once the fragment is no longer added.
                    if(error.getCode() != 412) {
                        AppUtils.showToastFromResource(R.string.error_comment_post, BaseFreeClassFragment.this.activity);
                    } else {
                        (new Builder(BaseFreeClassFragment.this.activity, R.style.AlertDialog_Purchase)).setMessageRes(R.string.error_comment_rejected).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }

                }
            }

            public void onCancel() {
                BaseFreeClassFragment.this.progressDialog.dismiss();
            }

            public void onProgress(int progress) {
            }
        }, sessionId, message, ratingScore, classId);
    }

    /**
     * Posts a top-level comment through dataLoader.deleteRecord. As in submitRating, the dialog is
     * closed only on success, so the text survives a failure.
     */
    private void submitComment(final Dialog dialog, String sessionId, String message) {
        this.progressDialog.show();
        this.dataLoader.deleteRecord(new LoadCallback<Comment2>() {
            public void onSuccess(Comment2 comment) {
                dialog.dismiss();
                BaseFreeClassFragment.this.progressDialog.dismiss();
                // The new comment goes to the top of the list, and the empty-state display is then
                // refreshed to account for it.
                BaseFreeClassFragment.this.contentView.addEntryFirst(comment);
                BaseFreeClassFragment.this.contentView.updateEmptyState();
            }

            public void onError(ErrorResponse error) {
                BaseFreeClassFragment.this.progressDialog.dismiss();
                if(BaseFreeClassFragment.this.isAdded()) {
                    if(error.getCode() != 412) {
                        AppUtils.showToastFromResource(R.string.error_comment_post, BaseFreeClassFragment.this.activity);
                    } else {
                        (new Builder(BaseFreeClassFragment.this.activity, R.style.AlertDialog_Purchase)).setMessageRes(R.string.error_comment_rejected).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }

                }
            }

            public void onCancel() {
                BaseFreeClassFragment.this.progressDialog.dismiss();
            }

            public void onProgress(int progress) {
            }
        }, sessionId, message);
    }

    private Dialog createDefaultCommentDialog() {
        return this.createCommentDialog(false);
    }

    /**
     * Builds and shows the compose dialog and returns it so the caller can attach the post action.
     * The post button starts disabled and is enabled only while the text holds a non-blank
     * character.
     */
    private Dialog createCommentDialog(boolean isRating) {
        final int COMMENT_LENGTH = 300;
        final Dialog alert = new Dialog(this.activity, R.style.AlertDialog_Purchase);
        alert.setCanceledOnTouchOutside(false);
        // 1 is Window.FEATURE_NO_TITLE; Android requires this call before setContentView.
        alert.requestWindowFeature(1);
        alert.setContentView(R.layout.dialog_comment);
        final EditText commentText = (EditText)alert.findViewById(R.id.comment_text);
        final TextView commentTextCounter = (TextView)alert.findViewById(R.id.comment_text_counter);
        // Before any typing the counter shows the full limit of 300.
        commentTextCounter.setText(String.format(this.resources.getString(R.string.comment_max_length), new Object[]{Integer.valueOf(COMMENT_LENGTH)}));
        if(isRating) {
            ((TextView)alert.findViewById(R.id.comment_dialog_title)).setText(R.string.comment_rating_title);
        }

        final Button postButton = (Button)alert.findViewById(R.id.comment_post_button);
        postButton.setEnabled(false);
        Button cancelButton = (Button)alert.findViewById(R.id.comment_cancel_button);
        cancelButton.setOnClickListener(view -> alert.dismiss());
        commentText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int currentCount = commentText.length();
                // The counter shows characters left: typing 12 characters displays 288.
                String counterText = String.format(BaseFreeClassFragment.this.resources.getString(R.string.comment_max_length), new Object[]{Integer.valueOf(COMMENT_LENGTH - currentCount)});
                commentTextCounter.setText(counterText);
                // The text is trimmed before the check, so input made only of spaces, such as "
                // ", keeps Post disabled.
                boolean isEnabled = s.toString().trim().length() != 0;
                postButton.setEnabled(isEnabled);
            }
        });
        // The dialog is not shown when the host activity is finishing, but it is still returned so
        // callers can wire its button.
        if(!this.activity.isFinishing()) {
            // 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard opens together with the dialog.
            alert.getWindow().setSoftInputMode(4);
            alert.show();
        }

        return alert;
    }

    /**
     * Asks for confirmation, then deletes the stored video file identified by the video's title
     * and description.
     */
    public void onDeleteDownloadClick() {
        (new Builder(this.activity, R.style.AlertDialog_Purchase)).setTitle(this.resources.getString(R.string.delete_download_title)).setMessage(this.resources.getString(R.string.delete_download_message)).setPositiveButtonText(this.resources.getString(R.string.action_yes), (dialogInterface, i) -> {
            // Deletion requires the root view to be visible (0 is View.VISIBLE) and the class to
            // have a video with an SD URL; if any of these is missing, only the unavailable toast
            // appears.
            if(this.rootView.getVisibility() == 0 && this.classInfo != null && this.classInfo.video != null && this.classInfo.video.urlSd != null) {
                // A successful delete sets state 7 and returns early, which skips the toast below;
                // a failed delete falls through to the toast.
                if(AppUtils.MediaFileHelper.deleteMediaFile(this.classInfo.video.title, this.classInfo.video.description, this.activity)) {
                    this.setDownloadState(7);
                    return;
                }

                AppUtils.showToastFromResource(R.string.message_video_cast_unavailable, this.activity);
            } else {
                AppUtils.showToastFromResource(R.string.message_video_cast_unavailable, this.activity);
            }

        }).setNegativeButtonText(this.resources.getString(R.string.action_no), (dialogInterface, i) -> {
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    /**
     * Builds the GroupClassVideo from classInfo, stores it as the shared current video, shows it
     * on the gear and registers the gear's back and play command listeners. onResume calls it, so
     * it runs again on each resume.
     */
    protected void setupGearPlayback() {
        // The activity id is parsed outside the try block, so a non-numeric id throws out of this
        // method and therefore out of onResume.
        GroupClassVideo groupClassVideo = new GroupClassVideo(Integer.valueOf(this.classInfo.activityId).intValue());

        // If a setter throws, the stack trace is printed and the remaining setters are skipped,
        // but the partly filled video is still published below.
        try {
            groupClassVideo.setCalories(Integer.valueOf(this.classInfo.caloriesSpent));
            groupClassVideo.setMinutes(this.classInfo.duration);
            groupClassVideo.setDescription(this.classInfo.description);
            // The class duration in minutes is converted to milliseconds: 45 gives 2,700,000.
            groupClassVideo.setDuration(this.classInfo.duration * 60000);
            groupClassVideo.setInstructor(new Instructor(this.classInfo.teacherName, this.classInfo.professionalRegistration));
            groupClassVideo.setTitle(this.classInfo.activityName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only BUFFERING sets a state here; any other value leaves the object's state as the
        // GroupClassVideo constructor set it.
        if (this.playerState == VideoPlayerFragment.PlaybackState.BUFFERING) {
            groupClassVideo.setState(4);
        }

        // changePlayerState and onActivityResult read this shared video back, so both rely on this
        // method having already run.
        QuabeNexHelper.setCurrentGroupClassVideo(groupClassVideo);
        QuabeNexHelper.setCurrentState(13, groupClassVideo);
        ServiceFactory.getInstance().getGearService().showGroupClassDetail(groupClassVideo);
        ServiceFactory.getInstance().getMobileService().setOnGearHardwareCommandListener(new HardwareCommandListener(this));
        // A play command from the gear may arrive off the main thread, so the player is opened
        // through runOnUiThread, and nothing happens while the fragment has no activity.
        ServiceFactory.getInstance().getMobileService().setOnGroupClassesCommandPlayListener(() -> {
            if(this.getActivity() != null) {
                this.getActivity().runOnUiThread(() -> this.openVideoPlayer());
            }
        });
    }

    /**
     * The header shows the loading text and is disabled until one of loadClassDetail's callbacks
     * re-enables it. A positive classId makes the result count as a later page.
     */
    public void onLoadMoreComments(Long classId) {
        if (this.contentView != null && this.isAdded()) {
            this.contentView.setHeaderText(this.getString(R.string.comments_loading));
            this.contentView.setHeaderButtonEnabled(false);
        }

        this.loadClassDetail(this.sessionToken, classId, false);
    }

    /**
     * Checks the network first, then hands off to the subclass's startPlayback.
     */
    public void onStartClassClick() {
        if(!AppUtils.NetworkHelper.isNetworkAvailable(this.activity)) {
            AppUtils.showToastFromResource(R.string.token_is_expired, this.activity);
        } else {
            this.startPlayback();
        }
    }

    protected void hostBack() {
        this.activity.navigateBack();
    }

    /**
     * Sends an entry action through saveRecordRange. On success the returned comment replaces the
     * adapter entry at containerIndex and itemIndex; on failure a dialog reports the error if the
     * fragment is still added.
     */
    protected void fetchClassVideo(String sessionId, final int containerIndex, final int itemIndex, Long timestamp, Long ratingScore) {
        this.progressDialog.show();
        this.dataLoader.saveRecordRange(new LoadCallback<Comment2>() {
            public void onSuccess(Comment2 comment) {
                BaseFreeClassFragment.this.progressDialog.dismiss();
                BaseFreeClassFragment.this.applyVideoResult(comment, containerIndex, itemIndex);
            }

            public void onError(ErrorResponse error) {
                BaseFreeClassFragment.this.progressDialog.dismiss();
                if(BaseFreeClassFragment.this.isAdded()) {
                    (new Builder(BaseFreeClassFragment.this.activity, R.style.AlertDialog_Purchase)).setMessageRes(R.string.error_comment_reply).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            }

            public void onCancel() {
            }

            public void onProgress(int progress) {
            }
        }, sessionId, ratingScore, timestamp);
    }

    protected void onPostBind() {
    }

    /**
     * Called from onServiceConnected before any other setup; a subclass that overrides it must
     * still set expandableList if it uses the list.
     */
    protected void bindExpandableList() {
        this.expandableList = (ExpandableListView)this.rootView.findViewById(R.id.class_detail_list);
    }

    /**
     * Checks the network, asks for confirmation, then either starts the download or, on mobile
     * data, first asks permission to download over cellular.
     */
    public void onDownloadClick() {
        if(!AppUtils.NetworkHelper.isNetworkAvailable(this.activity)) {
            AppUtils.showToastFromResource(R.string.token_is_expired, this.activity);
        } else {
            (new Builder(this.activity, R.style.AlertDialog_Purchase)).setTitle(this.resources.getString(R.string.download_class_title)).setMessage(this.resources.getString(R.string.download_class_message)).setPositiveButtonText(this.resources.getString(R.string.action_yes), (dialogInterface, i) -> {
                if(this.rootView.getVisibility() == 0 && this.classInfo != null && this.classInfo.video != null && this.classInfo.video.urlSd != null) {
                    // All three conditions must hold for the cellular prompt. For example, on
                    // mobile data with no stored permission and a partner other than the listed
                    // one, confirmFreeEnrollment opens; on Wi-Fi the download starts at once.
                    if(AppUtils.NetworkHelper.isOnMobileData(this.activity) && !AppUtils.DownloadStatusStorage.isDownloadAllowed(this.activity) && !AppUtils.PartnerStorage.isCurrentPartner(this.activity, "TIM")) {
                        this.confirmFreeEnrollment();
                    } else {
                        // State 1 is set right after the download request, before any progress
                        // broadcast arrives.
                        this.orderHelper.syncIfAvailable(this.classInfo.video, this.activity);
                        this.setDownloadState(1);
                        // The partner watermark is preloaded only when advertising is present,
                        // useWatermark is true and the watermark URL is non-empty.
                        if(this.classInfo != null && this.classInfo.advertising != null && this.classInfo.advertising.useWatermark && !this.classInfo.advertising.partnerWatermark.isEmpty()) {
                            PicassoHelper.fromUrl(this.classInfo.advertising.partnerWatermark).load();
                        }

                    }
                } else {
                    AppUtils.showToastFromResource(R.string.message_video_cast_unavailable, this.activity);
                }

            }).setNegativeButtonText(this.resources.getString(R.string.action_no), (dialogInterface, i) -> {
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    }

    /**
     * Same flow as fetchClassVideo but through loadRecordRange, and with the flag-error message
     * when the request fails.
     */
    protected void fetchClassVideoTimed(String sessionId, Long rating, final int containerIndex, final int itemIndex, Long timestamp) {
        this.progressDialog.show();
        this.dataLoader.loadRecordRange(new LoadCallback<Comment2>() {
            public void onSuccess(Comment2 comment) {
                BaseFreeClassFragment.this.progressDialog.dismiss();
                BaseFreeClassFragment.this.applyVideoResult(comment, containerIndex, itemIndex);
            }

            public void onError(ErrorResponse error) {
                BaseFreeClassFragment.this.progressDialog.dismiss();
                if(BaseFreeClassFragment.this.isAdded()) {
                    (new Builder(BaseFreeClassFragment.this.activity, R.style.AlertDialog_Purchase)).setMessageRes(R.string.error_comment_flag).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    }).show();
                }
            }

            public void onCancel() {
            }

            public void onProgress(int progress) {
            }
        }, sessionId, rating, timestamp);
    }

    /**
     * Sends feedback and does nothing with the result except log it. It uses a new
     * SettingsPresenter rather than the feedbackService field.
     */
    protected void sendFeedback(String sessionId, String feedbackType) {
        new SettingsPresenter(this.activity).saveSetting(sessionId, feedbackType, new LoadCallback<String>() {
            public void onSuccess(String response) {
                Logger.info("Feedback sent successfully");
            }

            public void onError(ErrorResponse error) {
                Logger.error("Feedback error: " + error.getCodes().toString());
            }

            public void onCancel() {
            }

            public void onProgress(int progress) {
            }
        });
    }

    protected void onSyncReady() {
    }

    /**
     * Builds two listeners: delete asks for confirmation and then cancels the download and
     * refreshes the file state, while play opens the player.
     */
    protected void initClickListeners() {
        this.deleteClickListener = view -> (new Builder(this.activity, R.style.AlertDialog_Purchase)).setTitle(this.resources.getString(R.string.warning_title)).setMessage(this.resources.getString(R.string.cancel_download_message)).setPositiveButtonText(this.resources.getString(R.string.action_yes), (dialogInterface, i) -> this.deleteDownloadedMedia()).setNegativeButtonText(this.resources.getString(R.string.action_no), (dialogInterface, i) -> {
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
        this.playClickListener = view -> this.openVideoPlayer();
    }

    /**
     * Stores the cellular-download permission before taking the same download steps as
     * onDownloadClick. It relies on onDownloadClick having already checked the video and its URL.
     */
    protected void confirmFreeEnrollment() {
        (new Builder(this.activity, R.style.AlertDialog_Purchase)).setTitle(this.resources.getString(R.string.warning_title)).setMessage(this.resources.getString(R.string.message_download_over_cellular)).setPositiveButtonText(this.resources.getString(R.string.action_allow), (dialogInterface, i) -> {
            AppUtils.DownloadStatusStorage.setDownloadOverCellularAllowed(this.activity, true);
            this.orderHelper.syncIfAvailable(this.classInfo.video, this.activity);
            this.setDownloadState(1);
            if(this.classInfo != null && this.classInfo.advertising != null && this.classInfo.advertising.useWatermark && !this.classInfo.advertising.partnerWatermark.isEmpty()) {
                PicassoHelper.fromUrl(this.classInfo.advertising.partnerWatermark).load();
            }

        }).setNegativeButtonText(this.resources.getString(R.string.action_not_now), (dialogInterface, i) -> {
        }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    protected void hostForward() {
        this.activity.navigateForward();
    }

    /**
     * Listens for five actions. Each string must match both the sender and the cases in
     * DownloadReceiver, including the spelling "canceld".
     */
    protected void registerDownloadReceiver() {
        this.downloadReceiver = new BaseFreeClassFragment.DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_freeclass_download_paused");
        intentFilter.addAction("action_freeclass_download_progress");
        intentFilter.addAction("action_freeclass_download_completed");
        intentFilter.addAction("action_freeclass_download_failed");
        intentFilter.addAction("action_freeclass_download_canceld");
        ReceiverRegistrar.register(this.activity, this.downloadReceiver, intentFilter);
    }

    /**
     * Cancels any download for the video's title, then refreshes the stored state of its media
     * file. The delete listener and onDestroy use it.
     */
    protected void deleteDownloadedMedia() {
        this.downloadService.cancelDownload(this.classInfo.video.title);
        AppUtils.MediaFileHelper.refreshMediaFileState(this.classInfo.video, this.activity);
    }

    /**
     * Notifies the gear of sharing, then opens the system share chooser with plain text made of
     * the title, a newline and the subtitle.
     */
    public void onShareClick() {
        if(this.classInfo != null && this.classInfo.activityInfo != null) {
            ServiceFactory.getInstance().getGearService().setUserSharing();
            String classTitle = this.classInfo.activityInfo.getTitle();
            // If the subtitle is empty, the default link text takes its place; for example, a
            // title "Yoga" with subtitle "" shares "Yoga", a newline and the default link text.
            String classDescription = this.classInfo.activityInfo.getSubtitle().isEmpty()?this.getString(R.string.share_default_link):this.classInfo.activityInfo.getSubtitle();
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.TEXT", classTitle + "\n" + classDescription);
            shareIntent.setType("text/plain");
            this.startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_class_chooser_title)));
        }

    }

    /**
     * Safe to call twice: the field is cleared afterwards, so a second call skips unregistering.
     */
    protected void unregisterDownloadReceiver() {
        if(this.downloadReceiver != null) {
            this.activity.unregisterReceiver(this.downloadReceiver);
        }

        this.downloadReceiver = null;
    }

    /**
     * A no-op hook for subclasses. The values passed in this class are 1 when a download starts or
     * reports progress, 2 on completion, failure, cancel or an unknown pause reason, 4 on known
     * pause reasons, and 7 after a deletion.
     */
    protected void setDownloadState(int state) {
    }

    /**
     * Passes the latest page to the adapter, but only while the adapter exists and the fragment is
     * added.
     */
    protected void refreshContentView(boolean isFirstPage) {
        if(this.contentView != null && this.isAdded()) {
            this.contentView.setData(this.loadedContent, isFirstPage);
        }

    }

    /**
     * Checks the network, then passes the arguments to fetchClassVideo in the same order:
     * itemIndex becomes containerIndex and parentIndex becomes itemIndex.
     */
    public void onEntryAction(int itemIndex, int parentIndex, Long timestamp, Long ratingScore) {
        if(!AppUtils.NetworkHelper.isNetworkAvailable(this.activity)) {
            AppUtils.showToastFromResource(R.string.token_is_expired, this.activity);
        } else {
            this.fetchClassVideo(this.sessionToken, itemIndex, parentIndex, timestamp, ratingScore);
        }

    }

    /**
     * The prompt text depends on isLiked: true gives the unflag message and confirm text, false
     * gives the flag ones. Confirming sends parentId as the rating and itemId as the timestamp.
     */
    public void onEntryActionConfirm(int itemIndex, int parentIndex, boolean isLiked, Long itemId, Long parentId) {
        String message;
        String confirmText;
        if(isLiked) {
            message = this.resources.getString(R.string.comment_unflag_message);
            confirmText = this.resources.getString(R.string.comment_unflag_confirm);
        } else {
            message = this.resources.getString(R.string.comment_flag_message);
            confirmText = this.resources.getString(R.string.comment_flag_confirm);
        }

        (new Builder(this.activity, R.style.AlertDialog_Purchase)).setTitle((String)null).setMessage(message).setPositiveButtonText(confirmText, (dialog, which) -> {
            this.fetchClassVideoTimed(this.sessionToken, parentId, itemIndex, parentIndex, itemId);
        }).setNegativeButtonText(this.resources.getString(R.string.action_back), (dialog, which) -> {
        }).show();
    }

    /**
     * Replaces one adapter entry with the server's version, but only while the adapter exists and
     * the fragment is added.
     */
    protected void applyVideoResult(Comment2 comment, int containerIndex, int itemIndex) {
        if(this.contentView != null && this.isAdded()) {
            this.contentView.updateEntry(comment, containerIndex, itemIndex);
        }

    }

    /**
     * Acts only when the state changes. BUFFERING marks the video with state 4 and asks the gear
     * to load it; PAUSED and IDLE mark it with state 2 and pause at 0.0. Any other state only
     * updates playerState, and every change ends with the detail being re-sent.
     */
    protected void changePlayerState(VideoPlayerFragment.PlaybackState playbackState) {
        GroupClassVideo groupClassVideo = QuabeNexHelper.getCurrentGroupClassVideo();
        if (this.playerState != playbackState) {
            this.playerState = playbackState;
            switch (playbackState) {
                case BUFFERING:
                    groupClassVideo.setState(4);
                    QuabeNexHelper.setCurrentState(13, groupClassVideo);
                    ServiceFactory.getInstance().getGearService().loadGroupClassVideo();
                    break;
                case PAUSED:
                case IDLE:
                    groupClassVideo.setState(2);
                    QuabeNexHelper.setCurrentState(13, groupClassVideo);
                    ServiceFactory.getInstance().getGearService().pauseGroupClassVideo(0.0F);
            }

            ServiceFactory.getInstance().getGearService().showGroupClassDetail(groupClassVideo);
        }

    }

    public void onCommentClick() {
        if(!AppUtils.NetworkHelper.isNetworkAvailable(this.activity)) {
            AppUtils.showToastFromResource(R.string.token_is_expired, this.activity);
        } else {
            // The dialog is already shown when it returns, so the post action is attached right
            // after; the text is read when Post is clicked, not when the dialog opens.
            final Dialog commentDialog = this.createDefaultCommentDialog();
            Button postButton = (Button)commentDialog.findViewById(R.id.comment_post_button);
            final EditText commentText = (EditText)commentDialog.findViewById(R.id.comment_text);
            postButton.setOnClickListener(view -> this.submitComment(commentDialog, this.sessionToken, commentText.getText().toString()));
        }

    }

    /**
     * A hook that receives a whole-number percentage worked out by DownloadReceiver from the
     * progress broadcast.
     */
    protected void onDownloadProgress(int progress) {
    }

    /**
     * Called from onStartClassClick only after the network check passes.
     */
    protected abstract void startPlayback();

    /**
     * Called from onEnrollClick only after the network check passes.
     */
    protected abstract void startEnrollment();

    /**
     * Opens the player for classInfo. If the ParQ questions still need answers, it opens
     * ParqActivity with request 31 instead, and onActivityResult starts the player once that
     * activity reports success.
     */
    protected void openVideoPlayer() {
        if(AppUtils.ParQStorage.isParQAnswerNeeded(this.activity)) {
            this.startActivityForResult(new Intent(this.activity, ParqActivity.class), 31);
            ServiceFactory.getInstance().getGearService().showHealthInfoGroupClassDetail();
        } else if(!AppUtils.NetworkHelper.isNetworkAvailable(this.activity) && TextUtils.isEmpty(this.classInfo.video.subtitle)) {
            AppUtils.showToast(this.getString(R.string.token_is_expired), this.activity);
        } else {
            Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
            intent.putExtra("class_information", this.classInfo);
            this.startActivityForResult(intent, 41);
        }

    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the class name as the activity title only when both the class info and the host
        // activity are set.
        if(this.classInfo != null && this.activity != null) {
            this.activity.setTitle(this.classInfo.activityName);
        }

    }

    /**
     * Request 31 returns from ParqActivity; request 41 returns from VideoPlayerActivity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 31) {
            // -1 is Activity.RESULT_OK; any other result ends the flow here without opening the
            // player.
            if(resultCode != -1) {
                return;
            }

            if(!AppUtils.NetworkHelper.isNetworkAvailable(this.activity) && TextUtils.isEmpty(this.classInfo.video.subtitle)) {
                AppUtils.showToast(this.getString(R.string.message_video_no_network), this.activity);
                return;
            }

            GroupClassVideo groupClassVideo = QuabeNexHelper.getCurrentGroupClassVideo();
            // Before the player starts, the shared gear video is marked with state 2 and shown
            // again.
            groupClassVideo.setState(2);
            QuabeNexHelper.setCurrentState(13, groupClassVideo);
            ServiceFactory.getInstance().getGearService().showGroupClassDetail(groupClassVideo);

            Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
            intent.putExtra("class_information", this.classInfo);
            this.startActivityForResult(intent, 41);
        } else if(requestCode == 41) {
            // After playback, the free-class access is fetched and saved. If access is denied and
            // the result code is not 42, the saved intent is cleared and the plans screen opens.
            this.analyticsHelper.loadSchedule(new LoadCallback<FreeClassAccess>() {
                public void onSuccess(FreeClassAccess access) {
                    if (BaseFreeClassFragment.this.isAdded()) {
                        AppUtils.FreeClassStatusStorage.saveFreeClassStatus(access, BaseFreeClassFragment.this.getActivity());
                        if (!access.canAccess && resultCode != 42) {
                            BaseFreeClassFragment.this.playerController.saveOriginalIntent((Intent) null);
                            BaseFreeClassFragment.this.playerController.openPlans();
                        }
                    }

                }

                public void onError(ErrorResponse error) {
                    if(BaseFreeClassFragment.this.isAdded()) {
                        // If the fetch fails, the last stored access status is used in its place,
                        // with the same result-code-42 exception.
                        if(!AppUtils.FreeClassStatusStorage.loadFreeClassStatus(BaseFreeClassFragment.this.getActivity()).canAccess) {
                            if(resultCode != 42) {
                                BaseFreeClassFragment.this.playerController.saveOriginalIntent((Intent)null);
                                BaseFreeClassFragment.this.playerController.openPlans();
                            }

                        }
                    }
                }

                public void onCancel() {
                }

                public void onProgress(int progress) {
                }
            });
        }

    }

    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity) {
            // Any Activity context is cast to FreeClassDetailActivity, so a host of another type
            // fails on this cast.
            this.activity = (FreeClassDetailActivity)context;
        }

        this.resources = this.getResources();
        this.progressDialog = new LoadingDialog(context);
        // Registers this fragment with the host as a fragment and as a back handler; onBackPressed
        // below is what the host can call.
        this.activity.registerFragment(this);
        this.activity.registerBackHandler(this);
        // Each presenter is created only if none is set yet, so instances placed before attach are
        // kept.
        if(this.orderHelper == null) {
            this.orderHelper = new SyncPresenter(this.activity);
        }

        if(this.feedbackService == null) {
            this.feedbackService = new SettingsPresenter(this.activity);
        }

        if(this.registrationService == null) {
            this.registrationService = new CartPresenter(this.activity);
        }

        if(this.sessionHelper == null) {
            this.sessionHelper = new BookingPresenter(this.activity);
        }

        if(this.cacheHelper == null) {
            this.cacheHelper = new LocalDataPresenter(this.activity);
        }

        if(this.dataLoader == null) {
            this.dataLoader = new RecordAsyncService(this.activity);
        }

        if(this.analyticsHelper == null) {
            this.analyticsHelper = new ScheduleListPresenter(this.activity);
        }

    }

    public boolean onBackPressed() {
        // When the video is still downloading, back is consumed (true) and a prompt appears: "yes"
        // finishes the activity, "no" stays on the screen. Otherwise false lets the host go back
        // as normal.
        if(this.downloadService != null && this.downloadService.isMediaDownloading(this.classInfo.video.title)) {
            (new Builder(this.activity, R.style.AlertDialog_Purchase)).setTitle(this.resources.getString(R.string.warning_title)).setMessage(this.resources.getString(R.string.cancel_download_message)).setPositiveButtonText(this.resources.getString(R.string.action_yes), (dialogInterface, i) -> {
                this.activity.finish();
            }).setNegativeButtonText(this.resources.getString(R.string.action_no), null).setIcon(android.R.drawable.ic_dialog_alert).show();
            return true;
        } else {
            return false;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Cancels a download that is still running when the fragment is destroyed and refreshes
        // its file state.
        if(this.classInfo != null && this.classInfo.video != null && this.downloadService != null && this.downloadService.isMediaDownloading(this.classInfo.video.title)) {
            this.deleteDownloadedMedia();
        }

    }

    public void onDetach() {
        super.onDetach();
        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

        // Only feedbackService and cacheHelper are cancelled here; dataLoader's callbacks rely on
        // their own isAdded checks.
        this.feedbackService.cancelAll();
        this.cacheHelper.cancelAll();
    }

    public void onResume() {
        super.onResume();
        // Republishes the class to the gear and registers the command listeners again each time
        // the screen becomes visible.
        this.setupGearPlayback();
    }

    public void onStart() {
        Intent downloadService = new Intent(this.activity, DownloadService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed. Each start
        // leads to a new onServiceConnected and so to a fresh first-page load.
        this.activity.bindService(downloadService, this.downloadServiceConnection, 1);
        super.onStart();
    }

    public void onStop() {
        // Unbinding here is paired with the bind in onStart, and the receiver is removed at the
        // same time.
        this.activity.unbindService(this.downloadServiceConnection);
        this.unregisterDownloadReceiver();
        super.onStop();
    }

    /**
     * Like onCommentClick, but the dialog uses the rating title. containerId is sent as the class
     * id and itemId as the score that also picks where the reply is attached. itemIndex is not
     * passed on.
     */
    public void onRateClick(int itemIndex, Long containerId, Long itemId) {
        if (!AppUtils.NetworkHelper.isNetworkAvailable(this.activity)) {
            AppUtils.showToastFromResource(R.string.token_is_expired, this.activity);
        } else {
            Dialog commentDialog = this.createCommentDialog(true);
            Button postButton = (Button)commentDialog.findViewById(R.id.comment_post_button);
            EditText commentText = (EditText)commentDialog.findViewById(R.id.comment_text);
            postButton.setOnClickListener((view) -> {
                this.submitRating(commentDialog, this.sessionToken, commentText.getText().toString(), containerId, itemId);
            });
        }

    }

    public void onEnrollClick() {
        if(!AppUtils.NetworkHelper.isNetworkAvailable(this.activity)) {
            AppUtils.showToastFromResource(R.string.token_is_expired, this.activity);
        } else {
            this.startEnrollment();
        }

    }

    protected void finishHostActivity() {
        // Finishes the host activity directly, without going through navigateBack.
        this.activity.finish();
    }

    // The header's and comment rows' actions, under the names the adapters call them.
    public void onActionClick() { onDownloadClick(); }

    public void onPremiumActionClick() { onDeleteDownloadClick(); }

    public void onFavoriteClick() { onStartClassClick(); }

    public void onFooterClick() { onCommentClick(); }

    public void onLikeClick() { onEnrollClick(); }

    public void onLoadMoreClick(Long lastTimestamp) { onLoadMoreComments(lastTimestamp); }

    /**
     * Passes flagged as isLiked, with userId as itemId and date as parentId, so the confirmed
     * request sends date as the rating and userId as the timestamp.
     */
    public void onFlagClicked(int groupPosition, int childPosition, boolean flagged, Long userId, Long date) {
        onEntryActionConfirm(groupPosition, childPosition, flagged, userId, date);
    }

    /**
     * The arguments go through unchanged: userId arrives at fetchClassVideo as the timestamp and
     * date as the score.
     */
    public void onLikeClicked(int groupPosition, int childPosition, Long userId, Long date) {
        onEntryAction(groupPosition, childPosition, userId, date);
    }

    /**
     * userId becomes the class id and date the score that keys the inserted reply.
     */
    public void onReplyClicked(int groupPosition, Long userId, Long date) {
        onRateClick(groupPosition, userId, date);
    }

    /**
     * Turns download broadcasts for this class's video into download-state changes and progress
     * updates.
     */
    protected class DownloadReceiver extends BroadcastReceiver {
        protected DownloadReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            app.model2.ParcelableRecord media = intent.getParcelableExtra("media");
            // Broadcasts for any other media title are ignored, and so are those that carry no
            // media or no title.
            if(media != null && media.title != null && BaseFreeClassFragment.this.classInfo.video.title != null && media.title.equals(BaseFreeClassFragment.this.classInfo.video.title)) {
                String action = intent.getAction();
                switch(action) {
                    case "action_freeclass_download_completed":
                        BaseFreeClassFragment.this.setDownloadState(2);
                        // A completed download also sends feedback of type "3".
                        BaseFreeClassFragment.this.sendFeedback(BaseFreeClassFragment.this.sessionToken, "3");
                        break;
                    case "action_freeclass_download_paused":
                        // A missing reason reads as -1. Reasons 1, 2 and 3 set state 4; any other
                        // value shows the failure toast and sets state 2.
                        int reason = intent.getIntExtra("reason", -1);
                        if(reason == 2) {
                            BaseFreeClassFragment.this.setDownloadState(4);
                        } else if(reason == 1) {
                            BaseFreeClassFragment.this.setDownloadState(4);
                        } else if(reason == 3) {
                            BaseFreeClassFragment.this.setDownloadState(4);
                        } else {
                            AppUtils.showToastFromResource(R.string.message_download_failed, BaseFreeClassFragment.this.activity);
                            BaseFreeClassFragment.this.setDownloadState(2);
                        }
                        break;
                    case "action_freeclass_download_progress":
                        BaseFreeClassFragment.this.setDownloadState(1);
                        int totalSize = intent.getIntExtra("file_total_size_in_bytes", 0);
                        int progress = intent.getIntExtra("download_progress", 0);
                        // The percentage is progress divided by total size: 2,500,000 of
                        // 10,000,000 gives 0.25 and reports 25. The int cast truncates, so 0.999
                        // reports 99.
                        float progressPercent = (float)progress / (float)totalSize;
                        BaseFreeClassFragment.this.onDownloadProgress((int)(progressPercent * 100.0F));
                        break;
                    case "action_freeclass_download_failed":
                        AppUtils.showToastFromResource(R.string.message_download_failed, BaseFreeClassFragment.this.activity);
                        BaseFreeClassFragment.this.setDownloadState(2);
                        break;
                    case "action_freeclass_download_canceld":
                        BaseFreeClassFragment.this.setDownloadState(2);
                        break;
                    default:
                        break;
                }

            }
        }
    }
}
