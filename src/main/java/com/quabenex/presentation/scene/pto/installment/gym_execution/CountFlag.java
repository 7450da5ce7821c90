/*
 * Immutable count and flag pair that toCountRecord copies into IndexCountArgs.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution;

class CountFlag {
    final int count;
    final boolean flag;

    CountFlag(int count, boolean flag) {
        this.count = count;
        this.flag = flag;
    }
}
