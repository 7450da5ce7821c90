/*
 * Empty implementations of all three hardware callbacks, so a subclass overrides only the events
 * it needs.
 */
package com.quabenex.gear.service.facade;

public class OnGearHardwareCommandListenerBase implements OnGearHardwareCommandListener {
    @Override
    public void onRotateBezel(int nStep) { }

    @Override
    public void onPressBackButton() { }

    @Override
    public void onPressHomeButton() { }
}
