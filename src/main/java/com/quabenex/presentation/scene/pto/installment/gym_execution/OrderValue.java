/*
 * Immutable int holder that toCircuitRecord sends as IndexBoolArgs with false.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

class OrderValue {
    final int value;

    OrderValue(int value) { this.value = value; }
}
