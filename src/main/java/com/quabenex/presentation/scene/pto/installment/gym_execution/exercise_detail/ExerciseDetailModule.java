/*
 * Holds the fragment's view and context and hands them out. It also builds a new SimpleExoPlayer
 * on every provideExoPlayer call. The component wraps these methods in providers.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

class ExerciseDetailModule {
    private final ExerciseDetailView view;
    private final Context context;

    ExerciseDetailModule(ExerciseDetailView view, Context context) {
        this.view    = view;
        this.context = context;
    }

    Context provideContext() {
        return context;
    }

    /**
     * Uses the context argument, not the module's field. The component passes the parent
     * component's context here.
     */
    SimpleExoPlayer provideExoPlayer(Context context) {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        renderersFactory.setExtensionRendererMode(0);

        // Create the player instance.
        return new SimpleExoPlayer.Builder(context, renderersFactory)
            .setTrackSelector(new DefaultTrackSelector())
            .build();
    }

    ExerciseDetailView provideView() {
        return view;
    }
}
