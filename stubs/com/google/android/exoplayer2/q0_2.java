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
public class q0_2 {
    /** ExoPlayer's C.TIME_UNSET. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private MediaItem mediaItem;
    private boolean playWhenReady;
    private int repeatMode;
    private boolean prepared;
    private int playbackState = l0_2.STATE_IDLE;
    private float volume = 1f;
    private boolean released;
    private final List<l0_2.d_2> listeners = new ArrayList<>();

    q0_2(Context context) {
        this.context = context;
    }

    /** setPlayWhenReady */
    public void m(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /** getPlayWhenReady */
    public boolean B() {
        return playWhenReady;
    }

    /** setRepeatMode: 0 off, 1 one, 2 all. */
    public void k(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    /** setMediaItem */
    public void j0(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        prepared = false;
        playbackState = l0_2.STATE_IDLE;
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
                for (l0_2.d_2 listener : new ArrayList<>(listeners)) {
                    listener.U(new PlaybackException(failure.getMessage(), e));
                }
                throw failure;
            }
        } else {
            prepared = true;
        }
        playbackState = l0_2.STATE_READY;
        notifyState();
    }

    /**
     * prepare(mediaSource, resetPosition, resetState): plays the source's first media item (the
     * video of a merged video and sound).
     */
    public void o0(com.google.android.exoplayer2.source.MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        j0(MediaItem.fromUri(mediaSource.getMediaItems().get(0).uri));
        prepare();
    }

    /** setMediaSource(mediaSource): takes the source's first media item, without preparing. */
    public void n0(com.google.android.exoplayer2.source.MediaSource mediaSource) {
        j0(MediaItem.fromUri(mediaSource.getMediaItems().get(0).uri));
    }

    /** seekTo(positionMs): the stand-in's position stays at 0. */
    public void d0(long positionMs) {
        d0(0);
    }

    /** addListener */
    public void L(l0_2.d_2 listener) {
        listeners.add(listener);
    }

    /** seekToDefaultPosition(windowIndex): the stand-in has one window, played from its start. */
    public void d0(int windowIndex) {
        if (playbackState == l0_2.STATE_ENDED) {
            playbackState = l0_2.STATE_READY;
        }
    }

    /** setVolume */
    public void s0(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    /** release: the player drops its media and listeners. */
    public void p0() {
        released = true;
        playWhenReady = false;
        mediaItem = null;
        prepared = false;
        playbackState = l0_2.STATE_IDLE;
        listeners.clear();
    }

    public boolean isReleased() {
        return released;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == l0_2.STATE_READY;
    }

    private void notifyState() {
        for (l0_2.d_2 listener : new ArrayList<>(listeners)) {
            listener.Z(playWhenReady, playbackState);
            listener.B(isPlaying());
        }
    }

    /** getCurrentPosition */
    public long V() {
        return 0;
    }

    /** getDuration: unknown without a decoder. */
    public long u() {
        return TIME_UNSET;
    }

    /** SimpleExoPlayer.Builder */
    public static class a_2 {
        private final Context context;

        public a_2(Context context, DefaultRenderersFactory renderersFactory) {
            this.context = context;
        }

        /** setTrackSelector */
        public a_2 b(DefaultTrackSelector trackSelector) {
            return this;
        }

        /** build */
        public q0_2 a() {
            return new q0_2(context);
        }
    }
}
