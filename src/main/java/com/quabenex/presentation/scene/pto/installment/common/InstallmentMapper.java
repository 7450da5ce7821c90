/*
 * Copies formatted values from an Installment into an InstallmentItem through
 * InstallmentTextFormatter, for subclasses to call on items they create.
 */
package com.quabenex.presentation.scene.pto.installment.common;

import com.quabenex.domain.model.Installment;

public abstract class InstallmentMapper {
    private final InstallmentTextFormatter converter;

    protected InstallmentMapper(final InstallmentTextFormatter converter) {
        this.converter = converter;
    }

    protected void mapInstallment(final InstallmentItem installmentItem, final Installment installment) {
        installmentItem.sessionId = converter.getId(installment);
        installmentItem.caloriesText = converter.formatCalorieSummary(installment);
        // title comes from formatDescription and description from formatTrainingCountText.
        // HeaderViewHolder passes title to the progress ring and shows description in the
        // session-finished text view.
        installmentItem.title = converter.formatDescription(installment);
        installmentItem.muscleGroup = converter.getName(installment);
        installmentItem.description = converter.formatTrainingCountText(installment);
        installmentItem.progressValue = converter.formatTrainingRatio(installment);
        installmentItem.exerciseCountText = converter.formatTotalExerciseCount(installment);
        installmentItem.durationText = converter.formatTrainingTime(installment);
        installmentItem.progressPercent = converter.calculateFinishedPercent(installment);
        // sessionCount comes from calculateProgress, while progressPercent, from
        // calculateFinishedPercent, is the value the ring is set to.
        installmentItem.sessionCount = converter.calculateProgress(installment);
        installmentItem.colorGroup = converter.getInstallmentType(installment);
    }
}
