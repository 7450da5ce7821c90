package usecase;

import java.util.List;

/**
 * Changes the exercises of an installment (WorkoutRepo.updateExercises): the exercises swapped
 * for others, and the codes of the exercises switched off.
 */
public class ExerciseOrderUseCase {

    public static class ExerciseOrderArgs {
        public final int id;
        public final List<Swap> ids;
        public final List<String> codes;

        public ExerciseOrderArgs(int id, List<Swap> ids, List<String> codes) {
            this.id = id;
            this.ids = ids;
            this.codes = codes;
        }

        public static class Swap {
            public final String newExerciseId;
            public final String oldExerciseId;

            public Swap(String newExerciseId, String oldExerciseId) {
                this.newExerciseId = newExerciseId;
                this.oldExerciseId = oldExerciseId;
            }
        }
    }
}
