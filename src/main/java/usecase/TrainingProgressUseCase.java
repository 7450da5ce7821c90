package usecase;

/**
 * Marks an exercise of the running training done or not done (WorkoutRepo.updateTrainingProgress).
 */
public class TrainingProgressUseCase {

    public static class TrainingProgressArgs {
        public final int id;
        public final boolean value;

        public TrainingProgressArgs(int id, boolean value) {
            this.id = id;
            this.value = value;
        }
    }
}
