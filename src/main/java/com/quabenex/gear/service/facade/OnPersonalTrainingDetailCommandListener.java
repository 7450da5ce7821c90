/*
 * Receives the request to move from training detail to configuration.
 */
package com.quabenex.gear.service.facade;

public interface OnPersonalTrainingDetailCommandListener {
    void onRequestPersonalTrainingConfig();
}
