/*
 * Wraps an int duration that SettingsFactory.createDurationOption turns into lookup index
 * arguments.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

class Duration {

    final int duration;

    Duration(int duration) {
        this.duration = duration;
    }
}
