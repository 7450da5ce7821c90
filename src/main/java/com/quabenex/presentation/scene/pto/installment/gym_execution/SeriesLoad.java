/*
 * Pairs a series row with a load input; toLoadRecord converts it through
 * ExecutionSettings.toLoadValue before building IndexRatioArgs.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

import app.input.SeriesInput;

class SeriesLoad {
    final GymExecutionScreen.SeriesInfoState series;
    final SeriesInput load;

    SeriesLoad(GymExecutionScreen.SeriesInfoState series, SeriesInput load) {
        this.series = series;
        this.load = load;
    }
}
