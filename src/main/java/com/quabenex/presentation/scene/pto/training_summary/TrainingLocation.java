/*
 * Gym or home setting of a training, mapped to Environment types.
 */
package com.quabenex.presentation.scene.pto.training_summary;

enum TrainingLocation {
    GYM,
    HOME,
}
