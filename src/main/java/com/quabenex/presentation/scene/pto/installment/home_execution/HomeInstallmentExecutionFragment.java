/*
 * Runs the screen where a user works through an installment, with a video player, a scrolling list
 * of exercise sets, a feedback dialog, a rest dialog and a finish confirmation. The presenter is
 * injected in onCreate, and onCreateView binds the views, requests the execution and wires the
 * controls. The presenter answers through the view methods here (showExecutionData,
 * showExecutionContent, showSetSelected and the rest), while taps on the player, the list and the
 * dialogs go back to it as events. The dialogs, the raw-resource player, the orientation listener
 * and the list scroller are built in onAttach, so they exist before any view callback runs.
 * Rotating to landscape switches the player to fullscreen, and onDetach releases the players, the
 * listener and the presenter.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;
import app.log.PicassoHelper;
import app.navigation.ActivityNavigator;
import app.ui.PickerAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.common.ui.VideoPlayerView;
import com.quabenex.presentation.scene.pto.training_music_player.TrainingMusicPlayerActivity;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import component.api.ComponentProvider;

import java.util.List;

import com.quabenex.presentation.common.base.BaseFragment;

public class HomeInstallmentExecutionFragment extends BaseFragment
        implements ComponentProvider<HomeInstallmentExecutionComponent>, HomeInstallmentExecutionView {

    /**
     * Emits one Empty each time the save menu item is chosen, and is exposed untyped through
     * getActionEvents for listeners outside the fragment.
     */
    private final PublishRelay actionEvents = PublishRelay.create();
    @BindView(R.id.calories_text_view)
    TextView mCaloriesTextView;
    @BindView(R.id.duration_text_view)
    TextView mDurationTextView;
    @BindView(R.id.exercise_count_text_view)
    TextView mExerciseCountTextView;
    @BindView(R.id.list_sets_feedback)
    RecyclerView mExercisesRecyclerList;
    @BindView(R.id.installment_summary_layer)
    FrameLayout mInstallmentSummaryLayer;
    @BindView(R.id.playerAndProgressContainer)
    RelativeLayout mPlayerAndProgressContainer;
    @BindView(R.id.set_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.summary_layer_background)
    ImageView mSummaryLayerBackgroundView;
    @BindView(R.id.videoPlayerView)
    VideoPlayerView mVideoPlayerView;
    /**
     * Neither adapter nor presenter is assigned in this class; getComponent().inject(this) in
     * onCreate is the step that comes before their first use.
     */
    HomeInstallmentExecutionAdapter adapter;
    HomeInstallmentExecutionPresenter presenter;
    /**
     * Plays the bundled raw resource when a rest ends. It is built in initPlayer and set to null
     * by releasePlayer.
     */
    private com.google.android.exoplayer2.SimpleExoPlayer player;
    private HomeInstallmentExecutionFeedbackDialog feedbackDialog;
    /**
     * Entry currently open in the feedback dialog, set by showSetSelected. Feedback updates are
     * dropped while it is null, and starting or stopping training sends -1 in its place.
     */
    private SetEntry selectedSet;
    private HomeInstallmentExecutionComponent component;
    /**
     * Read from the arguments in onCreate and 0 when there are none; only -1 skips loading in
     * onCreateView.
     */
    private int installmentId;
    /**
     * One instance is reused for every scroll in showExecutionContent and is given a new target
     * each time.
     */
    private RecyclerView.SmoothScroller scroller;
    private LinearLayoutManager layoutManager;
    private HomeInstallmentExecutionCircuitRestDialog restDialog;
    private Dialog alertDialog;
    /**
     * Set by setFullscreen after each layout switch and cleared by the orientation listener once
     * it hands rotation back to the sensor.
     */
    boolean autoRotateEnabled = false;
    private boolean fullscreen = false;
    private OrientationEventListener orientationListener;

    /**
     * Landscape makes the player container fill its parent, hides the action bar and enters
     * immersive mode. Portrait restores a 214dp container height and shows the action bar again.
     * The dip value is converted with the display density, so 214dp at density 3.0 gives 642
     * pixels.
     */
    private void setFullscreen(boolean fullscreen) {
        // Stored first so that refreshFullscreen, run on resume and on focus events, reapplies the
        // same mode.
        this.fullscreen = fullscreen;
        int targetHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 214, getResources().getDisplayMetrics());

        // The action bar is only reachable when the host is a ToolbarActivity; otherwise only the
        // layout and the system UI change.
        ActionBar actionBar = null;
        if (getActivity() != null && getActivity() instanceof ToolbarActivity) {
            actionBar = ((ToolbarActivity) getActivity()).getSupportActionBar();
        }

        ViewGroup.LayoutParams layoutParams = mPlayerAndProgressContainer.getLayoutParams();

        if (fullscreen) {
            enterImmersiveMode();

            if (actionBar != null && actionBar.isShowing()) {
                actionBar.hide();
            }

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            enterFullScreen();

            if (actionBar != null && !actionBar.isShowing()) {
                actionBar.show();
            }

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = targetHeight;

        }

        // The LayoutParams object is changed in place, which does not start a layout pass by
        // itself.
        mPlayerAndProgressContainer.requestLayout();

        // Arms the orientation listener, so an orientation forced by the expand or collapse
        // buttons is released to the sensor once the device is really held that way.
        autoRotateEnabled = true;
    }

    /**
     * Wires the list and the player controls to the presenter. It needs bound views and the
     * injected adapter, so it runs at the end of onCreateView, and every subscription goes through
     * addDisposable.
     */
    private void subscribeEvents() {
        mExercisesRecyclerList.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        // The layout manager is kept in a field because showExecutionContent starts its smooth
        // scrolls through it.
        mExercisesRecyclerList.setLayoutManager(layoutManager);

        // Skipping forward or back, and the end of playback below, each send the current watched
        // percentage in a MoveSetEvent.
        addDisposable(mVideoPlayerView.getSkipForwardClicks().subscribe(o -> presenter.moveToNextSet(new MoveSetEvent(mVideoPlayerView.getWatchedPercentage()))));
        addDisposable(mVideoPlayerView.getSkipBackClicks().subscribe(o -> presenter.moveToPreviousSet(new MoveSetEvent(mVideoPlayerView.getWatchedPercentage()))));

        addDisposable(mVideoPlayerView.getExpandClicks().subscribe(o -> {
            if (isAdded() && !isRemoving() && getActivity() != null) {
                // Only requests landscape; the fullscreen layout then comes from
                // onConfigurationChanged.
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }));

        addDisposable(mVideoPlayerView.getCollapseClicks().subscribe(o -> {
            if (isAdded() && !isRemoving() && getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }));

        addDisposable(mVideoPlayerView.getPlaybackEndedEvents().subscribe(o -> presenter.moveToNextSet(new MoveSetEvent(mVideoPlayerView.getWatchedPercentage()))));

        // Tapping the summary layer hides it and replays the current video from the start.
        addDisposable(v5.RxView.clicks(mInstallmentSummaryLayer).subscribe(o -> {
            mInstallmentSummaryLayer.setVisibility(View.GONE);
            mVideoPlayerView.seekTo(0L);
            mVideoPlayerView.play();
        }));

        // An item with no entries is skipped. Otherwise the first entry of the tapped item is
        // selected. Playback is paused as each click passes through.
        io.reactivex.Observable<SelectSetEvent> selections = adapter.getExerciseClicks().filter(o -> {
            List<SetEntry> list = ((SetItem) o).entries;
            return list != null && list.size() > 0;
        }).map(o -> new SelectSetEvent(mVideoPlayerView.getWatchedPercentage(), (SetEntry) ((SetItem) o).entries.get(0))
        ).doOnNext(o -> mVideoPlayerView.pauseNow());

        addDisposable((selections.subscribe(presenter::selectSet)));
        // Finishing from the list only asks for confirmation; the finish work runs in
        // onFinishConfirmed through the dialog's positive button.
        addDisposable(adapter.getFinishClicks().subscribe(o -> alertDialog.show()));

        // The starting configuration never reaches onConfigurationChanged, so a view created in
        // landscape goes fullscreen here.
        applyInitialOrientation();
    }

    /**
     * Builds an ExoPlayer for the bundled raw resource and holds playback back (playWhenReady
     * false) until a rest dialog finishes. Extension renderer mode 0 is
     * EXTENSION_RENDERER_MODE_OFF. If opening the raw data source throws, the exception is only
     * printed, and the player stays built without a media source.
     */
    private void initPlayer() {
        try {
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(getContext());
            renderersFactory.setExtensionRendererMode(0);
            player = new com.google.android.exoplayer2.SimpleExoPlayer.Builder(getContext(), renderersFactory).setTrackSelector(new DefaultTrackSelector()).build();
            Uri rawUri = RawResourceDataSource.buildRawResourceUri(R.raw.zoom);
            RawResourceDataSource rawDataSource = new RawResourceDataSource(getContext());
            rawDataSource.open(new DataSpec(rawUri));
            player.setPlayWhenReady(false);

            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory(), new DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(rawUri));
            player.setMediaSource(mediaSource);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
    }

    private void applyInitialOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(true);
        }
    }

    /**
     * The arguments should carry INSTALLMENT_ID_KEY, which onCreate reads.
     */
    public static HomeInstallmentExecutionFragment newInstance(Bundle args) {
        HomeInstallmentExecutionFragment fragment = new HomeInstallmentExecutionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void releasePlayer() {
        // The field is set to null after release, so a second call does nothing.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void releaseVideo() {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.release();
        }
    }

    @Override
    public void showSetSelected(SetSelectedEvent event) {
        selectedSet = event.entry;
        mVideoPlayerView.pause();
        feedbackDialog.showFeedback(event.entry);
    }

    @Override
    public void navigateBack() {
        // Covers the player with the summary layer on a solid colour, which replaces the image
        // loaded in showExecutionData; tapping the layer replays the video.
        PicassoHelper.fromResource(R.color.exercise_row_closed_background).into(mSummaryLayerBackgroundView);
        mInstallmentSummaryLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshView() {
        // Redraws the feedback dialog from selectedSet, the entry last passed to showSetSelected.
        feedbackDialog.bindFeedback(selectedSet);
    }

    @Override
    public void showExecutionContent(ExecutionContent content) {
        // Both dialogs are closed before new content arrives, even when the content turns out to
        // be null.
        if (feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }

        if (restDialog.isShowing()) {
            restDialog.dismiss();
        }

        // Null content or a null item changes nothing beyond the dialogs closed above.
        if (content != null && content.item != null) {
            scroller.setTargetPosition(adapter.findItemPosition(content.item));
            layoutManager.startSmoothScroll(scroller);

            // A fresh start hides the summary layer; resumed content leaves it as it is.
            if (content.resumed == false) {
                mInstallmentSummaryLayer.setVisibility(View.GONE);
            }

            FirebaseCrashlytics.getInstance().log("HomeInstallment calling playVideo");

            VideoPlayerView.VideoSource videoSource = new VideoPlayerView.VideoSource(content.videoSource.url, content.videoSource.label);
            VideoPlayerView.VideoSource audioSource = new VideoPlayerView.VideoSource(content.audioSource.url, content.audioSource.label);

            // The third argument is false only when the content is resumed while the summary layer
            // is still visible; for example, resumed=false always gives true.
            mVideoPlayerView.loadVideo(content.item.video,
                    content.title,
                    !content.resumed || mInstallmentSummaryLayer.getVisibility() == View.GONE,
                    content.setNumber,
                    content.setCount,
                    content.duration,
                    videoSource,
                    audioSource,
                    content.looping,
                    content.resumed
            );

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showGroupEditor(ShowGroupEditorEvent event) {
        adapter.refreshItem(event.group);
    }

    @Override
    public HomeInstallmentExecutionComponent getComponent() {
        // Built once and cached. onCreate calls this before injection, and the parent component
        // receives this fragment and its context.
        if (component != null) return component;

        return component = DaggerHomeInstallmentExecutionComponent.builder()
                .parentComponent(new ExecutionParentComponent(this, getContext()))
                .fragmentModule(getAppComponent())
                .build();
    }

    public Observable getActionEvents() {
        return actionEvents;
    }

    @Override
    public void showMessage(ShowMessageEvent event) {
        // Swaps the feedback dialog for the rest dialog, which shows the message and code for the
        // next exercise.
        if (feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }

        restDialog.showNextExercise(event.message, event.code);
    }

    /**
     * Reapplies only the system UI mode for the stored flag, leaving the layout alone. It runs on
     * resume and on every focus event from HomeInstallmentExecutionActivity.
     */
    protected void refreshFullscreen() {
        if (fullscreen) {
            enterImmersiveMode();
        } else {
            enterFullScreen();
        }
    }

    @Override
    public void showSetContent(ShowSetEvent event) {
        adapter.refreshItem(event.set);
    }

    @Override
    public void showExecutionData(ExecutionData data) {
        setToolbarTitle(data.title);
        mDurationTextView.setText(data.duration);
        mCaloriesTextView.setText(data.calories);
        mExerciseCountTextView.setText(data.exerciseCount);
        adapter.setItems(data.groups);

        presenter.selectSet(new SelectSetEvent(0,
                (SetEntry) stream.ListStreams.of(data.groups)
                        .flatMap(o -> stream.ListStreams.of(((SetGroup) o).sets))
                        .flatMap(o1 -> stream.ListStreams.of(((SetItem) o1).entries))
                        .findFirst()
                        .orElse(null)
        ));

        PicassoHelper.fromUrl(data.imageUrl)
                .into(mSummaryLayerBackgroundView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof HomeInstallmentExecutionActivity) {
            HomeInstallmentExecutionActivity activity = (HomeInstallmentExecutionActivity) context;
            addDisposable(activity.getFocusEvents().subscribe(o -> refreshFullscreen()));
            // Leaving the screen stops training with the selected entry's id, or -1 when no entry
            // is selected.
            addDisposable(activity.getExitEvents().subscribe(o -> presenter.stopTraining(selectedSet != null ? selectedSet.id : -1)));
        }

        feedbackDialog = new HomeInstallmentExecutionFeedbackDialog(getContext());
        restDialog = new HomeInstallmentExecutionCircuitRestDialog(getContext());
        alertDialog =
                new PickerAlertDialog.Builder(context, R.style.AlertDialog_Purchase)
                        .setTitleRes(R.string.execution_alert_title)
                        .setMessageRes(R.string.execution_alert_message)
                        .setPositiveButton(R.string.execution_alert_positive,
                                (dialog, which) -> onFinishConfirmed())
                        .setNegativeButton(R.string.cancelar, null)
                        .build();

        // The rest dialog dismisses itself inside getProceedClicks before this subscriber sees the
        // click.
        addDisposable(restDialog.getProceedClicks().subscribe(e -> presenter.onRestFinished()));
        // When the rest dialog's countdown ends, the player jumps to 900 ms and plays, and the
        // presenter gets a tick of (false, true). The feedback dialog's handler below sends
        // (hasUserChanged(), false) instead.
        addDisposable(restDialog.getRestFinishedEvents().subscribe(e -> {
            player.seekTo(900);
            player.setPlayWhenReady(true);
            presenter.onRestTick(new RestTickEvent(false, true));
        }));

        addDisposable(feedbackDialog.getInputClicks().subscribe(e -> {
            // The raw event is cast to Integer here and to Perception below, and both are dropped
            // while no entry is selected.
            if (selectedSet != null && presenter != null) {
                presenter.updateSetValue(new UpdateSetValueEvent(selectedSet, (Integer) e));
            }
        }));

        addDisposable(feedbackDialog.getPerceptionClicks().subscribe(e -> {
            if (selectedSet != null && presenter != null) {
                presenter.updateSetOption(new UpdateSetOptionEvent(selectedSet, (SetEntry.Perception) e));
            }
        }));

        addDisposable(feedbackDialog.getRestFinishedEvents().subscribe(e -> {
            player.seekTo(900);
            player.setPlayWhenReady(true);

            presenter.onRestTick(new RestTickEvent(feedbackDialog.hasUserChanged(), false));
        }));

        addDisposable(feedbackDialog.getProceedClicks().subscribe(e -> presenter.handleNextStep()));
        initPlayer();

        // Receives the device angle in degrees from the sensor, whether or not the screen itself
        // rotates.
        orientationListener = new OrientationEventListener(getActivity()) {

            // Strict window of amplitude on each side, so target 90 with amplitude 18 accepts 73
            // through 107. There is no wrap past 360, so for target 0 only 0 through 17 match, and
            // ORIENTATION_UNKNOWN (-1) matches too.
            private boolean inRange(int orientation, int target, int amplitude) {
                return (orientation < target + amplitude && orientation > target - amplitude);
            }

            // Hands rotation back to the sensor once the device is held as the screen is shown
            @Override
            public void onOrientationChanged(int orientation) {
                // getActivity() and getResources() are used below, so events are ignored while
                // detached or being removed.
                if (!isAdded() || isRemoving()) return;

                int currentOrientation = getResources().getConfiguration().orientation;

                // Landscape matches angles near 90 or 270, while portrait matches only near 0, so
                // a device held upside down keeps the forced orientation.
                if (autoRotateEnabled &&
                        (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && (inRange(orientation, 90, 18) || inRange(orientation, 270, 18)) ||
                                currentOrientation == Configuration.ORIENTATION_PORTRAIT && inRange(orientation, 0, 18))) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    // Disarmed until the next setFullscreen call, so SENSOR is requested once per
                    // layout switch.
                    autoRotateEnabled = false;
                }
            }
        };
        orientationListener.enable();

        // Scrolls at 300 / densityDpi milliseconds per pixel: 0.625 ms at 480 dpi, so 1000 pixels
        // take about 625 ms. SNAP_TO_START lines the target row up with the top of the list.
        scroller = new LinearSmoothScroller(context) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 300f / displayMetrics.densityDpi;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        if (context instanceof TrainingMusicPlayerActivity) {
            TrainingMusicPlayerActivity activeContent = (TrainingMusicPlayerActivity) context;

            if (activeContent.getInstructorSeekEvents() != null) {
                // Each seek value is divided by 100 to give the video volume, so 75 becomes 0.75.
                addDisposable(activeContent.getInstructorSeekEvents()
                        .map(o -> (int) o / 100f)
                        .subscribe(o -> {
                            if (mVideoPlayerView != null) {
                                mVideoPlayerView.setVolume((float) o);
                            }
                        }));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape switches to fullscreen and any other orientation to the normal layout; either
        // way the orientation listener is armed again.
        setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because onCreateView, which runs later, uses the presenter and the
        // adapter.
        getComponent().inject(this);

        if (getArguments() != null) {
            // getInt gives 0 when the key is absent.
            installmentId = getArguments().getInt("INSTALLMENT_ID_KEY");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_installment_execution, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_installment_execution, container, false);
        ButterKnife.bind(this, view);

        setupActionBar();
        showHomeAsUp();
        applyHomeIndicatorTint();
        configureTransparentToolbar();

        setHasOptionsMenu(true);
        setToolbarAlpha(255);

        // Without a presenter nothing loads or starts. selectedSet is null on first creation, so
        // training then starts with -1.
        if (presenter != null) {
            if (installmentId != -1)
                presenter.loadExecution(new ExecutionRequest(installmentId));

            presenter.startTraining(selectedSet != null ? selectedSet.id : -1);
        }

        // Must follow ButterKnife.bind, since it uses the bound views.
        subscribeEvents();

        return view;
    }

    @Override
    public void onDetach() {
        // Releases the video view and the raw-resource player, stops the orientation listener and
        // destroys the presenter, in that order.
        super.onDetach();
        releaseVideo();
        releasePlayer();

        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Music emits on actionEvents (the music player opens) and still lets the superclass handle the item.
            actionEvents.accept(new Empty());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the fragment is paused; onResume restores only the system UI
        // mode and does not restart the video.
        mVideoPlayerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFullscreen();
    }

    @Override
    public void showProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void navigateToNextSet() {
        // Shows the same confirmation as the list's finish button.
        alertDialog.show();
    }

    @Override
    public void hideLoading() {
        // Opens the finish-training screen, passing a flag read from resources.
        ActivityNavigator.openFinishTraining(getActivity(), getResources().getBoolean(R.bool.shouldRandomizeSubtitle));
    }

    /**
     * Runs from the confirmation dialog's positive button: it pauses the video and asks the
     * presenter to save the rest time for this installment.
     */
    protected void onFinishConfirmed() {

        mVideoPlayerView.pause();
        presenter.saveRestTime(new RestTimeEvent(installmentId));
    }
}
