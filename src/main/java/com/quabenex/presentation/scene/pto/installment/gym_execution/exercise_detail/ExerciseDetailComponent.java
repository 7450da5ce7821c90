/*
 * Injection entry point that fills an ExerciseDetailFragment's presenter and player.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

interface ExerciseDetailComponent {
    void inject(ExerciseDetailFragment fragment);
}
