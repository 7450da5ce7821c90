/*
 * Carries the entrance view and a context for EntranceComponent and builds the SimpleExoPlayer
 * that plays the intro video.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import app.onboarding.EntranceView;

public class EntranceModule {

    private final EntranceView view;
    private final Context context;

    EntranceModule(EntranceView view, Context context) {
        this.view = view;
        this.context = context;
    }

    EntranceView provideView() {
        return view;
    }

    /**
     * Uses the context passed in, not the stored field; the component passes the application
     * context. Decoder fallback lets playback try a lower-priority decoder when the first fails to
     * start, extension renderer mode 0 is ExoPlayer's EXTENSION_RENDERER_MODE_OFF, and each call
     * returns a new player that the caller must release.
     */
    SimpleExoPlayer provideExoPlayer(Context ctx) {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(ctx);
        renderersFactory.setEnableDecoderFallback(true);
        renderersFactory.setExtensionRendererMode(0);

        return new SimpleExoPlayer.Builder(ctx, renderersFactory)
                .setTrackSelector(new DefaultTrackSelector(ctx))
                .build();
    }

}
