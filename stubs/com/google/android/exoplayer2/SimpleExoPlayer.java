package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer's SimpleExoPlayer (served nowhere): keeps the player's state (media item,
 * play-when-ready, repeat mode, volume, playback state) and checks on prepare that the media can be
 * opened, telling its listeners of each change; it decodes nothing, so the duration stays unknown
 * and the position at 0.
 */
public class SimpleExoPlayer {
    /** ExoPlayer's C.TIME_UNSET. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private MediaItem mediaItem;
    private boolean playWhenReady;
    private int repeatMode;
    private boolean prepared;
    private int playbackState = Player.STATE_IDLE;
    private float volume = 1f;
    private boolean released;
    private final List<Player.EventListener> listeners = new ArrayList<>();

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** 0 off, 1 one, 2 all. */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        prepared = false;
        playbackState = Player.STATE_IDLE;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    /**
     * Opens the media once (an asset:/// URI from the app's assets); a missing media throws.
     */
    public void prepare() {
        if (mediaItem == null) {
            throw new IllegalStateException("no media item");
        }
        Uri uri = mediaItem.uri;
        if ("asset".equals(uri.getScheme())) {
            try (InputStream in = context.getAssets().open(uri.getPath().substring(1))) {
                prepared = true;
            } catch (IOException e) {
                IllegalStateException failure = new IllegalStateException("cannot open " + uri, e);
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerError(new PlaybackException(failure.getMessage(), e));
                }
                throw failure;
            }
        } else {
            prepared = true;
        }
        playbackState = Player.STATE_READY;
        notifyState();
    }

    /** Plays the source's first media item (the video of a merged video and sound). */
    public void prepare(com.google.android.exoplayer2.source.MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        setMediaItem(MediaItem.fromUri(mediaSource.getMediaItems().get(0).uri));
        prepare();
    }

    /** Takes the source's first media item, without preparing. */
    public void setMediaSource(com.google.android.exoplayer2.source.MediaSource mediaSource) {
        setMediaItem(MediaItem.fromUri(mediaSource.getMediaItems().get(0).uri));
    }

    /** The stand-in's position stays at 0. */
    public void seekTo(long positionMs) {
        seekToDefaultPosition(0);
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** The stand-in has one window, played from its start. */
    public void seekToDefaultPosition(int windowIndex) {
        if (playbackState == Player.STATE_ENDED) {
            playbackState = Player.STATE_READY;
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    /** The player drops its media and listeners. */
    public void release() {
        released = true;
        playWhenReady = false;
        mediaItem = null;
        prepared = false;
        playbackState = Player.STATE_IDLE;
        listeners.clear();
    }

    public boolean isReleased() {
        return released;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == Player.STATE_READY;
    }

    private void notifyState() {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
            listener.onIsPlayingChanged(isPlaying());
        }
    }

    public long getCurrentPosition() {
        return 0;
    }

    /** Unknown without a decoder. */
    public long getDuration() {
        return TIME_UNSET;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context, DefaultRenderersFactory renderersFactory) {
            this.context = context;
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
