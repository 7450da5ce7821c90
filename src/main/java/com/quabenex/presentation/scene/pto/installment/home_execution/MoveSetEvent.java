package com.quabenex.presentation.scene.pto.installment.home_execution;

/** A move to the next or previous set; position is the watched share (0-100) of the current one. */
class MoveSetEvent {
    final int position;

    MoveSetEvent(int position) {
        this.position = position;
    }
}
