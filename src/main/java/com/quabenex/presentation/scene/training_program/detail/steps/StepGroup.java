/*
 * Pairs one header with its list of step items; the presenter caches one such group and passes it
 * to the view when binding.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;

import java.util.List;

public class StepGroup {
    public final StepHeader header;
    public final List<StepItem> items;

    public StepGroup(StepHeader header, List<StepItem> items) {
        this.header = header;
        this.items = items;
    }
}
