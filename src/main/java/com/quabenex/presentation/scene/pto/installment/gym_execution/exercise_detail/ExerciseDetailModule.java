package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.q0_2;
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
     * Builds a player with the given context; renderer mode 0 is passed unchanged to the renderers
     * factory.
     */
    q0_2 provideExoPlayer(Context context) {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        renderersFactory.setExtensionRendererMode(0);

        // Create the player instance.
        return new q0_2.a_2(context, renderersFactory)
            .b(new DefaultTrackSelector())
            .a();
    }

    ExerciseDetailView provideView() {
        return view;
    }
}
