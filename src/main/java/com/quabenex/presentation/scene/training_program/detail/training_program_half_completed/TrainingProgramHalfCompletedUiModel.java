/*
 * Plain mutable holder that the mapper fills and the fragment reads; the cover URLs may be null.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_half_completed;

class TrainingProgramHalfCompletedUiModel {
    String badgeImageUrl;
    String mobileCoverImageUrl;
    int remainingDays;
    String tabletCoverImageUrl;
    String title;
}
