package com.quabenex.presentation.scene.pto.installment.home_execution;

/** A rest or feedback dialog ended: stopped when the user changed a value, restFinished when the countdown ran out. */
class RestTickEvent {
    final boolean stopped;
    final boolean restFinished;

    RestTickEvent(boolean stopped, boolean restFinished) {
        this.stopped = stopped;
        this.restFinished = restFinished;
    }
}
