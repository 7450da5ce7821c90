/*
 * A fragment that shows the current track's name and artist, a volume seek bar and play, pause,
 * next, previous and close controls, all driving a music player service that it both starts and
 * binds. onAttach starts and binds the service. When the connection arrives, the fragment hands
 * the service the stored repeat mode, registers itself as the service's MusicPlayerListener and
 * pushes any playlist already loaded. loadPlaylist can run before or after binding, because
 * initPlayer forwards mPlaylist whenever mService exists. Service callbacks update the labels and
 * the play/pause visibility. The host hears about pause, resume and close through
 * FragmentMusicPlayerListener.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Music;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.MusicPlayerListener;
import com.quabenex.listener.OnVolumeChangedListener;
import com.quabenex.service.BTMusicPlayerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MusicPlayerControllerFragment extends Fragment implements MusicPlayerListener {

    //region: Layout view components

    private TextView mTextViewMusicName;
    private TextView mTextViewMusicAuthor;
    private TextView mTextViewInstructor;
    private SeekBar mSeekBarMusicVolume;
    private ImageButton mImageButtonPause;
    private ImageButton mImageButtonPlay;
    private ImageButton mImageButtonNext;
    private ImageButton mImageButtonPrevious;
    private ImageView mImageViewClose;

    //endregion

    //region: Player variables

    protected BTMusicPlayerService mService;
    private List<Music> mPlaylist;
    private OnVolumeChangedListener onVolumeChangedListener;
    /**
     * Ten percent of the service's maximum volume, truncated by the int cast; if MAX_VOLUME were
     * 100 this is 10, and if it were 15 it is 1. When an OnVolumeChangedListener exists, music is
     * held at this level and the seek bar value goes to that listener instead.
     */
    private int mFixedMusicVolume = (int) (BTMusicPlayerService.MAX_VOLUME * 0.1);
    /**
     * Set by initService (onAttach passes 2) and copied into the service on connection; playMusic
     * later overwrites the service's value with 1.
     */
    private int mRepeatMode;

    //endregion

    //region: Interfaces and listeners

    private FragmentMusicPlayerListener mFragmentMusicPlayerListener;

    /**
     * Host callbacks; this class passes true for both boolean arguments every time it calls them.
     */
    public interface FragmentMusicPlayerListener {
        void onMusicPaused(boolean showPlayButton);

        void onMusicResumed(boolean hidePlayButton);

        void onMusicPlayerHide();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mActivity = context;

        try {
            // A failed cast leaves the field as it was, so it stays null unless
            // setOnVolumeChangedListener ran earlier; with null, the seek bar sets the service
            // volume directly.
            onVolumeChangedListener = (OnVolumeChangedListener) mActivity;
        } catch (ClassCastException e) {
            // do nothing because not everybody implements the listener
        }

        // Starting the service before binding makes it a started service, so it does not depend
        // only on this binding; stopMusic is what ends it.
        initService(mActivity, 2);
        if (isAdded()) {
            final Intent intent = new Intent(mActivity, BTMusicPlayerService.class);
            // The connection is delivered asynchronously, so mService stays null and every control
            // guarded on it does nothing until onServiceConnected runs.
            mActivity.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onDetach() {
        // Unregistering before unbinding keeps the service from calling back into a fragment whose
        // views are going away.
        if (mService != null)
            mService.setMusicPlayerListener(null);
        mActivity.unbindService(mConnection);
        // Runs after unbinding; it still reaches the service through the reference kept in
        // mService.
        stopMusic();
        super.onDetach();
    }

    @Override
    public void onStop() {
        // Playback pauses whenever the fragment stops, and only the play button or playMusic
        // resumes it.
        pauseMusic();
        super.onStop();
    }

    /**
     * Class for interacting with the main interface of the service.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The cast holds only for a local binder from the same process.
            BTMusicPlayerService.LocalBinder binder = (BTMusicPlayerService.LocalBinder) service;
            mService = binder.getService();
            mService.repeatMode = mRepeatMode;
            mService.setMusicPlayerListener(MusicPlayerControllerFragment.this);
            // Covers the case where loadPlaylist ran before the service was connected.
            initPlayer();

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    //endregion

    public MusicPlayerControllerFragment() {
    }

    //region: Override methods

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_music_controller, container, false);

        // layout components
        mTextViewMusicName = (TextView) rootView.findViewById(R.id.textViewMusicName);
        mTextViewMusicAuthor = (TextView) rootView.findViewById(R.id.textViewMusicAuthor);
        mTextViewInstructor = (TextView) rootView.findViewById(R.id.textViewInstructor);
        mSeekBarMusicVolume = (SeekBar) rootView.findViewById(R.id.seekBarMusicVolume);
        mImageButtonPause = (ImageButton) rootView.findViewById(R.id.imageButtonPause);
        mImageButtonPlay = (ImageButton) rootView.findViewById(R.id.imageButtonPlay);
        mImageButtonNext = (ImageButton) rootView.findViewById(R.id.imageButtonNext);
        mImageButtonPrevious = (ImageButton) rootView.findViewById(R.id.imageButtonPrevious);
        mImageViewClose = (ImageView) rootView.findViewById(R.id.imageView_music_player_close);

        // Listeners are attached before configureLayoutComponents on purpose: its setProgress call
        // then passes through onProgressChanged and applies the initial volume if the service is
        // already connected and the value differs from the current progress. onMusicPlayerReset
        // clears the labels until track information arrives.
        configureListener();
        configureLayoutComponents();
        onMusicPlayerReset();

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Music Player Screen");
        return rootView;
    }

    //endregion

    //region: Service starter

    private void initService(Activity activity, int repeatMode) {
        mRepeatMode = repeatMode;
        final Intent intent = new Intent(activity, BTMusicPlayerService.class);
        activity.startService(intent);
    }

    //endregion

    //region: Layout and listener config

    private void configureListener() {

        mSeekBarMusicVolume
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // fromUser is ignored, so setProgress calls from code change the volume
                        // too; with a volume listener the progress goes to it and the player is
                        // pinned at mFixedMusicVolume.
                        if (onVolumeChangedListener != null) {
                            onVolumeChangedListener.onVolumeChanged(progress);
                            if (mService != null)
                                mService.setMediaPlayerVolume(mFixedMusicVolume);
                        } else {
                            if (mService != null)
                                mService.setMediaPlayerVolume(progress);
                        }
                    }
                });

        mImageButtonPause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mService != null) {
                    // Clears the static flag on VideoPlayerFragment before toggling.
                    VideoPlayerFragment.PLAY_MUSIC_VIDEO = false;
                    // A true result from the toggle means playback can now be started, so the play
                    // button is shown and pause is hidden.
                    changeMusicButton(mService.tooglePlayback());
                    if (mFragmentMusicPlayerListener != null) {
                        mFragmentMusicPlayerListener.onMusicPaused(true);
                    }
                }
            }
        });

        mImageButtonPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics event and onMusicResumed fire even when playMusic does nothing,
                // which happens if the service is unbound or already playing.
                playMusic();
                LocalyticsHelper.sendPTOMusicPlayerPlayedEvent(null);
                if (mFragmentMusicPlayerListener != null) {
                    mFragmentMusicPlayerListener.onMusicResumed(true);
                }
            }
        });

        mImageButtonNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mService != null) {
                    mService.nextMusic();
                }
            }
        });

        mImageButtonPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mService != null) {
                    mService.previousMusic();
                }
            }
        });

        mImageViewClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mFragmentMusicPlayerListener != null) {
                    mFragmentMusicPlayerListener.onMusicPlayerHide();
                }
            }
        });
    }

    //endregion

    //region: Music player

    public void loadPlaylist(List<Music> playlist, boolean shuffle) {
        // Keeps the caller's list object itself, so a shuffle reorders the caller's list in place,
        // seeded with the current time. If the service is not connected yet, onServiceConnected
        // delivers the list later.
        this.mPlaylist = playlist;
        if (shuffle) {
            Collections.shuffle(this.mPlaylist, new Random(System.currentTimeMillis()));
        }
        initPlayer();
    }

    public void loadFreeClassPlaylist(String activityId) {
        loadPlaylist(Utilities.FreeClassUtils.getPlaylistForFreeClass(mActivity, activityId), true);
    }

    public void loadTrainingPlaylist() {
        // The lists for ids "0" and "1" are concatenated and numbered before the shuffle, so the
        // numbers follow the merged order, not the play order.
        List<Music> abdominalPlaylist = Utilities.FreeClassUtils.getPlaylistForFreeClass(mActivity, "0");
        List<Music> workoutPlaylist = Utilities.FreeClassUtils.getPlaylistForFreeClass(mActivity, "1");
        List<Music> trainingPlaylist = new ArrayList<>();
        setMusicNames(trainingPlaylist, abdominalPlaylist, workoutPlaylist);
        loadPlaylist(trainingPlaylist, true);
    }

    private void setMusicNames(List<Music> trainingPlaylist, List<Music> abdominalPlaylist, List<Music> workoutPlaylist) {
        Collections.addAll(trainingPlaylist, abdominalPlaylist.toArray(new Music[abdominalPlaylist.size()]));
        Collections.addAll(trainingPlaylist, workoutPlaylist.toArray(new Music[workoutPlaylist.size()]));
        for (int i = 0; i < trainingPlaylist.size(); i++) {
            Music music = trainingPlaylist.get(i);
            // The existing name is used as a format string with the 1-based position. For example,
            // with 3 abdominal and 2 workout tracks, positions 1 to 5 fill any number placeholder;
            // a name without one is left unchanged. This changes the Music objects that also sit
            // in the source lists.
            music.musicName = String.format(music.musicName, i + 1);
            trainingPlaylist.set(i, music);
        }
    }

    public void setFragmentMusicPlayerListener(FragmentMusicPlayerListener fragmentMusicPlayerListener) {
        this.mFragmentMusicPlayerListener = fragmentMusicPlayerListener;
    }

    public void setOnVolumeChangedListener (OnVolumeChangedListener listener) {
        onVolumeChangedListener = listener;
    }

    //endregion

    private Activity mActivity;

    //region: Music player management

    private void initPlayer() {
        // Does nothing until connected; otherwise it reloads the playlist into the service on
        // every call, including each call from playMusic.
        if (mService != null) {
            if (mPlaylist != null) {
                mService.loadPlayList(mPlaylist);
            }

            Music music = mService.getCurrentMusic();
            if (music != null) {
                int musicDuration = mService.getMediaPlayerDuration();
                // Converts milliseconds to whole seconds, e.g. 185400 becomes 185;
                // onChangeMusicInformation does not display it.
                onChangeMusicInformation(music.musicName, music.artistName, musicDuration / 1000);
            }
        }
    }

    private void configureLayoutComponents() {
        mTextViewMusicName.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mTextViewMusicAuthor.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        mTextViewInstructor.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        // Seek bar range matches the service's volume scale, so progress can be passed straight to
        // setMediaPlayerVolume.
        mSeekBarMusicVolume.setMax(BTMusicPlayerService.MAX_VOLUME);
        mSeekBarMusicVolume.setProgress(Constants.Training.INITIAL_VOLUME);
    }

    public void pauseMusic() {
        if (mService != null) {
            mService.pause();
        }
    }

    public void playMusic() {
        if (mService != null && !mService.isPlaying()) {
            // Forces repeat mode 1, replacing the value given at connection time.
            mService.repeatMode = 1;
            // Picks the volume by the same rule as the seek bar listener, so playback starts at
            // the level the bar implies.
            if (onVolumeChangedListener != null) {
                mService.setMediaPlayerVolume(mFixedMusicVolume);
            } else {
                mService.setMediaPlayerVolume(mSeekBarMusicVolume.getProgress());
            }
            // Three cases. On the service's first play, push the playlist, start it and clear the
            // service-held firstTime flag. If the service already has a playlist, toggle to resume
            // and update the buttons. If it has none, push the playlist and start. Only the middle
            // case updates the buttons here.
            if (mService.firstTime) {
                initPlayer();
                mService.playPlaylist();
                mService.firstTime = false;
            } else if (mService.getPlayList() != null){
                changeMusicButton(mService.tooglePlayback());
            } else {
                initPlayer();
                mService.playPlaylist();
            }
        }
    }

    /**
     * canPlay true means playback is stopped and can be started, so only the play button is
     * visible.
     */
    private void changeMusicButton(boolean canPlay) {
        if (canPlay) {
            mImageButtonPause.setVisibility(View.GONE);
            mImageButtonPlay.setVisibility(View.VISIBLE);
        } else {
            mImageButtonPlay.setVisibility(View.GONE);
            mImageButtonPause.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChangeMusicInformation(String musicName, String musicAuthor, int musicDuration) {
        mTextViewMusicName.setText(musicName);
        mTextViewMusicAuthor.setText(musicAuthor);
    }

    @Override
    public void onChangeMusicButtonState(boolean canPlay) {
        changeMusicButton(canPlay);
    }

    @Override
    public void onMusicPlayerReset() {
        // Empty strings blank both labels; the duration argument is unused.
        onChangeMusicInformation("", "", 0);
    }

    @Override
    public void onMusicPlayerStop() {
    }

    /**
     * Ends the service itself through the service's own stop method, not just the current track.
     */
    public void stopMusic() {
        if (mService != null) {
            mService.stopMusicPlayerService();
        }
    }

    //endregion
}
