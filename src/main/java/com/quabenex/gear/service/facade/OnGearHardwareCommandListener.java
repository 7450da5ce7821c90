/*
 * Receives hardware input: bezel rotation steps, and back and home button presses.
 */
package com.quabenex.gear.service.facade;

public interface OnGearHardwareCommandListener {
    void onRotateBezel(int nStep);

	void onPressBackButton();

    void onPressHomeButton();
}
