/*
 * Shows the detail screen of one free class taken from the host activity's intent, lets the user
 * start, download, favorite and share it, and lists its commentaries. The screen is built only
 * after the fragment binds to DownloadService in onStart. The connection callback finds the views,
 * creates the list adapter, loads partner status and statistics, registers a receiver for download
 * broadcasts and fetches the first page of commentaries. Download broadcasts and user taps both go
 * through updateActionButton, which switches the start button between starting the class,
 * cancelling a download and waiting on one, and mirrors each change to the gear service through
 * updateGearStatus. Starting a class may pass through the ParQ screen before the video player, and
 * the player's result triggers an access check that can start the disclosure flow.
 */
package com.quabenex.ui;

import com.quabenex.legacy.ui.VideoPlayerFragment;
import com.quabenex.legacy.ui.VideoPlayerActivity;
import com.quabenex.legacy.ui.FreeClassDetailActivity;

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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.FreeClassDetailAdapter;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.Commentary;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.FreeClassAccessStatus;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.FreeClassLanguageInformation;
import com.quabenex.entity.Media;
import com.quabenex.entity.PaginatedCommentary;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.model.GroupClassVideo;
import com.quabenex.legacy.gear.model.Instructor;
import com.quabenex.legacy.gear.service.facade.OnGearHardwareCommandListenerBase;
import com.quabenex.legacy.gear.service.facade.OnGroupClassesCommandPlayListener;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.MixPanelUtilities;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.BackPressedListener;
import com.quabenex.listener.FreeClassDetailAdapterListener;
import com.quabenex.listener.ShareListener;
import com.quabenex.manager.CommentaryManager;
import com.quabenex.manager.CustomerProductsManager;
import com.quabenex.manager.FavoriteManager;
import com.quabenex.manager.FeedbackManager;
import com.quabenex.manager.FlowManager;
import com.quabenex.manager.FreeClassManager;
import com.quabenex.manager.MediaDownloadManager;
import com.quabenex.service.DownloadService;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.custom.BTProgressDialogPartnerValidation;
import com.quabenex.ui.custom.CustomDialog;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Receives the adapter's callbacks for download, favorite and commentary actions, plus the share
 * and back callbacks that onAttach registers on the host activity. The host must be a
 * FreeClassDetailActivity, since onAttach casts to it and calls its setters.
 */
public class FreeClassDetailFragment extends Fragment implements FreeClassDetailAdapterListener, ShareListener, BackPressedListener {

    /**
     * Result code checked in onActivityResult: when the video player returns with 42, the
     * disclosure flow is not started even if the access check reports that the class can no longer
     * be accessed.
     */
    public static final int VIDEO_PLAYER_RESULT_BACK_PRESSED = 42;

    /**
     * Request codes that tell onActivityResult whether the ParQ screen or the video player has
     * returned.
     */
    private static final int PARQ_ACTIVITY_FREE_CLASS_REQUEST_CODE = 31;
    private static final int VIDEO_PLAYER_REQUEST_CODE = 41;

    /**
     * Inflated root of the screen; controls are looked up from it only once the download service
     * connects, and onDownloadClick checks its visibility before starting a download.
     */
    private View mView;
    /**
     * Deserialized from the "class_information" intent extra and left null when the extra is
     * missing. Most handlers dereference it and its video directly; when it is null,
     * loadClassInformation closes the activity instead of enabling the controls.
     */
    private FreeClassInformation mClassInformation;
    /**
     * Set in onAttach by casting the context; onCreateView and the other lifecycle methods use it,
     * and they run after onAttach.
     */
    private FreeClassDetailActivity mActivity;
    private Resources mRes;
    /**
     * Text inside the start button; updateActionButton sets it to start, cancel or waiting and
     * runs the pulse animation on it.
     */
    private TextView mStartClassText;
    private FeedbackManager mFeedbackManager;
    private FlowManager mFlowManager;
    private CustomerProductsManager mCustomerProductsManager;
    private FavoriteManager mFavoriteManager;
    private ExpandableListView mFreeClassDetailListView;
    private FreeClassDetailAdapter mFreeClassDetailAdapter;
    /**
     * Its click listener is swapped by updateActionButton between mStartClassListener and
     * mCancelDownloadListener, so the same view either starts the class or cancels the download.
     */
    private RelativeLayout mStartClassButton;
    /**
     * Shown while downloading or waiting; the receiver sets it from the progress broadcasts.
     */
    private ProgressBar mDownloadProgress;
    /**
     * Non-null only between startListenDownloadChanges and stopListenDownloadChanges; it is
     * registered on the activity, not on the fragment.
     */
    private DownloadReceiver mDownloadReceiver;
    /**
     * One progress dialog shared by class loading, the partner check and every commentary request;
     * each request shows it and its callbacks dismiss it, so overlapping requests share the same
     * dialog.
     */
    private BTProgressDialog mDialog;
    /**
     * Holds only the most recently fetched page; each successful fetch replaces it before the
     * adapter is updated.
     */
    private PaginatedCommentary mPaginatedCommentary;
    private CommentaryManager mCommentaryManager;
    private MixpanelAPI mMixPanelApi;
    private MediaDownloadManager mMediaDownloadManager;
    private FreeClassManager mFreeClassManager;
    private String mTeacherName;
    private String mClassName;
    /**
     * Null until onServiceConnected; onDestroy, onBackPressed and loadClassInformation check it
     * for null before asking whether this class's media is downloading.
     */
    private DownloadService mDownloadService;
    private View.OnClickListener mCancelDownloadListener;
    private View.OnClickListener mStartClassListener;
    /**
     * Message shown in place of the start button in the partner-blocked mode.
     */
    private TextView mPartnerBlockedText;
    /**
     * Starts empty, so commentary requests get a non-null id even when no class information was
     * read.
     */
    private String mClassId = "";
    /**
     * Last playback state sent to the gear service; updateGearStatus skips repeats of it, so
     * because it starts at PAUSED, a first PAUSED update sends nothing. gearSetup reads it to keep
     * the buffering state 4 when the screen resumes during a download.
     */
    private VideoPlayerFragment.PlaybackState previousState = VideoPlayerFragment.PlaybackState.PAUSED;
    /**
     * Modes accepted by updateActionButton; a value its switch does not handle falls to the
     * default branch and changes nothing.
     */
    private final static int MEDIA_DOWNLOADING = 1;
    private final static int START_CLASS = 2;
    private final static int WAITING = 4;
    private final static int PARTNER_BLOCKED = 5;
    private final static int PARTNER_NOT_BLOCKED = 6;
    /**
     * Statistics of this instance's class. They stay null until its own feedback request
     * succeeds.
     */
    private FreeClassInformation.ClassStatistics mClassStatistics;

    /**
     * Takes no arguments because the class to show is read from the host activity's intent in
     * onCreateView, not from fragment arguments.
     */
    public static FreeClassDetailFragment newInstance() {
        FreeClassDetailFragment freeClassFragment = new FreeClassDetailFragment();
        return freeClassFragment;
    }

