/*
 * Receives player commands: play, pause, step back and skip a video.
 */
package com.quabenex.gear.service.facade;

public interface OnPlayerCommandListener {
	void onPlayVideo();

    void onPauseVideo();

	void onBackVideo();

	void onSkipVideo();
}
