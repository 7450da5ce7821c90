package notes;

/**
 * What the exercise note screen shows: the exercise's id and name and its current note.
 */
public class ExerciseNoteModel {
    public int exerciseId;
    public String name;
    public String note;
}
