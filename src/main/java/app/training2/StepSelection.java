/*
 * Immutable pair of program and step ids, emitted by the fragment as a selection event for the
 * presenter.
 */
package app.training2;

public class StepSelection {
    public final String programId;
    public final String stepId;

    public StepSelection(String programId, String stepId) {
        this.programId = programId;
        this.stepId = stepId;
    }
}
