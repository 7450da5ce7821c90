/*
 * Receives a chosen sharing option code and the finish command.
 */
package com.quabenex.gear.service.facade;

public interface OnTrainingSharingCommandListener {
	void onSetOption(int option);

    void onFinish();
}
