/*
 * Receives MobileService's requestGroupClasses and requestPersonalTrainingDetail commands
 * respectively.
 */
package com.quabenex.legacy.gear.service.facade;

public interface OnHomeCommandListener {

    void onRequestGroupClasses();

    void onRequestPersonalTraining();
}
