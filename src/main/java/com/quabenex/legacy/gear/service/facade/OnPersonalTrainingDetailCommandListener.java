/*
 * Receives MobileService.requestPersonalTrainingConfig as onRequestPersonalTrainingConfig.
 */
package com.quabenex.legacy.gear.service.facade;

public interface OnPersonalTrainingDetailCommandListener {

    void onRequestPersonalTrainingConfig();
}