    /**
     * Runs after onAttach, so mActivity and the managers already exist. The class id, name and
     * teacher are copied out for analytics, commentary requests and sharing. When the extra is
     * missing they keep their defaults, and string concatenation turns the screen label into
     * "Collective Class Details - null".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_free_class_detail, container, false);
        mFlowManager = new FlowManager(mActivity);
        Intent currentIntent = mActivity.getIntent();

        // Without this extra mClassInformation stays null. loadClassInformation then shows an
        // error and closes the activity, and gearSetup in onResume does nothing.
        if (currentIntent.hasExtra("class_information")) {
            mClassInformation = (FreeClassInformation)currentIntent.getSerializableExtra("class_information");
        }

        // The language warning is checked only when a class was found, because it compares the
        // class reference against the available languages.
        if(mClassInformation != null) {
            mClassName = mClassInformation.label;
            mClassId = mClassInformation.id;
            mTeacherName = mClassInformation.teacher;

            showFreeClassLanguageWarningIfNeeded();
        }

        // The Mixpanel instance is obtained for this activity's token; events logged through it
        // are flushed in onDestroy.
        mMixPanelApi = MixpanelAPI.getInstance(mActivity, MixPanelUtilities.getMixPanelToken(mActivity));

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Collective Class Details - " + mClassName);

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the activity title from the class's activityName; skipped when no class was read
        // from the intent.
        if(mClassInformation != null && mActivity != null) {
            mActivity.setTitle(mClassInformation.activityName);
        }
    }

    /**
     * gearSetup runs on every resume. Returning from the ParQ screen or the video player therefore
     * republishes this class to the gear and points the gear's commands back at this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        gearSetup();
    }

    //Service Connection to DownloadService to see the status and info
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            mDownloadService = ((DownloadService.LocalBinder)service).getService();
            loadUIControls();
            setFonts();
            setListeners();
            setAdapter();
            loadClassInformation();
            getCommentaries(mClassId, 0L, false);
        }

        // Left empty, so mDownloadService keeps its last service object after a disconnect.
        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    @Override
    public void onStart() {
        // BIND_AUTO_CREATE creates the download service if it is not running; UI setup waits for
        // the resulting connection callback.
        mActivity.bindService(new Intent(mActivity, DownloadService.class), mServiceConnection, mActivity.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Unbinds and unregisters the download receiver when the screen stops; both are set up
        // again on the next start through the connection callback.
        mActivity.unbindService(mServiceConnection);
        stopListenDownloadChanges();
        super.onStop();
    }

    /**
     * Flushes pending analytics, then cancels this class's download if it is still running, so
     * destroying the screen also stops its download. mDownloadService keeps its reference after
     * onStop unbinds, and this check uses that reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mMixPanelApi != null) {
            mMixPanelApi.flush();
        }

        if (mClassInformation != null && mClassInformation.video != null && mDownloadService != null && mDownloadService.isDownloading(mClassInformation.video.mediaId)) {
            stopDownloadingMedia();
        }
    }

    /**
     * The cast requires a FreeClassDetailActivity host. The managers are created only when null,
     * so a detach followed by a reattach reuses the existing instances, while the progress dialog
     * is recreated with the new context each time.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof Activity) {
            mActivity = (FreeClassDetailActivity) context;
        }

        // Resources are cached here for the string lookups in dialogs and button texts.
        mRes = getResources();
        mDialog = new BTProgressDialog(context);
        mActivity.setShareListener(this);
        mActivity.setOnBackPressedListener(this);

        if (mMediaDownloadManager == null) {
            mMediaDownloadManager = new MediaDownloadManager(mActivity);
        }

        if (mFeedbackManager == null) {
            mFeedbackManager = new FeedbackManager(mActivity);
        }

        if (mFavoriteManager == null) {
            mFavoriteManager = new FavoriteManager(mActivity);
        }

        if (mCustomerProductsManager == null) {
            mCustomerProductsManager = new CustomerProductsManager(mActivity);
        }

        if (mCommentaryManager == null) {
            mCommentaryManager = new CommentaryManager(mActivity);
        }

        if (mFreeClassManager == null) {
            mFreeClassManager = new FreeClassManager(mActivity);
        }

    }

    /**
     * Dismisses the shared progress dialog so it does not stay on a window the fragment has left.
     * It also cancels the pending feedback and customer-product requests. Requests of the other
     * managers are not cancelled here; several of their callbacks check isAdded before touching
     * the UI.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if(mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mFeedbackManager.cancelOperations();
        mCustomerProductsManager.cancelOperations();
    }

    /**
     * Must run before setFonts, setListeners and updateActionButton, which dereference these
     * views.
     */
    private void loadUIControls() {
        mFreeClassDetailListView = (ExpandableListView)mView.findViewById(R.id.commentary_list_view);
        mStartClassText = (TextView)mView.findViewById(R.id.text_view_start_class);
        mStartClassButton = (RelativeLayout)mView.findViewById(R.id.relative_layout_start_class);
        mDownloadProgress = (ProgressBar)mView.findViewById(R.id.download_progress_bar);
        mPartnerBlockedText = (TextView)mView.findViewById(R.id.partner_blocked_text_view);
    }

    /**
     * Typefaces come from the application's cache, keyed by asset file name.
     */
    private void setFonts() {
        mStartClassText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-BoldItalic.ttf"));
        mPartnerBlockedText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
    }

    /**
     * Built with the current commentary page and statistics, which are still null on the first
     * connection; later results reach the adapter through updateCommentaries and
     * updateClassStatistics.
     */
    private void setAdapter(){
        mFreeClassDetailAdapter = new FreeClassDetailAdapter(getActivity(), mFreeClassDetailListView, this, mPaginatedCommentary, mClassInformation, mClassStatistics);
        if(mFreeClassDetailListView != null) {
            mFreeClassDetailListView.setAdapter(mFreeClassDetailAdapter);

            // Returning true consumes group clicks, so tapping a group header never collapses or
            // expands it.
            mFreeClassDetailListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        }
    }

    /**
     * Called from asynchronous callbacks, so it does nothing when the adapter is missing or the
     * fragment is detached. The clearList flag comes from getCommentaries: true for the first page
     * and false for older pages.
     */
    private void updateCommentaries(boolean clearList) {
        if(mFreeClassDetailAdapter != null && isAdded()) {
            mFreeClassDetailAdapter.updateCommentaries(mPaginatedCommentary , clearList);
        }
    }

    /**
     * Replaces one row after a like or report, addressed by the group and child positions that the
     * adapter passed to the callback.
     */
    private void updateCommentary(Commentary commentary, int groupPosition, int childPosition) {
        if(mFreeClassDetailAdapter != null && isAdded()) {
            mFreeClassDetailAdapter.updateCommentary(commentary, groupPosition, childPosition);
        }
    }

