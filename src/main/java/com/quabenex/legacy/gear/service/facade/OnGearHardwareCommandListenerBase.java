/*
 * Implements all three hardware callbacks as no-ops, so a subclass overrides only the events it
 * handles.
 */
package com.quabenex.legacy.gear.service.facade;

public class OnGearHardwareCommandListenerBase implements OnGearHardwareCommandListener {

    @Override
    public void onPressBackButton() {}

    @Override
    public void onPressHomeButton() {}

    @Override
    public void onRotateBezel(int rotation) {}
}
