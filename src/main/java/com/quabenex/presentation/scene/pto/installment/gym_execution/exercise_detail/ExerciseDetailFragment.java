/*
 * Shows one exercise: a player view with merged video and audio tracks, a description and a note
 * row, in a portrait layout and a landscape fullscreen layout. onCreate builds the component,
 * injects the presenter and player, and reads the exercise id from the arguments. onResume pushes
 * that id on the relay returned by loadRequests, and showExercise fills the views and prepares
 * playback. Note-button taps emit the id on the relay from exerciseIdEvents. The fullscreen
 * buttons lock the activity orientation and onConfigurationChanged resizes the player. The
 * orientation listener later unlocks sensor rotation while awaitingSensorRotation is set.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import com.jakewharton.rxrelay2.PublishRelay;
import app.navigation.ActivityNavigator;

import component.api.ComponentProvider;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Timeline;

public class ExerciseDetailFragment extends BaseFragment implements ExerciseDetailView, ComponentProvider {
    /**
     * Set by applyFullscreen after each layout switch, and cleared by the orientation listener
     * once it has handed rotation back to the sensor. Both classes read and write it, so it stays
     * package-private.
     */
    boolean awaitingSensorRotation = false;
    @BindView(R.id.descricao_container)
        LinearLayout mDescriptionContainer;
    @BindView(R.id.descricao_exercicio)
        TextView mExerciseDescription;
    @BindView(R.id.relativeLayout_fragment_exercicse_detail)
        LinearLayout mFragmentContainer;
    @BindView(R.id.nota_solicitar_alteracao)
        RelativeLayout mNoteButton;
    @BindView(R.id.nota)
        LinearLayout mNoteContainer;
    @BindView(R.id.nota_detalhes)
        TextView mNoteDescription;
    @BindView(R.id.nota_imagem_texto)
        TextView mNoteText;
    @BindView(R.id.relativeLayout_player_and_progress_container)
        RelativeLayout mPlayerAndProgressContainer;
    @BindView(R.id.exo_player_progress_bar)
        ProgressBar mProgressBar;
    @BindView(R.id.simple_exo_player_view)
        PlayerView mSimpleExoPlayerView;
    /**
     * Set together with player by ExerciseDetailFragmentInjector during onCreate's inject call.
     * player becomes null again after releasePlayer.
     */
    ExerciseDetailPresenter presenter;
    SimpleExoPlayer player;
    private ExerciseDetailComponent component;
    /**
     * Stays 0 until onCreate reads the EXERCISE_ID argument. Both onResume and note taps send this
     * value.
     */
    private int exerciseId;
    private FrameLayout playPauseOverlay;
    private ImageButton fullscreenButton;
    private ImageButton exitFullscreenButton;
    private ExerciseDetailOrientationListener orientationListener;
    /**
     * noteClickSubject and resumeSubject are exposed through exerciseIdEvents and loadRequests.
     * createSubject receives the id in onCreate.
     */
    private final PublishRelay noteClickSubject = PublishRelay.create();
    private final PublishRelay resumeSubject = PublishRelay.create();
    private final PublishRelay createSubject = PublishRelay.create();

    /**
     * Switches the player container between fullscreen and inline. Fullscreen hides the action bar
     * (when the host is a ToolbarActivity) and the description, and fills the parent. Inline
     * restores both and sets a fixed 185dp height. Either way it arms awaitingSensorRotation so
     * the orientation listener can later release the locked orientation.
     */
    private void applyFullscreen(boolean fullscreen) {
        ActionBar actionBar = null;
        if(getActivity() != null && getActivity() instanceof ToolbarActivity) {
            ToolbarActivity activity = (ToolbarActivity)getActivity();
            actionBar = activity.getSupportActionBar();
        }

        ViewGroup.LayoutParams params = mPlayerAndProgressContainer.getLayoutParams();

        if(fullscreen) {
            if(actionBar != null && actionBar.isShowing()) {
                actionBar.hide();
            }

            params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Hide description on fullscreen
            mDescriptionContainer.setVisibility(View.GONE);
        } else {
            if(actionBar != null && !actionBar.isShowing()) {
                actionBar.show();
            }

            params.width  = ViewGroup.LayoutParams.MATCH_PARENT;
            // The 185dp height is converted to pixels through the display density, and the cast
            // truncates: at density 2.0 this gives 370 px, and at 1.5 it gives 277.5, stored as
            // 277.
            params.height = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                185,
                getResources().getDisplayMetrics()
            );

            mDescriptionContainer.setVisibility(View.VISIBLE);
        }

        // The params object was changed in place, so a new layout pass has to be requested for the
        // sizes to take effect.
        mPlayerAndProgressContainer.requestLayout();
        awaitingSensorRotation = true;
    }

    /**
     * Must run after ButterKnife.bind, since it uses mSimpleExoPlayerView and mNoteButton. The
     * three player controls are looked up inside the player view's own layout.
     */
    private void bindControls() {
        fullscreenButton = mSimpleExoPlayerView.findViewById(R.id.exo_fullscreen_button);
        exitFullscreenButton = mSimpleExoPlayerView.findViewById(R.id.exo_exit_fullscreen);
        playPauseOverlay = mSimpleExoPlayerView.findViewById(R.id.exo_overlay);

        // Each emission first swaps the fullscreen buttons, then locks the activity to landscape.
        // The player layout itself changes only later, in onConfigurationChanged.
        v5.a_2.a(fullscreenButton)
            .map(ignored -> new Empty())
            .doOnNext(v -> updateFullscreenButtons(true))
            .subscribe(v -> {
                if(getActivity() != null) {
                    getActivity().setRequestedOrientation(
                        android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    );
                }
            });

        // Mirror of the fullscreen handler: it shows the enter button again and locks the activity
        // to portrait.
        v5.a_2.a(exitFullscreenButton)
            .map(ignored -> new Empty())
            .doOnNext(v -> updateFullscreenButtons(false))
            .subscribe(v -> {
                if(getActivity() != null) {
                    getActivity().setRequestedOrientation(
                        android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    );
                }
            });

        v5.a_2.a(playPauseOverlay)
            .map(ignored -> new Empty())
            .subscribe(v -> {
                // Flips playWhenReady, so one tap on the overlay pauses and the next resumes.
                player.setPlayWhenReady(!player.getPlayWhenReady());
            });

        v5.a_2.a(mNoteButton)
            .map(v -> exerciseId)
            .subscribe(noteClickSubject, error -> { });
    }

    /**
     * Attaches the player to the view and prepares one merged source from media.videoUri and
     * media.audioUri, leaving it paused. player must be non-null here, because prepare is called
     * on it directly.
     */
    private void preparePlayback(ExerciseDetailModel.ExerciseMedia media) {
        addPlayerListener();

        mSimpleExoPlayerView.setPlayer(player);

        // Produces Exo-Player Media Source
        Handler handler = new Handler();
        DataSource.Factory dataSourceFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
            getContext(),
            Util.getUserAgent(getContext(), getString(R.string.app_name)),
            new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter()
        );

        // Detect local file
        DataSource.Factory videoDataSource = media.videoUri.startsWith("/data")
            ? new FileDataSource.Factory()
            : dataSourceFactory;

        // Each URI picks its own data source. A string starting with /data uses FileDataSource,
        // and any other string uses dataSourceFactory, so a local video can pair with a non-local
        // audio track.
        DataSource.Factory audioDataSource = media.audioUri.startsWith("/data")
            ? new FileDataSource.Factory()
            : dataSourceFactory;

        // Video and audio come from separate sources that are merged
        MediaSource videoSource = new ProgressiveMediaSource.Factory(videoDataSource)
            .createMediaSource(MediaItem.fromUri(Uri.parse(media.videoUri)));

        MediaSource audioSource = new ProgressiveMediaSource.Factory(audioDataSource)
            .createMediaSource(MediaItem.fromUri(Uri.parse(media.audioUri)));

        // The merged source plays both tracks as a single item, so the player view controls them
        // together.
        MergingMediaSource mergedSource = new MergingMediaSource(videoSource, audioSource);
        // The flags are resetPosition and resetState: playback starts from the default position,
        // and the existing player state is kept.
        player.prepare(mergedSource, true, false);
        // The player is prepared but paused, so playback starts only when the user taps the
        // overlay.
        player.setPlayWhenReady(false);
    }

    /**
     * The arguments are expected to hold EXERCISE_ID, as ExerciseDetailActivity's extras do.
     */
    public static ExerciseDetailFragment newInstance(Bundle args) {
        ExerciseDetailFragment fragment = new ExerciseDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Nulling the field after release lets onPause and addPlayerListener skip the released player.
     */
    private void releasePlayer() {
        if(player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Keeps exactly one of the two buttons visible: true shows only the exit button, and false
     * shows only the enter button.
     */
    private void updateFullscreenButtons(boolean fullscreen) {
        fullscreenButton.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        exitFullscreenButton.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing if player is null. In the ended state it rewinds to the default position of
     * window 0 and pauses, so the exercise can be replayed. The ready state hides the progress bar
     * and the buffering state shows it.
     */
    private void addPlayerListener() {
        if(player == null) return;

        player.addListener(new Player.EventListener() {
            @Override
            public void onIsPlayingChanged(boolean b) {

            }

            @Override
            public void onPlayerStateChanged(boolean b, int playbackState) {
                // 4: ended, 3: ready, 2: buffering
                if(playbackState == 4) {
                    player.seekToDefaultPosition(0);
                    player.setPlayWhenReady(false);
                } else if(playbackState == 3) {
                    mProgressBar.setVisibility(View.GONE);
                } else if(playbackState == 2) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onRepeatModeChanged(int i) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {

            }

            @Override
            public void onPlayerError(PlaybackException e) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline) {

            }
        });
    }

    /**
     * Builds the component on first use and caches it, so later calls return the same instance. It
     * needs getContext() and the app component, and onCreate is its first caller.
     */
    @Override
    public ExerciseDetailComponent getComponent() {
        if (component == null) {
            component = ExerciseDetailComponentImpl
                .builder()
                .setModule(new ExerciseDetailModule(this, getContext()))
                .setParentComponent(getAppComponent())
                .build();
        }

        return component;
    }

    @Override
    public void setExerciseId(int id) {
        ActivityNavigator.openExerciseNote(getContext(), id);
    }

    @Override
    public PublishRelay loadRequests() {
        return resumeSubject;
    }

    @Override
    public PublishRelay exerciseIdEvents() {
        return noteClickSubject;
    }

    @Override
    public void showExercise(ExerciseDetailModel model) {
        preparePlayback(model.media);

        mExerciseDescription.setText(model.description);

        setToolbarTitle(model.name);

        mNoteContainer.setVisibility(TextUtils.isEmpty(model.note) ? View.GONE : View.VISIBLE);

        mNoteDescription.setText(TextUtils.isEmpty(model.note) ? "" : model.note);
        mNoteText.setText(getText(
            TextUtils.isEmpty(model.note) ?
                R.string.solicitar_alteracao :
                R.string.editar_nota
        ));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        orientationListener = new ExerciseDetailOrientationListener(
            this,
            getActivity(),
            context
        );
        orientationListener.enable();
    }

    @Override
    public void onDetach() {
        if(orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        updateFullscreenButtons(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        getComponent().inject(this);

        if (getArguments() != null && getArguments().getInt("EXERCISE_ID") != -1) {
            exerciseId = getArguments().getInt("EXERCISE_ID");
            createSubject.accept(exerciseId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercicse_detail, container, false);

        ButterKnife.bind(this, view);

        setupActionBar();
        setupActionBar();
        configureTransparentToolbar();
        showHomeAsUp();

        setHasOptionsMenu(true);
        bindControls();

        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the player before the superclass teardown. After this, player is null.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses without releasing, so the prepared media stays loaded.
        super.onPause();

        if(player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first one, so loading is driven by resume rather
        // than by onCreate.
        resumeSubject.accept(exerciseId);
    }
}
