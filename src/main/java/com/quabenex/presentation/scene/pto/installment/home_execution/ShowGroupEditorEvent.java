/*
 * Carries the fully completed group for which markSetDone opens the editor.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

class ShowGroupEditorEvent {
    final SetGroup group;

  public ShowGroupEditorEvent(SetGroup group) {
        this.group = group;
    }
}
