/*
 * Receives MobileService.startPersonalTraining as onStartTraining.
 */
package com.quabenex.legacy.gear.service.facade;

public interface OnPersonalTrainingConfigCommandListener {

    void onStartTraining();
}
