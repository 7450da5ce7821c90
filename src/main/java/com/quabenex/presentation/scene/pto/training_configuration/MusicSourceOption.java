/*
 * Pairs a MusicType with the localized label that SettingsFactory resolves for it. The settings
 * builders read only the label.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import com.quabenex.presentation.scene.pto.training_configuration.music_type.MusicType;

class MusicSourceOption {
    final MusicType source;
    final String label;

    public MusicSourceOption(MusicType source, String label) {
        this.source = source;
        this.label = label;
    }
}
