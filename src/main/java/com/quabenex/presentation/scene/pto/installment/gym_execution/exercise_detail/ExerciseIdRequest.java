/*
 * Wraps one exercise id so the mapper can turn it into either lookup's arguments.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

class ExerciseIdRequest {

    final int exerciseId;

    public ExerciseIdRequest(int exerciseId) {
        this.exerciseId = exerciseId;
    }
}
