/*
 * Adapts EntranceModule.provideExoPlayer to a javax.inject Provider: get fetches a context from
 * the given provider and asks the module for a player. Each get builds a new player, and a null
 * result raises NullPointerException through checkNotNullFromProvides.
 */
package com.quabenex.presentation.scene.onboarding.entrance;

import android.content.Context;

import com.google.android.exoplayer2.SimpleExoPlayer;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExoPlayerProvider implements Provider<SimpleExoPlayer> {
    private final EntranceModule module;

    private final Provider<Context> contextProvider;

    public ExoPlayerProvider(EntranceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ExoPlayerProvider create(EntranceModule module,
            Provider<Context> contextProvider) {
        return new ExoPlayerProvider(module, contextProvider);
    }

    public static SimpleExoPlayer provideExoPlayer(EntranceModule instance, Context ctx) {
        return Preconditions.checkNotNullFromProvides(instance.provideExoPlayer(ctx));
    }

    @Override
    public SimpleExoPlayer get() {
        return provideExoPlayer(module, contextProvider.get());
    }
}
