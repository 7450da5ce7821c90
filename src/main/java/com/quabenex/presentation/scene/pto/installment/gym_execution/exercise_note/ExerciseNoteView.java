/*
 * Contract between the note fragment and the presenter: one exercise id to load, a stream of save
 * requests, and callbacks for showing the loaded note and for reacting once a save finishes.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import notes.ExerciseNoteModel;
import notes.SaveNoteRequest;

import mvp.BaseView;

import io.reactivex.Observable;
import io.reactivex.Single;

interface ExerciseNoteView extends BaseView {

    Single<Integer> exerciseIdStream();

    Observable<SaveNoteRequest> saveRequests();

    void showExercise(ExerciseNoteModel exerciseNoteModel);

    void onNoteSaved();
}
