/*
 * Declares callbacks for changes to play state and track information, and for a stop and a reset.
 */
package com.quabenex.listener;

public interface MusicPlayerListener {

    void onChangeMusicButtonState( boolean isPlaying );

    void onChangeMusicInformation( String name, String picture, int classId );

    void onMusicPlayerStop();

    void onMusicPlayerReset();
}
