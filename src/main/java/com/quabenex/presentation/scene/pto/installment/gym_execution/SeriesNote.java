/*
 * Pairs a series row with a note string, which toNoteRecord sends with the seriesId as
 * IndexNameArgs.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

class SeriesNote {
    final GymExecutionScreen.SeriesInfoState series;
    final String note;

    SeriesNote(GymExecutionScreen.SeriesInfoState series, String note) {
        this.series = series;
        this.note = note;
    }
}
