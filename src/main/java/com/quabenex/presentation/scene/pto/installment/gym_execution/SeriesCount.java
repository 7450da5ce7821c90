/*
 * Pairs a series row with a count; toDurationRecord sends its seriesId and count as RangeArgs.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

class SeriesCount {
    final GymExecutionScreen.SeriesInfoState series;
    final int count;

    SeriesCount(GymExecutionScreen.SeriesInfoState series, int count) {
        this.series = series;
        this.count = count;
    }
}
