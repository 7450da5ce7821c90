package com.quabenex.billing;

/**
 * Receives callback events from helper
 */
public interface BTInAppHelperListener {
	
	/* inAppHelper done loading things (google server connection and initial check for purchases) */
	public void onFinishedLoading();

	/* helper did not load properly */
	public void onErrorLoading();

	/* the helper possibly loaded, but google billing is failing for some reason */
	public void onFinishedButOffline();
	
	/* user canceled load */
	public void onCanceledLoading();

}
