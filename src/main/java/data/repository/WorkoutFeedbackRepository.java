/*
 * Stores one WorkoutFeedback per instance. Reading falls back to a new default WorkoutFeedback
 * when nothing, or a value of another type, is stored, and does not save that default.
 */
package data.repository;

import com.quabenex.domain.model.WorkoutFeedback;

import io.reactivex.Completable;
import io.reactivex.Single;

import com.quabenex.domain.model.Empty;

public class WorkoutFeedbackRepository extends KeyValueStore {
    public Single getWorkoutFeedback() {
        Object feedbackObject = getValue("WORKOUT_FEEDBACK_KEY");
        if (feedbackObject instanceof WorkoutFeedback) {
            return Single.just((WorkoutFeedback) feedbackObject);
        } else {
            return Single.just(new WorkoutFeedback());
        }
    }

    public Single<Empty> setWorkoutFeedback(WorkoutFeedback workoutFeedback) {
        // The store happens on subscription, after which the Single emits a new Empty.
        return Completable.fromAction(() -> putValue("WORKOUT_FEEDBACK_KEY", workoutFeedback))
            .toSingle(Empty::new);
    }
}
