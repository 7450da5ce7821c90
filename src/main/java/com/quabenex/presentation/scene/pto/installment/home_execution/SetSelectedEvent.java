package com.quabenex.presentation.scene.pto.installment.home_execution;

/** The set whose feedback the view shows now. */
class SetSelectedEvent {
    final SetEntry entry;

    SetSelectedEvent(SetEntry entry) {
        this.entry = entry;
    }
}