    /**
     * Creates the two listeners that updateActionButton later assigns to the start button.
     */
    private void setListeners() {
        mStartClassButton.setOnClickListener(mStartClassListener);

        // Asks for confirmation before cancelling. Nothing here resets the button; the receiver's
        // cancelled and failed cases switch it back to START_CLASS.
        mCancelDownloadListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                        .setTitle(mRes.getString(R.string.dialog_generic_title))
                        .setMessage(mRes.getString(R.string.alert_download_cancel_message))
                        .setPositiveButton(mRes.getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                stopDownloadingMedia();
                            }
                        })
                        .setNegativeButton(mRes.getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Do nothing.
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        };

        // Starting goes through verifyNeedParQAndOpenActivity, the same path that a start command
        // from the gear takes in gearSetup.
        mStartClassListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyNeedParQAndOpenActivity();
            }
        };
    }

    /**
     * It checks if user needs to answer the ParQ and opens it.
     */
    private void verifyNeedParQAndOpenActivity() {
        // Has three outcomes. If ParQ must be answered, the ParQ screen opens for a result and the
        // gear shows health info; onActivityResult opens the player once ParQ returns OK.
        // Otherwise the class needs a connection or a downloaded file, and with both missing only
        // a toast appears. In any other case the video player opens for a result.
        boolean needParq = Utilities.ParqUtils.needAnswerParq(mActivity);
        if (needParq) {
            Intent parqIntent = new Intent(mActivity, ParqActivity.class);
            startActivityForResult(parqIntent, PARQ_ACTIVITY_FREE_CLASS_REQUEST_CODE);

            ServiceFactory.getInstance().getGearService().showHealthInfoGroupClassDetail();
        } else  if (!Utilities.NetworkUtils.isConnectionAvailable(mActivity) && TextUtils.isEmpty(mClassInformation.video.localPath)) {
            Utilities.showToast(getString(R.string.error_no_connection_available_class), mActivity);
        } else {
            Intent main = new Intent(mActivity, VideoPlayerActivity.class);
            main.putExtra("class_information", mClassInformation);
            // Maps the class reference to the player's share extra; for example, reference "2"
            // gives 12 and "3" gives 11. Any reference outside "0" to "5" adds no share extra.
            switch (mClassInformation.reference) {
                case "0":
                    main.putExtra("share", 9);
                    break;
                case "1":
                    main.putExtra("share", 10);
                    break;
                case "2":
                    main.putExtra("share", 12);
                    break;
                case "3":
                    main.putExtra("share", 11);
                    break;
                case "4":
                    main.putExtra("share", 13);
                    break;
                case "5":
                    main.putExtra("share", 14);
                    break;
                default:
                    break;
            }
            // Analytics are logged before the player starts; the same calls appear in
            // onActivityResult on the path after ParQ.
            BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
            MixPanelUtilities.logStartCollectiveClass(mMixPanelApi, mClassInformation, user);
            sendStartClassEvents();
            // Started for a result, so onActivityResult can check the access status when the
            // player closes.
            startActivityForResult(main, VIDEO_PLAYER_REQUEST_CODE);
        }
    }

    /**
     * Logs the tap to analytics, then asks for confirmation. On yes, the download starts only when
     * the view is visible and the class has an SD video URL; otherwise a failure toast is shown.
     * On mobile data, with cellular downloads not yet allowed and a partner status other than 0,
     * the mobile network warning is shown instead, and that dialog can start the same download.
     */
    @Override
    public void onDownloadClick() {
        // Send tracker download event
        Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                "collective classes - " + mClassName,
                "download",
                mClassName,
                Utilities.GAUtils.getCustomMetricsMap(
                        8, mClassInformation.teacher));

        new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                .setTitle(mRes.getString(R.string.dialog_generic_title_download))
                .setMessage(mRes.getString(R.string.alert_download_confirmation_message))
                .setPositiveButton(mRes.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Start Download MEDIA
                        if (mView.getVisibility() == View.VISIBLE && mClassInformation != null &&
                                mClassInformation.video != null && mClassInformation.video.videoUrlSD != null) {

                            // Check if download is enabled for mobile networks
                            if (Utilities.NetworkUtils.isConnectedMobile(mActivity) &&
                                    !Utilities.DownloadUtils.isDownloadOverCellularNetworkAllowed(mActivity) &&
                                    Utilities.PartnerUtils.getPartnerStatus(1, mActivity) != 0) {

                                // The warning stores the cellular permission when the user
                                // proceeds, so later downloads skip this branch.
                                showMobileNetworkWarningDialog();

                            } else {

                                // Start download media
                                mMediaDownloadManager.startDownloadMedia(mClassInformation.video, mActivity);
                                // Switches the button to the downloading mode at once, before the
                                // first progress broadcast arrives; each later progress broadcast
                                // sets the same mode again.
                                updateActionButton(MEDIA_DOWNLOADING);

                                if ((mClassInformation != null) && (mClassInformation.advertising != null)) {
                                    // When the class uses a partner watermark, Picasso's fetch
                                    // loads the image into its cache without a target view.
                                    // partnerWatermark must be non-null whenever useWatermark is
                                    // true.
                                    if (mClassInformation.advertising.useWatermark && !mClassInformation.advertising.partnerWatermark.isEmpty()) {
                                        Picasso.with(mActivity)
                                                .load(mClassInformation.advertising.partnerWatermark)
                                                .fetch();
                                    }
                                }
                            }
                        } else {
                            // Reached when the view is hidden or the class lacks a video or an SD
                            // URL.
                            Utilities.showToast(R.string.failed_to_perfrom_action, mActivity);
                        }
                    }
                })
                .setNegativeButton(mRes.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing.
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Removing a favorite asks for confirmation first; adding one sends the favorited event and
     * toggles at once.
     */
    @Override
    public void onFavoriteClick() {
        // QUANDO O USUARIO TIVER DESFAVORITANDO
        if (mClassInformation.isFavorite) {
            CustomDialog.Builder alertDialogBuilder = new CustomDialog.Builder(getActivity(), R.style.BTLiveCustomAlertDialog);
            alertDialogBuilder.setMessage(getResources().getString(R.string.delete_free_class_favorite_confirmation));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    toggleFreeClassFavoriteState();
                }
            });

            // A null listener makes the No button simply dismiss the dialog.
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.no), null);
            alertDialogBuilder.show();
        }
        // QUANDO USUARIO ESTIVER FAVORITANDO
        else {
            // Send localytics event
            LocalyticsHelper.sendGroupClassFavoritedEvent(mClassInformation);

            toggleFreeClassFavoriteState();
        }
    }

    // This method will remove and add favorite
    private void toggleFreeClassFavoriteState() {
        // In both outcomes the adapter is refreshed so it redraws from mClassInformation. On
        // success, the activity result is set to 1 with the class attached, and isFavorite is read
        // after the call, so the toast appears only when the class ends up favorited. On error,
        // the message depends on isFavorite at that moment: true picks the remove-favorite error
        // text.
        mFavoriteManager.toggleFreeClassFavorite(mClassInformation, new OperationListener<String>() {
            @Override
            public void onSuccess(String result) {
                mFreeClassDetailAdapter.notifyDataSetChanged();
                mActivity.setResult(1, new Intent().putExtra(
                        "favorite_class_information", mClassInformation
                ));

                if (mClassInformation.isFavorite) {
                    Utilities.showToast(R.string.free_class_favorited, mActivity);
                }
            }

            @Override
            public void onError(OperationError error) {
                mFreeClassDetailAdapter.notifyDataSetChanged();

                new CustomDialog.Builder(mActivity, R.style.BTLiveCustomItemsDialog)
                        .setMessage(mClassInformation.isFavorite ? R.string.remove_favorite_error : R.string.add_favorite_error)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }

            @Override
            public void onCancel() { }

            @Override
            public void onProgressUpdate(int percent) { }
        });
    }

    /**
     * The dialog is created and shown first, then its OK button is wired. The text is sent as
     * typed, and the input dialog stays open until the request succeeds.
     */
    @Override
    public void onAddCommentaryClick() {
        final Dialog dialog = showAddCommentaryDialog();
        final Button okButton = (Button)dialog.findViewById(R.id.setButton);
        final EditText commentaryText = (EditText) dialog.findViewById(R.id.commentary_text_view);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCommentary(dialog, mClassId, commentaryText.getText().toString());
            }
        });
    }

    /**
     * userId and date identify the commentary being answered; both are handed on to
     * replyCommentary.
     */
    @Override
    public void onReplyClick(int position, final Long userId, final Long date) {
        final Dialog dialog = showAddCommentaryDialog(true);
        final Button okButton = (Button)dialog.findViewById(R.id.setButton);
        final EditText commentaryText = (EditText) dialog.findViewById(R.id.commentary_text_view);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyCommentary(dialog, mClassId, commentaryText.getText().toString(), userId, date);
            }
        });

    }

    /**
     * Shows loading and disables See more until the request finishes, so the button cannot be
     * tapped again while the request runs. A non-zero olderThan makes getCommentaries update
     * without clearing the list.
     */
    @Override
    public void onSeeMoreClick(Long olderThan) {
        if(mFreeClassDetailAdapter != null && isAdded()) {
            mFreeClassDetailAdapter.updateSeeMoreText(getString(R.string.loading));
            mFreeClassDetailAdapter.seeMoreButtonEnabled(false);
        }
        getCommentaries(mClassId, olderThan, false);
    }

    /**
     * The like goes out under the current class id, with the row positions kept for updating the
     * row in place.
     */
    @Override
    public void onLikeClick(int groupPosition, int childPosition, Long userId, Long date) {
        likeCommentary(mClassId, groupPosition, childPosition, userId, date);
    }

    private Dialog showAddCommentaryDialog() {
        return showAddCommentaryDialog(false);
    }

    /**
     * Builds the commentary dialog used for new commentaries and replies. The counter starts at
     * 300, and the watcher recomputes 300 minus the current length on each change: typing 42
     * characters shows 258. The caller wires the OK button, while Skip only dismisses the dialog.
     */
    private Dialog showAddCommentaryDialog(boolean isReply) {
        final Dialog addCommentaryDialog = new Dialog(mActivity,R.style.BTLiveCustomAlertDialog);
        // Taps outside the dialog do not close it, so a stray touch does not discard typed text.
        addCommentaryDialog.setCanceledOnTouchOutside(false);
        addCommentaryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addCommentaryDialog.setContentView(R.layout.dialog_add_commentary);
        final EditText commentaryText = (EditText) addCommentaryDialog.findViewById(R.id.commentary_text_view);
        final TextView commentaryCharsCount = (TextView) addCommentaryDialog.findViewById(R.id.commentary_char_count_text_view);
        commentaryCharsCount.setText( String.format( mRes.getString(R.string.commentary_chars_left), 300));

        if (isReply) {
            // Replies reuse the same layout with only the title text changed.
            TextView sharedBicycleInvitationTitle = (TextView) addCommentaryDialog.findViewById(R.id.add_commentary_title_text_view);
            sharedBicycleInvitationTitle.setText(R.string.reply_dialog_title);
        }

        Button skipButton = (Button)addCommentaryDialog.findViewById(R.id.skipButton);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCommentaryDialog.dismiss();
            }
        });

        commentaryText.addTextChangedListener(new TextWatcher(){
            public void onTextChanged(CharSequence s, int start, int before, int count){

                int length = commentaryText.length();
                String convert = String.format( mRes.getString(R.string.commentary_chars_left),  (300 - length));
                commentaryCharsCount.setText( convert );
            }
            public void beforeTextChanged(CharSequence s, int start, int count,int after){
                //Do nothing.
            }
            public void afterTextChanged(Editable s) {
                //Do nothing.
            }
        });
        // The dialog is shown only while the activity is not finishing, but it is returned either
        // way, so callers can still look up its views.
        if( !mActivity.isFinishing() ) {
            // Requests the soft keyboard together with the dialog.
            addCommentaryDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            addCommentaryDialog.show();
        }

        return addCommentaryDialog;
    }

    /**
     * isReported only selects the message and button text; both choices call reportCommentary with
     * the same arguments. The negative button reuses the download-cancel title string as its
     * label.
     */
    @Override
    public void onReportClick(int groupPosition, int childPosition, final boolean isReported, final Long userId, final Long date) {
        String dialogText;
        String dialogButtonText;
        if(isReported) {
            dialogText = mRes.getString(R.string.remove_report_commentary);
            dialogButtonText = mRes.getString(R.string.remove);
        } else {
            dialogText = mRes.getString(R.string.report_commentary);
            dialogButtonText = mRes.getString(R.string.report);
        }

        new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                .setTitle(null)
                .setMessage(dialogText)
                .setPositiveButton(dialogButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportCommentary(mClassId, date, groupPosition, childPosition, userId);
                    }
                })
                .setNegativeButton(mRes.getString(R.string.media_download_cancel_title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                })
                .show();
    }

    /**
     * Called from onCreateView only when class information exists. The first language entry whose
     * activityId equals the class reference is used. The warning activity opens with that entry's
     * language name when its code differs from the stored app language, ignoring case, so "pt" and
     * "PT" count as equal and show nothing. No match or a null list shows nothing.
     */
    private void showFreeClassLanguageWarningIfNeeded() {
        //If needed, the "FreeClassLanguageWarningActivity" will be displayed
        if(Utilities.FreeClassUtils.shouldShowFreeClassLanguageWarning(mActivity)) {
            String currentAppLanguage = Utilities.Language.getCurrentStoredLanguage(mActivity);

            FreeClassLanguageInformation availableLanguageForThisClass = null;

            //The following loop looks for the language information of this class
            //  in the list of available free classes languages.
            List<FreeClassLanguageInformation> availableFreeClassesLanguages = Utilities.FreeClassUtils.getFreeClassesLanguages(mActivity);

            if(availableFreeClassesLanguages != null) {
                for (FreeClassLanguageInformation freeClassLanguageInformation : availableFreeClassesLanguages) {

                    // An empty or null reference never matches, so such classes never get the
                    // warning.
                    if (!TextUtils.isEmpty(mClassInformation.reference)
                            && mClassInformation.reference.equals(freeClassLanguageInformation.activityId)) {

                        availableLanguageForThisClass = freeClassLanguageInformation;
                        break;
                    }
                }

                if (availableLanguageForThisClass != null &&
                        !currentAppLanguage.equalsIgnoreCase(availableLanguageForThisClass.languageCode)) {

                    Intent freeClassLanguageWarning = new Intent(mActivity, FreeClassLanguageWarningActivity.class);
                    freeClassLanguageWarning.putExtra("available_language", availableLanguageForThisClass.languageName);
                    startActivity(freeClassLanguageWarning);
                }
            }
        }
    }

    /**
     * Pulses the start text from full to 30% opacity over 700 ms, reversing forever, so one full
     * fade cycle takes 1400 ms. The start guard keeps repeated calls, such as one per progress
     * broadcast, from restarting the pulse. The stop branch cancels the animation, detaches it and
     * restores full opacity.
     */
    private void setButtonAnimation(boolean execute){
        if (execute){
            if(mStartClassText.getAnimation() == null || !mStartClassText.getAnimation().hasStarted()){
                Animation animation = new AlphaAnimation(1, 0.3f);
                animation.setDuration(700);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                mStartClassText.startAnimation(animation);
            }
        }else {
            if(mStartClassText.getAnimation() != null && mStartClassText.getAnimation().hasStarted()) {
                mStartClassText.getAnimation().cancel();
                mStartClassText.setAnimation(null);
                mStartClassText.setAlpha(1.0f);
            }
        }

    }

    /**
     * Sets the start button's text, listener, background and progress bar, plus the adapter's
     * download button, in one place. It is called on every progress broadcast, so each branch must
     * tolerate repeated calls; the gear update inside is deduplicated by updateGearStatus. The
     * partner modes change only visibility and sharing, so they combine with whichever download
     * mode is current.
     */
    private void updateActionButton(int type) {
        switch (type) {
            case MEDIA_DOWNLOADING:
                if(mFreeClassDetailAdapter != null) {
                    // Hides the adapter's download button while downloading, so a second download
                    // of the same class is not offered.
                    mFreeClassDetailAdapter.setDownloadButton(View.GONE, false);
                }
                setButtonAnimation(true);
                mStartClassText.setText(mRes.getString(R.string.cancel_download));
                mDownloadProgress.setVisibility(View.VISIBLE);
                // A transparent background lets the progress bar behind the text show through
                // during the download.
                mStartClassButton.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent_color));
                mStartClassButton.setOnClickListener(mCancelDownloadListener);
                updateGearStatus(VideoPlayerFragment.PlaybackState.BUFFERING);
                break;
            case START_CLASS:
                // Restores the start label, blue background and start listener, and stops the
                // pulse.
                mStartClassText.setText(mRes.getString(R.string.start_class_label));
                mStartClassButton.setBackgroundResource(R.drawable.button_blue_radius);
                mDownloadProgress.setVisibility(View.GONE);
                mStartClassButton.setOnClickListener(mStartClassListener);
                Utilities.setSmoothProgress(mDownloadProgress, 100);
                setButtonAnimation(false);
                updateGearStatus(VideoPlayerFragment.PlaybackState.PAUSED);

                // The result of checkLocalFileAndUpdate picks the second argument of
                // setDownloadButton, so the download button reflects whether the video is already
                // stored locally.
                if(mFreeClassDetailAdapter != null) {
                    // Load local path if needed
                    if (Utilities.FileUtils.checkLocalFileAndUpdate(mClassInformation.video, mActivity)) {
                        mFreeClassDetailAdapter.setDownloadButton(View.VISIBLE, true);
                    } else {
                        mFreeClassDetailAdapter.setDownloadButton(View.VISIBLE, false);
                    }
                }

                break;
            // Used for paused downloads with reasons 1 to 3. It keeps the cancel listener and the
            // pulse but, unlike MEDIA_DOWNLOADING, leaves the background and the adapter's button
            // as they were.
            case WAITING:
                mDownloadProgress.setVisibility(View.VISIBLE);
                mStartClassButton.setOnClickListener(mCancelDownloadListener);
                mStartClassText.setText(mRes.getString(R.string.waiting));
                setButtonAnimation(true);
                updateGearStatus(VideoPlayerFragment.PlaybackState.BUFFERING);
                break;
            // Hides the start button, the download button and the activity's share action, and
            // shows the blocked message instead.
            case PARTNER_BLOCKED:
                mPartnerBlockedText.setVisibility(View.VISIBLE);
                mStartClassButton.setVisibility(View.GONE);
                if(mFreeClassDetailAdapter != null) {
                    mFreeClassDetailAdapter.setDownloadButton(View.GONE, false);
                }
                hideShareButton();
                break;
            // Brings back the start button, the download button and the share action.
            case PARTNER_NOT_BLOCKED:
                mStartClassButton.setVisibility(View.VISIBLE);

                if(mFreeClassDetailAdapter != null) {
                    if (Utilities.FileUtils.checkLocalFileAndUpdate(mClassInformation.video, mActivity)) {
                        mFreeClassDetailAdapter.setDownloadButton(View.VISIBLE, true);
                    } else {
                        mFreeClassDetailAdapter.setDownloadButton(View.VISIBLE, false);
                    }
                }

                showShareButton();
                break;

            default:
                break;
        }
    }

    //FUNCTIONS TO GET, POST or CONFIGURE THE INFORMATION OF THE CLASS
    private void loadClassInformation() {
        // Does nothing while the activity is finishing. Otherwise the progress dialog shows, and
        // cancelling it closes the screen. With a video present, the receiver is registered, and
        // the initial button mode depends on whether the service is already downloading this
        // media. Two requests then start: customer products, whose listener dismisses the dialog
        // and applies the partner mode, and class statistics. Without class information or video,
        // a toast is shown and the activity finishes.
        if (!mActivity.isFinishing()) {
            mDialog.show();

            if (mClassInformation != null && mClassInformation.video != null) {
                // The dialog cannot be closed by an outside tap; a back press cancels it, and that
                // closes the whole screen.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        FreeClassDetailFragment.this.close();
                    }
                });
                // Registered on each service connection and unregistered in onStop, so
                // registrations stay paired.
                startListenDownloadChanges();

                // Load local path if needed
                Utilities.FileUtils.checkLocalFileAndUpdate(mClassInformation.video, mActivity);
                // A download that is still running, for example after the screen was stopped and
                // started again, reopens in the downloading mode.
                if(mDownloadService != null && mDownloadService.isDownloading(mClassInformation.video.mediaId)){
                    updateActionButton(MEDIA_DOWNLOADING);
                }else{
                    updateActionButton(START_CLASS);
                }

                // The dialog shown above is dismissed by this listener, not by the statistics
                // request.
                mCustomerProductsManager.getCustomerProducts(getListenerForCheckPartnerStatus());

                mFeedbackManager.getClassFeedback(mClassInformation.id, new OperationListener<FreeClassInformation.ClassStatistics>() {
                    @Override
                    public void onSuccess(FreeClassInformation.ClassStatistics classStatistics) {
                        // Results that arrive after the fragment is detached are dropped.
                        if (isAdded()) {
                            // Held per instance, so another class's screen never sees these.
                            mClassStatistics = classStatistics;
                            if (mFreeClassDetailAdapter != null) {
                                mFreeClassDetailAdapter.updateClassStatistics(mClassStatistics);
                            }
                        }
                    }

                    @Override
                    public void onError(OperationError error) {
                        // On failure the statistics stay null and the adapter keeps whatever it
                        // was built with.
                        BTLiveLog.error(
                                "Failed loading class statistics for class: "+ mClassInformation.activityName);
                    }

                    @Override
                    public void onCancel() { }

                    @Override
                    public void onProgressUpdate(int percent) { }
                });
            } else {
                // Dismissed here because the partner check, which dismisses it on the other path,
                // is never started on this one.
                mDialog.dismiss();

                if (isAdded()) {
                    Utilities.showToast(getString(R.string.class_information_error), mActivity);
                }

                close();
            }
        }
    }

    //Get commentaries
    private void getCommentaries(final String classId, final Long olderThan, final boolean dismissDialog){
        // A zero olderThan means the first page, and the add-commentary row shows loading until
        // the result arrives. Both calls in this class pass false for dismissDialog, so these
        // callbacks leave mDialog alone.
        if(mFreeClassDetailAdapter != null && olderThan == 0)
            mFreeClassDetailAdapter.updateAddCommentaryText(mRes.getString(R.string.loading));
        mCommentaryManager.getCommentaries(new OperationListener<PaginatedCommentary>() {
            @Override
            public void onSuccess(PaginatedCommentary result) {
                if(dismissDialog){
                    mDialog.dismiss();
                }

                mPaginatedCommentary = result;
                // olderThan 0 clears the list; a positive timestamp from See more keeps the rows
                // already shown.
                updateCommentaries(olderThan <= 0L);
                if(mFreeClassDetailAdapter != null && isAdded()) {
                    mFreeClassDetailAdapter.seeMoreButtonEnabled(true);
                    mFreeClassDetailAdapter.updateSeeMoreText(getString(R.string.see_more));
                    // An empty result page switches the row to the invitation to add the first
                    // commentary.
                    mFreeClassDetailAdapter.updateAddCommentaryText(
                            (result.getCommentaryList().size() > 0) ?
                                    mRes.getString(R.string.add_commentary) :
                                    mRes.getString(R.string.add_the_first_commentary));
                }
            }

            @Override
            public void onError(OperationError error) {
                if(mFreeClassDetailAdapter != null && isAdded()) {
                    mFreeClassDetailAdapter.updateSeeMoreText(getString(R.string.see_more));
                    mFreeClassDetailAdapter.seeMoreButtonEnabled(true);
                    mFreeClassDetailAdapter.updateAddCommentaryText(mRes.getString(R.string.loading));
                }
            }

            @Override
            public void onCancel() {
                if(mFreeClassDetailAdapter != null && isAdded()) {
                    mFreeClassDetailAdapter.updateSeeMoreText(getString(R.string.see_more));
                    mFreeClassDetailAdapter.seeMoreButtonEnabled(true);
                    mFreeClassDetailAdapter.updateAddCommentaryText(mRes.getString(R.string.add_the_first_commentary));
                }
            }

            @Override
            public void onProgressUpdate(int percent) {

            }
        }, classId, olderThan);
    }

    //Send commentary
    private void sendCommentary(final Dialog dialog, String classId, String text){
        // The shared progress dialog covers the request. On success both dialogs close, the new
        // commentary is inserted and the add-commentary text is refreshed. On error or cancel only
        // the progress dialog closes, so the input dialog keeps its text for another try. Error
        // 412 shows the limit-exceeded dialog, any other code a toast, and nothing is shown once
        // the fragment is detached.
        mDialog.show();
        mCommentaryManager.sendCommentary(new OperationListener<Commentary>() {
            @Override
            public void onSuccess(Commentary result) {
                dialog.dismiss();
                mDialog.dismiss();
                mFreeClassDetailAdapter.insertCommentary(result);
                mFreeClassDetailAdapter.checkAddCommentaryText();
            }

            @Override
            public void onError(OperationError error) {
                mDialog.dismiss();

                if(isAdded()){
                    switch (error.getError()) {
                        case 412:
                            new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                                    .setMessage(R.string.commentary_limit_exceeded)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .show();
                            break;
                        default:
                            Utilities.showToast(R.string.add_commentary_error, mActivity);
                            break;
                    }
                }
            }

            @Override
            public void onCancel() {
                mDialog.dismiss();
            }

            @Override
            public void onProgressUpdate(int percent) {

            }
        }, classId, text);
    }

    //Reply commentary
    private void replyCommentary(final Dialog dialog, String classId, String text, final Long userId, final Long date){
        // Follows the same flow as sendCommentary, but success inserts the reply under the
        // commentary identified by date. The manager takes date before userId, the reverse of this
        // method's parameter order.
        mDialog.show();
        mCommentaryManager.replyCommentary(new OperationListener<Commentary>() {
            @Override
            public void onSuccess(Commentary result) {
                dialog.dismiss();
                mDialog.dismiss();
                mFreeClassDetailAdapter.insertCommentaryReply(result, date);
            }

            @Override
            public void onError(OperationError error) {
                mDialog.dismiss();

                if(isAdded()){
                    switch (error.getError()) {
                        case 412:
                            new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                                    .setMessage(R.string.commentary_limit_exceeded)
                                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                                    .show();
                            break;
                        default:
                            Utilities.showToast(R.string.add_commentary_error, mActivity);
                            break;
                    }
                }
            }

            @Override
            public void onCancel() {
                mDialog.dismiss();
            }

            @Override
            public void onProgressUpdate(int percent) {

            }
        }, classId, text, date, userId);
    }

    //Like commentary
    private void likeCommentary(String classId, final int groupPosition, final int childPosition, final Long userId, final Long date){
        // On success, the returned commentary replaces the liked one at its group and child
        // positions; on error, a dialog is shown while the fragment is still attached.
        mDialog.show();
        mCommentaryManager.likeCommentary(new OperationListener<Commentary>() {
            @Override
            public void onSuccess(Commentary result) {
                mDialog.dismiss();
                updateCommentary(result, groupPosition, childPosition);
            }

            @Override
            public void onError(OperationError error) {
                mDialog.dismiss();

                if(isAdded()){
                    new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                            .setMessage(R.string.like_commentary_error)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgressUpdate(int percent) {

            }
        }, classId, date, userId);
    }

    //Report commentary
    private void reportCommentary(String classId, Long date, final int groupPosition, final int childPosition, Long userId){
        // Follows the same flow as likeCommentary; the returned commentary replaces the reported
        // one at its positions.
        mDialog.show();
        mCommentaryManager.reportCommentary(new OperationListener<Commentary>() {
            @Override
            public void onSuccess(Commentary result) {
                mDialog.dismiss();
                updateCommentary(result, groupPosition, childPosition);
            }

            @Override
            public void onError(OperationError error) {
                mDialog.dismiss();

                if(isAdded()) {
                    new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                            .setMessage(R.string.report_commentary_error)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .show();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgressUpdate(int percent) {

            }
        }, classId, date, userId);
    }

    // The following method returns the listener used to check if the partner is blocked.
    private OperationListener<List<CustomerProduct>> getListenerForCheckPartnerStatus() {
        // Each call builds a listener with its own partner validation dialog, created when
        // loadClassInformation requests customer products. A progress value of 200 swaps the
        // generic progress dialog for the validation dialog. On success, a partner status of 1
        // blocks the class and any other value unblocks it. On error, a non-cancelable dialog
        // closes the screen, unless the status is -1; in that case the dialogs just close and the
        // screen stays.
        return new OperationListener<List<CustomerProduct>>() {
            private BTProgressDialogPartnerValidation mBTProgressDialogPartnerValidation = new BTProgressDialogPartnerValidation(mActivity);
            @Override
            public void onSuccess(List<CustomerProduct> customerProducts) {
                mDialog.dismiss();
                mBTProgressDialogPartnerValidation.dismiss();
                if(Utilities.PartnerUtils.getPartnerStatus(1, mActivity) == 1) {
                    updateActionButton(PARTNER_BLOCKED);
                }
                else
                {
                    updateActionButton(PARTNER_NOT_BLOCKED);
                }
            }

            @Override
            public void onError(OperationError error) {
                BTLiveLog.error("FreeClassDetailFragment: Error checking partner status. Err=" + error.getError());
                mDialog.dismiss();
                mBTProgressDialogPartnerValidation.dismiss();
                // With a status of -1 no dialog appears, and the start button keeps the mode
                // loadClassInformation gave it.
                if(Utilities.PartnerUtils.getPartnerStatus(1, mActivity) != -1) {
                    new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                            .setTitle(R.string.dialog_error_tim_access_title)
                            .setMessage(R.string.dialog_error_tim_access_message)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    close();
                                }
                            }).show();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onProgressUpdate(int percent) {
                switch (percent) {
                    case 200:
                        // Skipped while the activity is finishing, so no dialog is shown on a
                        // closing window.
                        if(!mActivity.isFinishing()) {
                            mDialog.dismiss();
                            mBTProgressDialogPartnerValidation.show();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Each call registers a new receiver and replaces the field, so it must be paired with
     * stopListenDownloadChanges; onStop makes that call before the next connection calls this
     * again. The five action strings must match the broadcasts exactly, spelling included.
     */
    private void startListenDownloadChanges(){
        mDownloadReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("action_freeclass_download_paused");
        intentFilter.addAction("action_freeclass_download_progress");
        intentFilter.addAction("action_freeclass_download_completed");
        intentFilter.addAction("action_freeclass_download_failed");
        intentFilter.addAction("action_freeclass_download_canceld");

        mActivity.registerReceiver(mDownloadReceiver, intentFilter);
    }

    /**
     * Requires the service to have connected at least once. The file check afterwards refreshes
     * the video's local path after the cancel; the button is reset by the receiver's cancelled
     * case, not here.
     */
    private void stopDownloadingMedia() {
        mDownloadService.cancelDownload(mClassInformation.video.mediaId);

        // Update local path
        Utilities.FileUtils.checkLocalFileAndUpdate(mClassInformation.video, mActivity);
    }

    /**
     * The null check lets onStop run even when the service never connected and nothing was
     * registered.
     */
    private void stopListenDownloadChanges(){
        if(mDownloadReceiver != null) {
            mActivity.unregisterReceiver(mDownloadReceiver);
        }
        mDownloadReceiver = null;
    }

    /**
     * Handles broadcasts only for this class's media: the media extra's id must equal the class
     * video's id, and broadcasts about other downloads are ignored.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Media media = intent.getParcelableExtra("media");
            if (media != null && media.mediaId != null &&
                    mClassInformation.video.mediaId != null && media.mediaId.equals(mClassInformation.video.mediaId)) {
                String action = intent.getAction();
                switch (action) {
                    case "action_freeclass_download_paused":
                        // Reasons 1, 2 and 3 all show the waiting mode with cancelling still
                        // available. Any other reason, including a missing extra read as -1,
                        // counts as a failure and gets a toast and the start mode.
                        int errorReason = intent.getIntExtra("reason", -1);
                        if(errorReason == 2){
                            updateActionButton(WAITING);
                        }else if(errorReason == 1){
                            updateActionButton(WAITING);
                        }else if(errorReason == 3){
                            updateActionButton(WAITING);
                        }else{
                            Utilities.showToast(R.string.error_file_download_failed, mActivity);
                            updateActionButton(START_CLASS);
                        }
                        break;
                    case "action_freeclass_download_progress":
                        // Sets the downloading mode again on every broadcast, then converts bytes
                        // to a percentage: 2,500,000 of 10,000,000 gives 0.25, shown as 25. Both
                        // extras are ints, which limits them to the int range.
                        updateActionButton(MEDIA_DOWNLOADING);
                        int totalSize = intent.getIntExtra("file_total_size_in_bytes", 0);
                        int downloadProgress = intent.getIntExtra("download_progress", 0);
                        float progress = (float) downloadProgress / (float)totalSize;
                        Utilities.setSmoothProgress(mDownloadProgress, (int) (progress * 100));
                        break;
                    case "action_freeclass_download_completed":
                        // Logs the download, restores the start mode and sends feedback "3" for
                        // this class.
                        logDownloadCompleted();
                        updateActionButton(START_CLASS);
                        // Send Feedback This Class will be Downloaded
                        sendFeedback(mClassId, "3");
                        break;
                    case "action_freeclass_download_failed":
                        // A failed download shows a toast and returns to the start mode, so the
                        // user can start or download again.
                        Utilities.showToast(R.string.error_file_download_failed, mActivity);
                        updateActionButton(START_CLASS);
                        break;
                    case "action_freeclass_download_canceld":
                        updateActionButton(START_CLASS);
                        break;
                }
            }
        }
    }

    /**
     * Updates the stored user's profile and sends the start event; both start paths call it.
     */
    private void sendStartClassEvents() {
        BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
        MixPanelUtilities.updateMixPanelProfileClassStarted(mMixPanelApi, user);
        Utilities.GAUtils.sendAnalyticsDataEvent(mActivity,
                "collective classes - " + mClassName,
                "start",
                mClassName,
                Utilities.GAUtils.getCustomMetricsMap(
                        8, mClassInformation.teacher));
    }

    /**
     * Proceed stores the cellular permission, so onDownloadClick skips this dialog from then on,
     * and it starts the same download and watermark prefetch as the direct path. Download later
     * only closes the dialog.
     */
    private void showMobileNetworkWarningDialog() {
        new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                .setTitle(mRes.getString(R.string.dialog_generic_title))
                .setMessage(mRes.getString(R.string.freeclass_download_over_mobile_network_warning))
                .setPositiveButton(mRes.getString(R.string.proceed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Store user preference to allow download over mobile networks
                        Utilities.DownloadUtils.setDownloadOverCellularNetworkAllowed(mActivity, true);

                        // Start download media
                        mMediaDownloadManager.startDownloadMedia(mClassInformation.video, mActivity);
                        updateActionButton(MEDIA_DOWNLOADING);

                        if ((mClassInformation != null) && (mClassInformation.advertising != null)) {
                            if (mClassInformation.advertising.useWatermark && !mClassInformation.advertising.partnerWatermark.isEmpty()) {
                                Picasso.with(mActivity)
                                        .load(mClassInformation.advertising.partnerWatermark)
                                        .fetch();
                            }
                        }
                    }
                })
                .setNegativeButton(mRes.getString(R.string.download_later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing.
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * After ParQ returns OK, the connection check runs again, the current gear video is set to
     * state 2 and shown, and the player opens as in verifyNeedParQAndOpenActivity but without the
     * share extra. Any other ParQ result does nothing. After the player closes, the access status
     * is fetched and stored. When access is denied and the player was not left with back, the
     * original flow is cleared and the disclosure flow starts; on error, the last stored status
     * decides.
     */
    @Override
    public void onActivityResult(final int requestCode,int resultCode,Intent data) {
        if (requestCode == PARQ_ACTIVITY_FREE_CLASS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if  (!Utilities.NetworkUtils.isConnectionAvailable(mActivity) && TextUtils.isEmpty(mClassInformation.video.localPath)) {
                    Utilities.showToast(getString(R.string.error_no_connection_available_class), mActivity);
                } else {
                    // The current video is the one gearSetup stored on an earlier resume; this
                    // runs before onResume calls gearSetup again.
                    GroupClassVideo video = QuabeNexHelper.getCurrentGroupClassVideo();
                    video.setState(2);
                    QuabeNexHelper.setCurrentState(13, video);
                    ServiceFactory.getInstance().getGearService().showGroupClassDetail(video);

                    Intent main = new Intent(mActivity, VideoPlayerActivity.class);
                    main.putExtra("class_information", mClassInformation);

                    BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
                    MixPanelUtilities.logStartCollectiveClass(mMixPanelApi, mClassInformation, user);
                    sendStartClassEvents();
                    startActivityForResult(main, VIDEO_PLAYER_REQUEST_CODE);
                }
            }
        } else if (requestCode == VIDEO_PLAYER_REQUEST_CODE) {
            mFreeClassManager.getAccessStatus(new OperationListener<FreeClassAccessStatus>() {
                @Override
                public void onSuccess(FreeClassAccessStatus status) {
                    if (isAdded()) {
                        // The fetched status is stored first, so the error branch below can fall
                        // back to it on a later failure.
                        Utilities.FreeClassUtils.storeStatus(status, getActivity());

                        // The disclosure flow is not started when the player was left with back pressed
                        if (!status.canAccess && resultCode != VIDEO_PLAYER_RESULT_BACK_PRESSED) {
                            mFlowManager.saveOriginalFlow(null);

                            mFlowManager.startFreeClassDisclosure();
                        }
                    }
                }

                @Override
                public void onError(OperationError error) {
                    // Without a fresh status, the stored one decides whether the disclosure flow
                    // is needed.
                    if (isAdded() && !Utilities.FreeClassUtils.getStatus(getActivity()).canAccess) {
                        // The disclosure flow is not started when the player was left with back pressed
                        if (resultCode != VIDEO_PLAYER_RESULT_BACK_PRESSED) {
                            mFlowManager.saveOriginalFlow(null);

                            mFlowManager.startFreeClassDisclosure();
                        }
                    }
                }

                @Override
                public void onCancel() { }

                @Override
                public void onProgressUpdate(int percent) { }
            });
        }
    }

    /**
     * Sends a state to the gear only when it differs from previousState; after a BUFFERING update,
     * for example, two PAUSED updates send a single pause. BUFFERING sets video state 4 and loads
     * the video, while PAUSED and IDLE set state 2 and pause at 0. Any other state only updates
     * previousState and shows the detail. It works on the video that gearSetup stored.
     */
    private void updateGearStatus(VideoPlayerFragment.PlaybackState playBackState) {
        GroupClassVideo video = QuabeNexHelper.getCurrentGroupClassVideo();
        if (previousState != playBackState) {
            previousState = playBackState;
            switch (playBackState) {
                case BUFFERING:
                    video.setState(4);
                    QuabeNexHelper.setCurrentState(13, video);
                    ServiceFactory.getInstance().getGearService().loadGroupClassVideo();
                    break;
                case PAUSED:
                case IDLE:
                    video.setState(2);
                    QuabeNexHelper.setCurrentState(13, video);
                    ServiceFactory.getInstance().getGearService().pauseGroupClassVideo(0f);
                    break;
            }
            // Runs after every state change, so the gear redraws the detail with the video's new
            // state.
            ServiceFactory.getInstance().getGearService().showGroupClassDetail(video);
        }
    }

    /**
     * Finishes the host activity, which also removes this fragment.
     */
    private void close() {
        mActivity.finish();
    }

    /**
     * The share action belongs to the activity, so the partner modes toggle it there.
     */
    private void hideShareButton() {
        mActivity.hideShareButton();
    }

    private void showShareButton() {
        mActivity.showShareButton();
    }

    /**
     * It shows a share dialog.
     */
    @Override
    public void onShareClick() {
        // Tells the gear that the user is sharing, then builds the text and link from the share
        // type of the class reference and opens a chooser with the text, a newline and the link as
        // plain text. Analytics are sent after the chooser starts.
        ServiceFactory.getInstance().getGearService().setUserSharing();
        String msg = Utilities.StringUtils.getShareText(mActivity, Utilities.ShareUtils.getShareType(mClassInformation.reference));
        String link = Utilities.UrlUtils.getShareURL(mActivity, Utilities.ShareUtils.getShareType(mClassInformation.reference));

        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg + "\n" + link);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_social_media)));
        LocalyticsHelper.sendFreeClassSharedEvent(null);

        // Send tracker event
        Utilities.ShareUtils.sendShareGA(mActivity,
                Utilities.ShareUtils.getShareType(mClassInformation.reference),
                mTeacherName, mClassName);
    }

    /**
     *  Sends the given feedback opinion for a free class.
     * @param currentClassID
     * @param opinion
     */
    private void  sendFeedback(final String currentClassID,final String opinion){
        // Uses a separate manager from mFeedbackManager, which is the one onDetach cancels; the
        // result is only logged.
        final FeedbackManager feedbackManager = new FeedbackManager(mActivity);
        feedbackManager.sendFreeClassFeedback(currentClassID, opinion, new OperationListener<String>() {
            @Override
            public void onSuccess(String result) {
                BTLiveLog.info("Feedback sent successfully");
            }

            @Override
            public void onProgressUpdate(int percent) {

            }

            @Override
            public void onError(OperationError error) {
                BTLiveLog.error("Feedback error: " + error.getErrors().toString());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sends the downloaded event only when class information is present.
     */
    private void  logDownloadCompleted(){
        if(mClassInformation != null)
            LocalyticsHelper.sendGroupClassDownloadedEvent(mClassInformation);
    }


    /**
     * Publishes this class to the gear service and points its back and start commands at this
     * fragment. The duration is converted from minutes to milliseconds: 45 minutes gives
     * 2,700,000. The gear callbacks move to the UI thread because they press back and start
     * activities.
     */
    private void gearSetup()
    {
        if (mClassInformation == null) {
            return;
        }
        // categoryId is parsed outside the try, so a non-numeric value is not caught here. Inside
        // the try, a failure in any setter skips the setters after it, while the video is still
        // published.
        GroupClassVideo video = new GroupClassVideo(Integer.valueOf(mClassInformation.categoryId));
        try {
            video.setCalories(Integer.valueOf(mClassInformation.caloriesSpent));
            video.setMinutes(mClassInformation.duration);
            video.setDescription(mClassInformation.description);
            video.setDuration(mClassInformation.duration * 60 * 1000);
            video.setInstructor(new Instructor(mClassInformation.teacher, mClassInformation.cref));
            video.setTitle(mClassInformation.activityName);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Keeps the gear in buffering state 4 when the screen resumes while a download is shown as
        // running.
        if(previousState == VideoPlayerFragment.PlaybackState.BUFFERING){
            video.setState(4);
        }

        // Stored globally, so updateGearStatus and onActivityResult later change the state of this
        // same video object.
        QuabeNexHelper.setCurrentGroupClassVideo(video);
        QuabeNexHelper.setCurrentState(13, video);
        ServiceFactory.getInstance().getGearService().showGroupClassDetail(video);
        ServiceFactory.getInstance().getMobileService().setOnGearHardwareCommandListener(
                new OnGearHardwareCommandListenerBase() {
                    @Override
                    public void onPressBackButton() {
                        // Checked because the command can arrive after the fragment is detached.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().onBackPressed();
                                }
                            });
                        }
                    }
                });

        // A start command from the gear follows the same path as tapping the start button.
        ServiceFactory.getInstance().getMobileService().setOnGroupClassesCommandPlayListener(new OnGroupClassesCommandPlayListener() {
            @Override
            public void onStartGroupClass() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verifyNeedParQAndOpenActivity();
                        }
                    });
                }
            }
        });
    }

    /**
     * While this class's download runs, back asks for confirmation and returns true, so the
     * activity stays open for now. Yes finishes the activity, and onDestroy then cancels the
     * download. Otherwise it returns false and leaves back to the activity.
     */
    @Override
    public boolean onBackPressed() {
        boolean consumed = false;
        if (mDownloadService != null && mDownloadService.isDownloading(mClassInformation.video.mediaId)) {
            new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                    .setTitle(mRes.getString(R.string.dialog_generic_title))
                    .setMessage(mRes.getString(R.string.alert_download_cancel_message))
                    .setPositiveButton(mRes.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mActivity.finish();
                        }
                    })
                    .setNegativeButton(mRes.getString(R.string.no), null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
            consumed = true;
        }

        return consumed;
    }
}
