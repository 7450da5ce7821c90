/*
 * Immutable int holder that toSeriesRecord turns into SaveRestTimeArgs.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

class RoundValue {
    final int value;

    RoundValue(int value) { this.value = value; }
}
