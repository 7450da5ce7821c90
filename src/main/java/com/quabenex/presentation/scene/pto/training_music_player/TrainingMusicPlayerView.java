/*
 * Callbacks the music presenter uses to show a playlist, a source change or an empty state.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import mvp.BaseView;

interface TrainingMusicPlayerView extends BaseView {

    void onPlaylistLoaded(MusicListModel model);
    void onSourceChanged(MusicSourceModel model);
    void resetUi();
}
