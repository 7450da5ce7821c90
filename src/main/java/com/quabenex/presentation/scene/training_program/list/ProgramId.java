/*
 * Carries the id of a clicked program to the presenter.
 */
package com.quabenex.presentation.scene.training_program.list;

class ProgramId {
    public ProgramId(String id) {
        this.id = id;
    }

    final String id;
}
