/*
 * Turns a save request's exercise replacements into a ChangeInstallmentApi payload for the given
 * training routine id.
 */
package com.quabenex.data.net.model.mapper;

import usecases.SaveUseCase;

import com.annimon.stream.Stream;
import com.quabenex.data.net.model.ChangeInstallmentApi;

public class ChangeInstallmentApiMapper {

    ChangeInstallmentApiMapper() {
    }

    /**
     * Every item in request.ids is cast to ReplacementArgs before mapping, so any other element
     * type fails here.
     */
    public ChangeInstallmentApi map(SaveUseCase.SaveArgs request, int trainingRoutineId) {
        ChangeInstallmentApi result = new ChangeInstallmentApi();
        result.trainingRoutineId = trainingRoutineId;
        // One Exercise entry per swap, keeping the order of request.ids.
        result.exercises = Stream.of(request.ids)
                .map(given0 -> map((SaveUseCase.SaveArgs.ReplacementArgs) given0))
                .toList();
        return result;
    }

    /**
     * The swap's name becomes the old exercise id and its code becomes the new one.
     */
    private ChangeInstallmentApi.Exercise map(SaveUseCase.SaveArgs.ReplacementArgs swap) {
        ChangeInstallmentApi.Exercise result = new ChangeInstallmentApi.Exercise();
        result.oldExerciseId = swap.name;
        result.newExerciseId = swap.code;

        return result;
    }
}
