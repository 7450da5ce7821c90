/*
 * Holds the view and the activity of one music player screen and builds what the component asks
 * for: the view itself, a Navigator around that view, and a new SimpleExoPlayer on each call.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

class TrainingMusicPlayerModule {
    private final TrainingMusicPlayerView view;

    private final Activity activity;

    TrainingMusicPlayerModule(TrainingMusicPlayerView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    TrainingMusicPlayerView provideView() {
        return view;
    }

    navigation.Navigator provideNavigator() {
        // The view must be a Fragment, or this cast throws ClassCastException.
        return new navigation.Navigator((Fragment) view);
    }

    SimpleExoPlayer provideExoPlayer(Context context) {
        DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(context);
        rendererFactory.setExtensionRendererMode(0);

        // The player is built with a DefaultTrackSelector and the renderer factory configured
        // above.
        return new SimpleExoPlayer.Builder(context, rendererFactory)
                .setTrackSelector(new DefaultTrackSelector())
                .build();
    }
}
