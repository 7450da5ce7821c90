package app.flow;

/**
 * The training reminder to save: the Params that TrainingIndexRepository.saveReminder takes (nothing reads a member of it yet).
 */
public class SaveTrainingReminder {

    public static class Params {
    }
}
