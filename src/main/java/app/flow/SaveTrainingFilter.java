package app.flow;

/**
 * The training filter to save: the Params that TrainingIndexRepository.saveFilter takes (nothing reads a member of it yet).
 */
public class SaveTrainingFilter {

    public static class Params {
    }
}
