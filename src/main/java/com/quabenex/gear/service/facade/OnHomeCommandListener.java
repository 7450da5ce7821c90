/*
 * Receives the two home requests: personal training or group classes.
 */
package com.quabenex.gear.service.facade;

public interface OnHomeCommandListener {
	void onRequestPersonalTraining();

    void onRequestGroupClasses();
}
