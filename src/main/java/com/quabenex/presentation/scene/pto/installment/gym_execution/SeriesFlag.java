/*
 * Pairs a series row with an enabled flag; toFlagRecord sends both, keyed by seriesId.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

class SeriesFlag {
    final GymExecutionScreen.SeriesInfoState series;
    final boolean enabled;

    SeriesFlag(GymExecutionScreen.SeriesInfoState series, boolean enabled) {
        this.series = series;
        this.enabled = enabled;
    }
}
