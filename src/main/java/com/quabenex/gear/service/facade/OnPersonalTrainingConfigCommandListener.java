/*
 * Receives the command to start a training from configuration.
 */
package com.quabenex.gear.service.facade;

public interface OnPersonalTrainingConfigCommandListener {
    void onStartTraining();
}
