package com.quabenex.data.net.model.mapper;

import app.flow.InstallmentChange;

import com.quabenex.data.net.model.ChangeInstallmentApi;

import l.h_2;

/**
 * Turns an installment change request into the API body for one training routine.
 */
public class ChangeInstallmentApiMapper {

    ChangeInstallmentApiMapper() {
    }

    public ChangeInstallmentApi map(InstallmentChange.Request request, int trainingRoutineId) {
        ChangeInstallmentApi result = new ChangeInstallmentApi();
        result.trainingRoutineId = trainingRoutineId;
        // One Exercise entry per swap, keeping the order of request.swaps.
        result.exercises = h_2.w0(request.swaps)
                .t0(given0 -> map((InstallmentChange.Request.Swap) given0))
                .n0();
        return result;
    }

    private ChangeInstallmentApi.Exercise map(InstallmentChange.Request.Swap swap) {
        ChangeInstallmentApi.Exercise result = new ChangeInstallmentApi.Exercise();
        result.oldExerciseId = swap.oldExerciseId;
        result.newExerciseId = swap.newExerciseId;

        return result;
    }
}
