package com.quabenex.presentation.scene.pto.installment.home_execution;

/** A value picked for a set. */
class UpdateSetValueEvent {
    final SetEntry entry;
    final int value;

    UpdateSetValueEvent(SetEntry entry, int value) {
        this.entry = entry;
        this.value = value;
    }
}
