package com.quabenex.presentation.scene.pto.training_configuration.music_type;

/**
 * Only QUABENEX and MY_MUSICS are offered as rows.
 */
public enum MusicType {
    SPOTIFY,
    QUABENEX,
    MY_MUSICS
}
