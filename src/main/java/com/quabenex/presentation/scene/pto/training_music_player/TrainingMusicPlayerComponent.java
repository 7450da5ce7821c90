/*
 * Contract for injecting the music player fragment's dependencies.
 */
package com.quabenex.presentation.scene.pto.training_music_player;

interface TrainingMusicPlayerComponent {
   void inject(TrainingMusicPlayerFragment fragment);
}
