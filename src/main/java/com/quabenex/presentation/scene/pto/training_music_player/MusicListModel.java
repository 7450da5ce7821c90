/*
 * Holds the track list that the music player presenter hands to its view.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

import java.util.List;

class MusicListModel {
    final List items;

    public MusicListModel(List items) {
        this.items = items;
    }
}
