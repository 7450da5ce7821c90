/*
 * Receives MobileService's finishTraining as onFinish and setTrainingSharing as onSetOption.
 */
package com.quabenex.legacy.gear.service.facade;

public interface OnTrainingSharingCommandListener {

    void onFinish();

    void onSetOption(int option);
}
