/*
 * Holds, in final fields, the mapped program details and the program id that TrainingProgramMapper
 * builds and showProgram displays.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

public class ConfirmationData {
    public final ProgramDetails program;
    public final String programId;

    public ConfirmationData(ProgramDetails program, String programId) {
        this.program = program;
        this.programId = programId;
    }
}
