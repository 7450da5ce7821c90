/*
 * Pairs a MusicType with its display label; DEFAULT_TYPES fixes the offered rows, in order
 * QUABENEX then MY_MUSICS.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

class MusicTypeItem {

    static final MusicType[] DEFAULT_TYPES = new MusicType[] {
        MusicType.QUABENEX,
        MusicType.MY_MUSICS
    };

    final MusicType musicType;
    final String label;

    public MusicTypeItem(MusicType type, String label) {
        this.musicType = type;
        this.label = label;
    }
}
