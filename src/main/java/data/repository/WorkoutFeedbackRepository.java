package data.repository;

import com.quabenex.domain.model.WorkoutFeedback;

import X5.b_2;
import X5.t_2;

import com.quabenex.domain.model.Empty;

public class WorkoutFeedbackRepository extends KeyValueStore {
    /**
     * Never reports a missing value; an empty WorkoutFeedback stands in when nothing of that type
     * is stored.
     */
    public t_2 getWorkoutFeedback() {
        Object feedbackObject = getValue("WORKOUT_FEEDBACK_KEY");
        if (feedbackObject instanceof WorkoutFeedback) {
            return t_2.q((WorkoutFeedback) feedbackObject);
        } else {
            return t_2.q(new WorkoutFeedback());
        }
    }

    public t_2<Empty> setWorkoutFeedback(WorkoutFeedback workoutFeedback) {
        // The store happens only when the returned operation runs, and its completion is turned
        // into an Empty result.
        return b_2.o(() -> putValue("WORKOUT_FEEDBACK_KEY", workoutFeedback))
            .H(Empty::new);
    }
}
