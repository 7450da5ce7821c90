package usecase;

/**
 * Saves the user's note on an exercise (WorkoutRepo.updateExerciseNote).
 */
public class ExerciseNoteUseCase {

    public static class ExerciseNoteArgs {
        public final int id;
        public final String note;

        public ExerciseNoteArgs(int id, String note) {
            this.id = id;
            this.note = note;
        }
    }
}
