/*
 * Screen callbacks that the presenter drives: one of three mode switches, and the built settings
 * list to display.
 */
package com.quabenex.presentation.scene.pto.training_configuration;

interface TrainingConfigurationView {
    void showDefaultMode();
    void showGymMode();
    void showHomeMode();
    void showConfigurationItems(ConfigurationState configuration);
}
