/*
 * Plays a playlist through an injected ExoPlayer and drives its controls: previous, next,
 * play/pause, shuffle, loop, volume and two source choices. Dependencies are injected in onCreate,
 * and then onCreateView binds the views, adds the player listener, wires the controls and asks the
 * presenter to load the source; onSourceChanged and onPlaylistLoaded are the view callbacks that
 * reload and fill the playlist. Navigation shares tracks, shuffledTracks, currentIndex, playing
 * and musicSource, and currentIndex points into shuffledTracks while shuffle is on and into tracks
 * otherwise. Close events and instructor seek-bar values leave through relays that the hosting
 * activity reads, and headset events from that activity pause playback.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.presentation.common.base.BaseFragment;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import component.api.ComponentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import music.Track;

public class TrainingMusicPlayerFragment extends BaseFragment implements
        TrainingMusicPlayerView,
        ComponentProvider<TrainingMusicPlayerComponent> {

    /**
     * Injected by getComponent().inject(this) in onCreate, as is player; both must exist before
     * onCreateView runs.
     */
    @Inject
    TrainingMusicPlayerPresenter presenter;

    //media player
    @Inject
    SimpleExoPlayer player;
    private com.google.android.exoplayer2.upstream.DataSource.Factory dataSourceFactory;

    //flags
    private boolean loopEnabled = false;
    /**
     * Decides whether playTrackAt reads shuffledTracks or tracks at currentIndex.
     */
    private boolean shuffleEnabled = false;
    /**
     * Holds the last value passed to setPlaying; playTrackAt applies it again so a newly chosen
     * track keeps the current play or pause state.
     */
    private boolean playing = false;

    //helpers
    private int currentIndex= -1;
    /**
     * Playlist in loaded order; shuffleTracks moves the current track to its front when shuffle
     * turns off.
     */
    private final List<Track> tracks = new ArrayList<>();
    /**
     * A copy of tracks in random order with the current track first, rebuilt only when shuffle is
     * on or the playlist is empty.
     */
    private List<Track> shuffledTracks = new ArrayList<>();
    /**
     * Null until a source is chosen; it decides both the loading path in loadMusicSource and
     * whether ended tracks are replayed.
     */
    private MusicOrigin musicSource;
    @Inject
    M5.b_2 permissionHelper;

    /**
     * closeSubject carries close events to the activity, and instructorSeekSubject carries the
     * instructor seek-bar values.
     */
    private final PublishRelay<Empty> closeSubject = PublishRelay.create();
    private final PublishRelay<Integer> instructorSeekSubject = PublishRelay.create();

    @BindView(R.id.exoPlayerView)
    RelativeLayout mPlayerContainer;

    @BindView(R.id.close_img_view)
    ImageView mCloseImageView;

    @BindView(R.id.instructor_seek_bar)
    SeekBar mInstructorSeekBar;

    @BindView(R.id.music_seek_bar)
    SeekBar mMusicSeekBar;

    @BindView(R.id.previous_img_view)
    ImageView mPreviousImageView;

    @BindView(R.id.play_and_pause_img_view)
    ImageView mPlayAndPauseImageView;

    @BindView(R.id.next_img_view)
    ImageView mNextImageView;

    @BindView(R.id.shuffle_img_view)
    ImageView mShuffleImageView;

    @BindView(R.id.loop_img_view)
    ImageView mLoopImageView;

    @BindView(R.id.music_name_text_view)
    TextView mMusicName;

    @BindView(R.id.music_artist_text_view)
    TextView mMusicArtist;

    @BindView(R.id.my_music_item_1_img_view)
    ImageView mMyMusicItem1;

    @BindView(R.id.my_music_item_2_img_view)
    ImageView mMyMusicItem2;

    @BindView(R.id.my_music_item_3_img_view)
    ImageView mMyMusicItem3;

    @BindView(R.id.rootView)
    FrameLayout mRootView;

    private TrainingMusicPlayerComponent component;

    public static TrainingMusicPlayerFragment newInstance() {
        return new TrainingMusicPlayerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView, because initPlayer and loadSource use
        // the injected player and presenter.
        getComponent().inject(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_training_music_player, viewGroup, false);
        ButterKnife.bind(this, view);

        // Views are bound first because initPlayer and setupClickListeners read the bound fields.
        initPlayer();
        setupClickListeners();

        if (presenter != null) {
            presenter.loadSource();
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a TrainingMusicPlayerActivity host supplies headset relays; with any other host,
        // headset events are not received.
        if (context instanceof TrainingMusicPlayerActivity) {
            TrainingMusicPlayerActivity activity = (TrainingMusicPlayerActivity) context;

            if (activity.getPluggedSubject() != null &&
                    activity.getUnpluggedSubject() != null) {
                // Plugging and unplugging a headset both pause playback and switch the button to
                // the play icon.
                addDisposable(activity.getPluggedSubject().subscribe(o -> {
                    setPlaying(false);
                    player.setPlayWhenReady(false);
                }));

                addDisposable(activity.getUnpluggedSubject().subscribe(o -> {
                    setPlaying(false);
                    player.setPlayWhenReady(false);
                }));
            }
        }
    }

    @Override
    public void onPlaylistLoaded(MusicListModel musicListModel) {

        // Replaces the old playlist and restarts at the first item, so items must hold at least
        // one track for the get calls below.
        tracks.clear();
        tracks.addAll(musicListModel.items);

        currentIndex = 0;

        player.setMediaItem(MediaItem.fromUri(Uri.parse(tracks.get(currentIndex).url)));
        player.seekToDefaultPosition(0);
        // The first track is prepared but left paused, and the user starts it with play.
        player.prepare();

        mMusicName.setText(tracks.get(currentIndex).name);
        mMusicArtist.setText(tracks.get(currentIndex).artist);

        mPlayAndPauseImageView.setEnabled(true);
        mPreviousImageView.setEnabled(true);
        mNextImageView.setEnabled(true);

        player.setPlayWhenReady(false);

        // Rebuilds shuffledTracks from the new list so both lists hold the same tracks at the same
        // size before playTrackAt indexes them.
        if (shuffleEnabled) {
            shuffleTracks();
        }
    }

    public Observable<Empty> getCloseEvents() {
        return closeSubject;
    }

    /**
     * Skips the work while the views are not yet bound, since the activity can call this before
     * onCreateView has run.
     */
    public void setControlsClickable(boolean clickable) {

        if (mRootView != null && mPlayerContainer != null) {
            mRootView.setClickable(clickable);
            mPlayerContainer.setClickable(clickable);
            mCloseImageView.setClickable(clickable);
            mInstructorSeekBar.setClickable(clickable);
            mInstructorSeekBar.setEnabled(clickable);
            mMusicSeekBar.setEnabled(clickable);
            mMusicSeekBar.setClickable(clickable);
            mPreviousImageView.setClickable(clickable);
            mNextImageView.setClickable(clickable);
            mMyMusicItem2.setClickable(clickable);
            mMyMusicItem3.setClickable(clickable);
            mPlayAndPauseImageView.setClickable(clickable);
            mShuffleImageView.setClickable(clickable);
            mLoopImageView.setClickable(clickable);
        }
    }

    private void setupClickListeners() {

        // Streams from the close image and from the root view are both forwarded into
        // closeSubject, and the empty handler drops any error.
        v5.a_2.a(mCloseImageView)
                .map(notUsed -> new Empty())
                .subscribe(closeSubject, error -> { });

        //dummy click listeners, to avoid click propagation
        v5.a_2.a(mPlayerContainer)
                .map(notUsed -> new Empty())
                .subscribe();

        v5.a_2.a(mRootView)
                .map(notUsed -> new Empty())
                .subscribe(closeSubject, error -> { });

        // Instructor seek-bar values go straight to instructorSeekSubject, which the activity
        // exposes through getInstructorSeekEvents.
        w5.a_2.a(mInstructorSeekBar).subscribe(instructorSeekSubject, error -> { });

        w5.a_2.a(mMusicSeekBar)
            .subscribe(integer -> {
                // Converts progress to a float volume; for example, a progress of 50 gives 50 /
                // 100 = 0.5f.
                player.setVolume((float)(int)integer / 100);
            });

        v5.a_2.a(mPreviousImageView).subscribe(notUsed -> {
            playPreviousTrack();
        });

        v5.a_2.a(mNextImageView).subscribe(notUsed -> {
            playNextTrack();
        });

        // Choosing a source updates the icons and reloads, the same steps that onSourceChanged
        // runs.
        v5.a_2.a(mMyMusicItem2).subscribe(notUsed -> {
            musicSource = MusicOrigin.QUABENEX;
            updateSourceIcons();
            loadMusicSource();
        });

        v5.a_2.a(mMyMusicItem3).subscribe(notUsed -> {
            musicSource = MusicOrigin.USER_LOCAL;
            updateSourceIcons();
            loadMusicSource();
        });

        v5.a_2.a(mPlayAndPauseImageView).subscribe(notUsed -> {

            // Flips the stored state and applies it to both the icon and the player.
            playing = !playing;
            setPlaying(playing);
        });

        v5.a_2.a(mShuffleImageView).subscribe(notUsed -> {
            shuffleEnabled = !shuffleEnabled;
            mShuffleImageView.setImageDrawable(ContextCompat.getDrawable(
                    getActivity(),
                    shuffleEnabled ? R.drawable.ic_shuffle_on : R.drawable.ic_shuffle_off));
            // Called in both directions: turning shuffle on reshuffles with the current track
            // first, and turning it off moves the current track to the front of tracks; either way
            // playback carries on from index 0.
            shuffleTracks();
        });

        v5.a_2.a(mLoopImageView).subscribe(notUsed -> {
            loopEnabled = !loopEnabled;
            mLoopImageView.setImageDrawable(ContextCompat.getDrawable(
                    getActivity(),
                    loopEnabled ? R.drawable.ic_loop_on : R.drawable.ic_loop_off));
        });
    }

    /**
     * Only adds the listener and builds dataSourceFactory; media items are set later by
     * onPlaylistLoaded and playTrackAt.
     */
    private void initPlayer() {

        addPlayerListener();

        dataSourceFactory = new DefaultDataSourceFactory(
                getContext(),
                Util.getUserAgent(getContext(), getString(R.string.music_player_user_agent)),
                new DefaultBandwidthMeter());
    }

    private void loadMusicSource() {
        // Disables the playback buttons and clears the titles until onPlaylistLoaded enables them
        // again.
        resetUi();

        if (musicSource == MusicOrigin.USER_LOCAL) {

            // From API 33 (TIRAMISU) local audio needs READ_MEDIA_AUDIO, and older versions use
            // READ_EXTERNAL_STORAGE.
            String permission =
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_AUDIO
                    : Manifest.permission.READ_EXTERNAL_STORAGE;

            permissionHelper.n(permission).subscribe(result -> {
                // When result.b is true the local playlist is loaded; when result.b and result.c
                // are both false a dialog offers the app settings; otherwise nothing happens.
                if (result.b) {
                    presenter.loadPlaylist(new SourceParams(MusicOrigin.USER_LOCAL));
                    setPlaying(false);
                } else if (!result.c) {
                    new AlertDialog.Builder(getContext(), R.style.AlertDialog_Purchase)
                        .setMessage(getString(R.string.music_player_permission_message))
                        .setNegativeButton(getString(R.string.action_cancel).toUpperCase(), (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(getString(R.string.music_player_open_settings).toUpperCase(), (dialog, which) -> {
                            // A package URI built from this app's package name opens this app's
                            // details page in system settings.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        })
                        .show();
                }
            });
        } else {
            // The MusicOrigin.QUABENEX source loads without any permission check.
            setPlaying(false);
            presenter.loadPlaylist(new SourceParams(MusicOrigin.QUABENEX));
        }
    }

    /**
     * Moves forward one track. With 3 tracks at index 2, the index becomes 3, which is out of
     * range: with loop on it wraps to 0 and plays, and with loop off it returns to 2 and nothing
     * new plays.
     */
    private void playNextTrack() {

        if (tracks.size() > 0) {
            currentIndex++;
            if (!(currentIndex > 0 && currentIndex < tracks.size())) {
                currentIndex = loopEnabled ? 0 : currentIndex - 1;
                if (loopEnabled) playTrackAt(currentIndex);
            } else {
                playTrackAt(currentIndex);
            }
        }
    }

    /**
     * Works like playNextTrack in reverse: from index 0 the index becomes -1, so with loop on it
     * wraps to the last track, and with loop off it stays at 0 without playing again.
     */
    private void playPreviousTrack() {

        if (tracks.size() > 0) {
            currentIndex--;
            if (!(currentIndex >= 0 && currentIndex < tracks.size())) {
                currentIndex = loopEnabled ? tracks.size() - 1 : currentIndex + 1;
                if (loopEnabled) playTrackAt(currentIndex);
            } else {
                playTrackAt(currentIndex);
            }
        }
    }

    /**
     * Expects i to be in range for the list in use, which the callers ensure by checking against
     * tracks.size().
     */
    private void playTrackAt(int i) {
        // Each newly chosen track starts with a fresh replay count.
        replayCount = 0;
        if (shuffleEnabled) {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(shuffledTracks.get(i).url)));
            player.prepare();
            mMusicName.setText(shuffledTracks.get(i).name);
            mMusicArtist.setText(shuffledTracks.get(i).artist);
        } else {
            player.setMediaItem(MediaItem.fromUri(Uri.parse(tracks.get(i).url)));
            player.prepare();
            mMusicName.setText(tracks.get(i).name);
            mMusicArtist.setText(tracks.get(i).artist);
        }

        setPlaying(playing);
    }

    /**
     * Keeps playing, the button icon and the player in step; the pause icon shows while music
     * plays.
     */
    private void setPlaying(boolean play) {
        playing = play;
        mPlayAndPauseImageView.setImageDrawable(ContextCompat.getDrawable(
                getActivity(),
                play ? R.drawable.ic_music_pause : R.drawable.ic_music_play));
        player.setPlayWhenReady(play);
    }

    /**
     * Also called by loadMusicSource before each reload.
     */
    @Override
    public void resetUi() {

        mPlayAndPauseImageView.setEnabled(false);
        mPreviousImageView.setEnabled(false);
        mNextImageView.setEnabled(false);

        mMusicName.setText("");
        mMusicArtist.setText("");

        player.setPlayWhenReady(false);
    }

    /**
     * Counts the replays of the current MusicOrigin.QUABENEX track so far; playTrackAt resets it.
     */
    private int replayCount = 0;

    private void addPlayerListener() {

        player.addListener(new Player.EventListener() {

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

                // 4: playback ended
                if (playbackState == 4) {

                    // A QUABENEX track is replayed from the start up to two more times, so it plays
                    // three times in all before moving to the next track.
                    if (musicSource == MusicOrigin.QUABENEX && replayCount < 2){
                        replayCount++;
                        player.seekToDefaultPosition(0);
                        player.setPlayWhenReady(true);
                    } else {
                        // Other sources, or a track that has already had its replays, move on to
                        // the next track, which stops at the end of the list unless loop is on.
                        playNextTrack();
                    }

                }
            }

            @Override
            public void onPlayerError(PlaybackException e) {
                // Any playback error shows a toast and pauses, leaving the same track selected.
                showToast(getString(R.string.music_player_error));
                setPlaying(false);
            }
        });
    }

    /**
     * Keeps currentIndex on the same track when shuffle changes. For example, tracks [A, B, C] at
     * index 2 with shuffle turned on give a shuffled copy such as [B, C, A]; C is removed and put
     * first to give [C, B, A], and the index becomes 0.
     */
    private void shuffleTracks() {

        // The copy is made before the empty check, so an empty playlist still leaves
        // shuffledTracks empty and matching tracks. Switching off keeps the shuffled list, which
        // is needed to find the current track.
        if (shuffleEnabled || tracks.isEmpty()) {
            shuffledTracks = new ArrayList<>(tracks);
        }

        // no playlist loaded yet, so there is no current track to move
        if (tracks.isEmpty()) {
            return;
        }

        if (shuffleEnabled) {
            Collections.shuffle(shuffledTracks);
            shuffledTracks.remove(tracks.get(currentIndex));
            shuffledTracks.add(0, tracks.get(currentIndex));
        } else {
            // When shuffle turns off, with shuffledTracks [C, B, A] at index 1, B is taken out of
            // tracks [A, B, C] and put first to give [B, A, C]; remove drops only the first equal
            // element.
            tracks.remove(shuffledTracks.get(currentIndex));
            tracks.add(0, shuffledTracks.get(currentIndex));
        }

        // Index 0 now names the current track in whichever list playTrackAt will read.
        currentIndex = 0;
    }

    public Observable<Integer> getInstructorSeekEvents() {
        return instructorSeekSubject;
    }

    @Override
    public TrainingMusicPlayerComponent getComponent() {

        // Built once and cached; getActivity must already be set, which is the case in onCreate
        // after attach.
        if (component == null) {
            component = TrainingMusicPlayerComponentImpl.builder()
                    .module(new TrainingMusicPlayerModule(this, this.getActivity()))
                    .appComponent(getAppComponent())
                    .build();
        }

        return component;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // Releases the player's resources when the fragment is destroyed.
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The presenter is disposed on detach, which comes after onDestroy has released the
        // player.
        presenter.dispose();
        super.onDetach();
    }

    /**
     * Only the icon of the chosen source shows as on; when musicSource is null, both show off.
     */
    private void updateSourceIcons() {
        mMyMusicItem2.setImageDrawable(ContextCompat.getDrawable(
                getActivity(),
                musicSource == MusicOrigin.QUABENEX ? R.drawable.ic_music_source_quabenex_on : R.drawable.ic_music_source_quabenex_off));
        mMyMusicItem3.setImageDrawable(ContextCompat.getDrawable(
                getActivity(),
                musicSource == MusicOrigin.USER_LOCAL ? R.drawable.ic_music_source_local_on : R.drawable.ic_music_source_local_off));
    }

    @Override
    public void onSourceChanged(MusicSourceModel model) {
        // Follows the same steps as choosing a source icon: store the origin, update the icons,
        // then load.
        musicSource = model.origin;
        updateSourceIcons();
        loadMusicSource();
    }
}
