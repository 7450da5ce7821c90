/*
 * Immutable set of three display flags whose constructor takes animated first, then enabled and
 * visible, unlike the field order.
 */
package com.quabenex.presentation.scene.pto.training_summary;

class SummaryFlags {
    final boolean enabled;
    final boolean visible;
    final boolean animated;

    /**
     * Callers must pass the arguments in this order, because three booleans swapped by position
     * still compile.
     */
    public SummaryFlags(boolean animated, boolean enabled, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
        this.animated = animated;
    }
}
