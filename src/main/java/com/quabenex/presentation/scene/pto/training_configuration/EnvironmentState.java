/*
 * Pairs an environment type with its enabled flag. The presenter's observeEnvironment builds it
 * and chooses a screen mode from both values.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

import com.quabenex.domain.model.Environment;

class EnvironmentState {
    final Environment.Type type;
    final boolean enabled;

    public EnvironmentState(Environment.Type type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }
}
