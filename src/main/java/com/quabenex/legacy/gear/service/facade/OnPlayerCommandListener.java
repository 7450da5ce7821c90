/*
 * Receives MobileService's play, pause, back and skip video commands, one method each.
 */
package com.quabenex.legacy.gear.service.facade;

public interface OnPlayerCommandListener {

    void onBackVideo();

    void onPauseVideo();

    void onPlayVideo();

    void onSkipVideo();
}
