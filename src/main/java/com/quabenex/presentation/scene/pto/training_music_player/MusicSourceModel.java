/*
 * Carries the music origin sent to the view when the source changes.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

class MusicSourceModel {
    final MusicOrigin origin;

    public MusicSourceModel(MusicOrigin origin) {
        this.origin = origin;
    }
}
