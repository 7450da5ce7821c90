/*
 * Carries the set item that markSetDone just marked completed to the view.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

class ShowSetEvent {
    final SetItem set;

  public ShowSetEvent(SetItem set) {
        this.set = set;
    }
}
