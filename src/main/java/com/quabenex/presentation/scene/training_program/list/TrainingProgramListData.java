package com.quabenex.presentation.scene.training_program.list;

import java.util.List;

/**
 * The program cards the list shows ({@link TrainingProgramItem}s), in order.
 */
public class TrainingProgramListData {

    public final List programs;

    public TrainingProgramListData(List programs) {
        this.programs = programs;
    }
}
