/*
 * Receives hardware input events, and MobileService.backPressed is what calls onPressBackButton.
 */
package com.quabenex.legacy.gear.service.facade;

public interface OnGearHardwareCommandListener {

    void onPressBackButton();

    void onPressHomeButton();

    void onRotateBezel(int rotation);
}
