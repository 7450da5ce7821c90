/*
 * Immutable int holder that toExerciseRecord turns into an IndexedItemRequest.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

class CountValue {
    final int value;

    CountValue(int value) { this.value = value; }
}
