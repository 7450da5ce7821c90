package notes;

/**
 * A note the user saves for one exercise.
 */
public class SaveNoteRequest {
    public final int exerciseId;
    public final String note;

    public SaveNoteRequest(int exerciseId, String note) {
        this.exerciseId = exerciseId;
        this.note = note;
    }
}
