/*
 * Clients bind, take the service from LocalBinder, set a listener, load a playlist, then drive
 * playback with playPlaylist, tooglePlayback, nextMusic, previousMusic and pause. Only one
 * MediaPlayer is held at a time: playCurrent releases the previous one before creating the next,
 * and onCompletion moves through a track's repeats and then on to the next track. mCurrentIndex
 * and mCurrentRepeat are shared by these methods and are reset when a list is loaded or a track is
 * picked by hand.
 */
package com.quabenex.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.quabenex.entity.Music;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.listener.MusicPlayerListener;

import java.util.List;

/**
 * Plays a playlist of bundled tracks in the background for the music player controls. Volume runs
 * from 0 to MAX_VOLUME; repeatMode 1 starts the list over after its last track.
 */
public class BTMusicPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    public static final int MAX_VOLUME = 100;

    public int repeatMode;
    public boolean firstTime = true;

    /**
     * Returns this same instance through LocalBinder.getService, so bound clients call the
     * service's methods directly.
     */
    private final IBinder mBinder = new LocalBinder();
    private MediaPlayer mMediaPlayer;
    private List<Music> mPlayList;
    private int mCurrentIndex;
    private int mCurrentRepeat;
    /**
     * Gain from 0.0 to 1.0, kept apart from the player so that each new MediaPlayer made by
     * playCurrent starts at the last volume set.
     */
    private float mVolume = 1f;
    private MusicPlayerListener mListener;

    public class LocalBinder extends Binder {
        public BTMusicPlayerService getService() {
            return BTMusicPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    public void setMusicPlayerListener(MusicPlayerListener listener) {
        mListener = listener;
    }

    public void loadPlayList(List<Music> playList) {
        mPlayList = playList;
        mCurrentIndex = 0;
        mCurrentRepeat = 0;
    }

    public List<Music> getPlayList() {
        return mPlayList;
    }

    public Music getCurrentMusic() {
        return mPlayList == null || mPlayList.isEmpty() ? null : mPlayList.get(mCurrentIndex);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public int getMediaPlayerDuration() {
        return mMediaPlayer == null ? 0 : mMediaPlayer.getDuration();
    }

    /** volume from 0 to MAX_VOLUME. */
    public void setMediaPlayerVolume(int volume) {
        // Clamps first, then scales to a gain: 50 gives 0.5, 150 gives 1.0, and -5 gives 0.0.
        mVolume = Math.max(0, Math.min(volume, MAX_VOLUME)) / (float) MAX_VOLUME;
        if (mMediaPlayer != null) mMediaPlayer.setVolume(mVolume, mVolume);
    }

    public void playPlaylist() {
        mCurrentIndex = 0;
        mCurrentRepeat = 0;
        playCurrent();
    }

    /** Pauses when playing, plays otherwise; returns whether it now plays. */
    public boolean tooglePlayback() {
        if (mMediaPlayer == null) {
            // With no player (never started, released at the end of the list, or after a failed
            // create), this starts the track at mCurrentIndex.
            playCurrent();
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
        boolean playing = isPlaying();
        if (mListener != null) mListener.onChangeMusicButtonState(playing);
        return playing;
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
            if (mListener != null) mListener.onChangeMusicButtonState(false);
        }
    }

    public void nextMusic() {
        if (mPlayList == null || mPlayList.isEmpty()) return;
        mCurrentIndex = (mCurrentIndex + 1) % mPlayList.size();
        mCurrentRepeat = 0;
        playCurrent();
    }

    public void previousMusic() {
        if (mPlayList == null || mPlayList.isEmpty()) return;
        // Adding the size keeps the index from going negative: at index 0 of 4 tracks, (0 - 1 + 4)
        // % 4 = 3, the last track.
        mCurrentIndex = (mCurrentIndex - 1 + mPlayList.size()) % mPlayList.size();
        mCurrentRepeat = 0;
        playCurrent();
    }

    public void stopMusicPlayerService() {
        releasePlayer();
        if (mListener != null) mListener.onMusicPlayerStop();
        stopSelf();
    }

    /** A track plays its repeat count, then the next one; after the last, the list restarts in repeat mode 1. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Music music = getCurrentMusic();
        // The pre-increment counts plays already done: with repeatCount 3, the first two
        // completions bring mCurrentRepeat to 1 and 2 and replay the track, and the third brings
        // it to 3 and moves on, so the track plays three times.
        if (music != null && ++mCurrentRepeat < music.repeatCount) {
            playCurrent();
        } else if (mCurrentIndex + 1 < mPlayList.size() || repeatMode == 1) {
            nextMusic();
        } else {
            releasePlayer();
            if (mListener != null) mListener.onMusicPlayerReset();
        }
    }

    private void playCurrent() {
        Music music = getCurrentMusic();
        // The old player is released even when there is no current track, so playback stops rather
        // than continuing with a stale player.
        releasePlayer();
        if (music == null) return;
        mMediaPlayer = MediaPlayer.create(this, music.getMusicPath());
        // MediaPlayer.create returns null when the resource can't be prepared; the service is then
        // left without a player, and isPlaying reports false.
        if (mMediaPlayer == null) {
            BTLiveLog.error("Music not playable: " + music.musicName);
            return;
        }
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setVolume(mVolume, mVolume);
        mMediaPlayer.start();
        if (mListener != null) {
            mListener.onChangeMusicInformation(music.musicName, music.artistName, mCurrentIndex);
            mListener.onChangeMusicButtonState(true);
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
