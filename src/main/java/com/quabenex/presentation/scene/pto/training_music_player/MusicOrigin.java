/*
 * The two playlist origins that the music screen maps to and from sources.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

enum MusicOrigin {
    QUABENEX,
    USER_LOCAL,
}
