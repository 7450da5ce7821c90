package com.quabenex.presentation.scene.training_program.detail;

/**
 * One update of the detail screen: the mapped program state, null when there is none.
 */
public class DetailUpdate {
    public final DetailState state;

    public DetailUpdate(DetailState state) {
        this.state = state;
    }
}
