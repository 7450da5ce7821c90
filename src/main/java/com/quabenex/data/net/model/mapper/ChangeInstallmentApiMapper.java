package com.quabenex.data.net.model.mapper;

import usecase.ExerciseOrderUseCase;

import com.quabenex.data.net.model.ChangeInstallmentApi;

import l.h_2;

/**
 * Turns an installment change request into the API body for one training routine.
 */
public class ChangeInstallmentApiMapper {

    ChangeInstallmentApiMapper() {
    }

    public ChangeInstallmentApi map(ExerciseOrderUseCase.ExerciseOrderArgs request, int trainingRoutineId) {
        ChangeInstallmentApi result = new ChangeInstallmentApi();
        result.trainingRoutineId = trainingRoutineId;
        // One Exercise entry per swap, keeping the order of request.ids.
        result.exercises = h_2.w0(request.ids)
                .t0(given0 -> map((ExerciseOrderUseCase.ExerciseOrderArgs.Swap) given0))
                .n0();
        return result;
    }

    private ChangeInstallmentApi.Exercise map(ExerciseOrderUseCase.ExerciseOrderArgs.Swap swap) {
        ChangeInstallmentApi.Exercise result = new ChangeInstallmentApi.Exercise();
        result.oldExerciseId = swap.oldExerciseId;
        result.newExerciseId = swap.newExerciseId;

        return result;
    }
}
