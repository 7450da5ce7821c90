/*
 * Declares one callback that receives a new volume as an int.
 */
package com.quabenex.listener;

public interface OnVolumeChangedListener {
    void onVolumeChanged( final int volume );
}
