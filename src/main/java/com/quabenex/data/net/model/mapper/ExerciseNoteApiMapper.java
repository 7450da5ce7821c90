/*
 * Builds the request body for an exercise note, copying the exercise id and the note text
 * unchanged into a new ExerciseNoteApi.
 */
package com.quabenex.data.net.model.mapper;

import com.quabenex.data.net.model.ExerciseNoteApi;

public class ExerciseNoteApiMapper {
  ExerciseNoteApiMapper() {}

  public ExerciseNoteApi map(String exerciseId, String text) {
    ExerciseNoteApi exerciseNoteApi = new ExerciseNoteApi();
    exerciseNoteApi.exerciseId = exerciseId;
    exerciseNoteApi.note = text;
    return exerciseNoteApi;
  }
}
