/*
 * Display-ready strings filled by the mapper and read by showProgram.
 */
package com.quabenex.presentation.scene.training_program.detail.training_program_completed;

class TrainingProgramCompletedUiModel {
    String title;
    String badgeImage;
    String mobileCoverImage;
    String tabletCoverImage;
    String calories;
    String days;
}
