/*
 * Contract the detail presenter drives: two integer id streams it listens to, plus callbacks that
 * store the id and render the merged exercise model.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import mvp.BaseView;

import io.reactivex.Observable;

interface ExerciseDetailView extends BaseView {

    Observable<Integer> exerciseIdEvents();

    void setExerciseId(int exerciseId);

    Observable<Integer> loadRequests();

    void showExercise(ExerciseDetailModel exerciseDetailModel);
}
