/*
 * Injection entry point: inject fills a fragment's presenter dependency.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

interface MusicTypeComponent {

    void inject(UserMusicTypeFragment fragment);
}
