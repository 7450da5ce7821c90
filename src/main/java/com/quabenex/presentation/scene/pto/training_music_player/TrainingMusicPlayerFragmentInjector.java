/*
 * Static helpers that write the player, the presenter and the navigator straight into fields of
 * the fragment; the component calls them one after another during inject.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import dagger.MembersInjector;

import com.google.android.exoplayer2.SimpleExoPlayer;

public abstract class TrainingMusicPlayerFragmentInjector implements MembersInjector<TrainingMusicPlayerFragment> {

    public static void injectPlayer(TrainingMusicPlayerFragment instance, SimpleExoPlayer player) {
        instance.player = player;
    }

    public static void injectPresenter(TrainingMusicPlayerFragment instance, Object presenter) {
        // The parameter is an Object and is cast, so any other type fails here with
        // ClassCastException.
        instance.presenter = (TrainingMusicPlayerPresenter) presenter;
    }

    public static void injectPermissionHelper(TrainingMusicPlayerFragment instance, navigation.Navigator permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }
}
