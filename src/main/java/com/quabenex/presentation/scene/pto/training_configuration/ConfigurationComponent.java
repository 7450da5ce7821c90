package com.quabenex.presentation.scene.pto.training_configuration;

/**
 * The training configuration screen's component as its fragment holds it (built by
 * TrainingConfigurationComponent.Builder).
 */
public interface ConfigurationComponent {
    void inject(TrainingConfigurationFragment fragment);
}
