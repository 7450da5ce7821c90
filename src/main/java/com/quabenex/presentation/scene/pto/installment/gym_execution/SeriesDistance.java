/*
 * Pairs a series row with a distance, which toDistanceRecord passes without conversion into
 * IndexRatioArgs by seriesId.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

class SeriesDistance {
    final GymExecutionScreen.SeriesInfoState series;
    final double distance;

    SeriesDistance(GymExecutionScreen.SeriesInfoState series, double distance) {
        this.series = series;
        this.distance = distance;
    }
}
