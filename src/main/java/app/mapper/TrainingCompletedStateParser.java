/*
 * Translates training completion between TrainingCompletedState names and values: parseState reads
 * a stored name, and toName turns a completed flag into the name to store.
 */
package app.mapper;

import com.quabenex.domain.model.TrainingCompletedState;

public class TrainingCompletedStateParser {

    TrainingCompletedStateParser() {
    }

    public TrainingCompletedState parseState(final String rawValue) {
        // Null or unrecognized names give UNKNOWN instead of throwing.
        TrainingCompletedState result = TrainingCompletedState.UNKNOWN;
        if (TrainingCompletedState.COMPLETED.name().equals(rawValue)) {
            result = TrainingCompletedState.COMPLETED;
        } else if (TrainingCompletedState.NOT_COMPLETED.name().equals(rawValue)) {
            result = TrainingCompletedState.NOT_COMPLETED;
        }
        return result;
    }

    public String toName(final Boolean completed) {
        String result;

        // The null check unboxes the Boolean, so a null flag throws; callers must pass true or
        // false.
        if (completed) {
            result = TrainingCompletedState.COMPLETED.name();
        } else {
            result = TrainingCompletedState.NOT_COMPLETED.name();
        }
        return result;
    }

}
