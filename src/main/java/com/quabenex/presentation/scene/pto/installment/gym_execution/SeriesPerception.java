/*
 * Pairs a series row with a chosen perception level. toPerceptionRecord maps the level back to
 * Series.Perception, where anything other than EASY or MODERATE becomes HARD.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

class SeriesPerception {
    final GymExecutionScreen.SeriesInfoState series;
    final GymExecutionScreen.SeriesInfoState.PerceptionLevel perception;

    SeriesPerception(GymExecutionScreen.SeriesInfoState series, GymExecutionScreen.SeriesInfoState.PerceptionLevel perception) {
        this.series = series;
        this.perception = perception;
    }
}
