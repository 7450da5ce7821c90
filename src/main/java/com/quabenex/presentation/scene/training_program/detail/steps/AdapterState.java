package com.quabenex.presentation.scene.training_program.detail.steps;

/**
 * The download state of one step row: which step, whether its media is downloaded, the row's
 * adapter position and the text the download notification shows. programId is stamped on by the
 * screen before the state leaves it.
 */
public class AdapterState {

    public final String stepId;

    public final boolean downloaded;

    public int position;

    public String detail;

    public String programId;

    public AdapterState(String stepId, boolean downloaded) {
        this.stepId = stepId;
        this.downloaded = downloaded;
    }

    public AdapterState(String stepId, boolean downloaded, int position, String detail) {
        this(stepId, downloaded);
        this.position = position;
        this.detail = detail;
    }
}
