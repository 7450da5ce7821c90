/*
 * Converts between the detail screen's own types and the use-case argument types. An exercise id
 * becomes the arguments for the exercise lookup and for the video lookup, and the two lookup
 * results are merged into one display model.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import app.flow.IndexLookupUseCase;
import app.flow.IndexOnlyUseCase;

import com.quabenex.domain.model.Exercise;
import com.quabenex.domain.model.Video;

public class ExerciseDetailMapper {

    ExerciseDetailMapper() {
    }

    public IndexOnlyUseCase.IndexOnlyArgs toExerciseRequest(ExerciseIdRequest request) {
        return new IndexOnlyUseCase.IndexOnlyArgs(request.exerciseId);
    }

    public ExerciseDetailModel toDetailModel(Exercise exercise,
                                             Video video) {
        // Name, description and note come from the exercise, and both URIs come from the video.
        // Neither argument is null-checked, so a null from either lookup throws a
        // NullPointerException on the first field read.
        return new ExerciseDetailModel(
            exercise.name,
            exercise.description,
            new ExerciseDetailModel.ExerciseMedia(
                video.audioUri,
                video.videoUri
            ),
            exercise.note
        );
    }

    public IndexLookupUseCase.IndexLookupArgs toVideoRequest(ExerciseIdRequest request) {
        return new IndexLookupUseCase.IndexLookupArgs(request.exerciseId);
    }
}
