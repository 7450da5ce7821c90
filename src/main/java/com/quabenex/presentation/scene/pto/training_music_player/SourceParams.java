/*
 * Carries the origin that the presenter maps to music source arguments.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

public class SourceParams {
    final MusicOrigin origin;

    public SourceParams(MusicOrigin origin) {
        this.origin = origin;
    }
}
