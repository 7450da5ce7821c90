/*
 * Empty implementations of all four player callbacks, so a subclass overrides only the commands it
 * handles.
 */
package com.quabenex.gear.service.facade;

public class OnPlayerCommandListenerBase implements OnPlayerCommandListener {
    @Override
    public void onPlayVideo() { }

    @Override
    public void onPauseVideo() { }

	@Override
	public void onBackVideo() { }

	@Override
	public void onSkipVideo() { }
}
