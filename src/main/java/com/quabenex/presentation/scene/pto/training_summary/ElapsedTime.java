/*
 * Immutable value holding one elapsed time, stored in milliseconds as a long.
 */
package com.quabenex.presentation.scene.pto.training_summary;

class ElapsedTime {
    final long timeMillis;

    ElapsedTime(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
