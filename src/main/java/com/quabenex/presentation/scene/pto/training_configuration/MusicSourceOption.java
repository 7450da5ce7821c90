package com.quabenex.presentation.scene.pto.training_configuration;

import common.MusicSourceType;

/**
 * Pairs a music source type with its localized label. Only the label reaches the configuration
 * items.
 */
class MusicSourceOption {
    final MusicSourceType source;
    final String label;

    public MusicSourceOption(MusicSourceType source, String label) {
        this.source = source;
        this.label = label;
    }
}
