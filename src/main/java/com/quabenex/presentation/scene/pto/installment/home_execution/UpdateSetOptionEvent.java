package com.quabenex.presentation.scene.pto.installment.home_execution;

/** A perceived effort picked for a set. */
class UpdateSetOptionEvent {
    final SetEntry entry;
    final SetEntry.Perception option;

    UpdateSetOptionEvent(SetEntry entry, SetEntry.Perception option) {
        this.entry = entry;
        this.option = option;
    }
}
