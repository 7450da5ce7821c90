/*
 * Display fields for one card, filled by TrainingProgramMapper.toItem.
 */
package com.quabenex.presentation.scene.training_program.list;

class TrainingProgramItem {
    String id;
    String subtitle;
    String title;
    String mobileCoverImage;
    String tabletCoverImage;
}
