/*
 * Converts a domain TrainingProgram plus its id into ConfirmationData, rejecting a null program,
 * title, badge image or id with a propagated NullPointerException.
 */
package com.quabenex.presentation.scene.training_program.detail.subscription_confirmation;

import com.quabenex.domain.model.TrainingProgram;

import io.reactivex.exceptions.Exceptions;

public class TrainingProgramMapper {

    private ProgramDetails toDetails(TrainingProgram trainingProgram) {
        // Cover images may be null; only the title and badge image are required.
        if (trainingProgram == null || trainingProgram.title == null || trainingProgram.badgeImage == null) throw Exceptions.propagate(new NullPointerException());

        ProgramDetails result = new ProgramDetails();
        result.title = trainingProgram.title;
        result.badgeImage = trainingProgram.badgeImage;
        result.mobileCoverImage = trainingProgram.mobileCoverImage;
        result.tabletCoverImage = trainingProgram.tabletCoverImage;
        return result;
    }

    public ConfirmationData map(TrainingProgram trainingProgram, String programId) {
        // The id is checked before toDetails runs, so a null id fails even when the program itself
        // is valid.
        if (programId == null) throw Exceptions.propagate(new NullPointerException());
        return new ConfirmationData(toDetails(trainingProgram), programId);
    }
}
