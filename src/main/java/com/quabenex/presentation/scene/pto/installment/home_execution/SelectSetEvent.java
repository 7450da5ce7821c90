package com.quabenex.presentation.scene.pto.installment.home_execution;

/** A tapped set; position is the watched share (0-100) of the current one. */
class SelectSetEvent {
    final int position;
    final SetEntry entry;

    SelectSetEvent(int position, SetEntry entry) {
        this.position = position;
        this.entry = entry;
    }
}
