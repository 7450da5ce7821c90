/*
 * Declares one callback, with no arguments, for a click on information.
 */
package com.quabenex.listener.dashboard;

public interface ChartExercisePerformanceListener {
    void onInformationClicked();
}
