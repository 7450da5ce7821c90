/*
 * Pairs a series row with a weight input; toWeightRecord converts it through
 * ExecutionSettings.toWeightValue into AltRatioArgs keyed by seriesId.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.input.SeriesInput;

class SeriesWeight {
    final GymExecutionScreen.SeriesInfoState series;
    final SeriesInput weight;

    SeriesWeight(GymExecutionScreen.SeriesInfoState series, SeriesInput weight) {
        this.series = series;
        this.weight = weight;
    }
}
