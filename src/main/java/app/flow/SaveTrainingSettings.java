package app.flow;

/**
 * The training settings to save: the Params that TrainingIndexRepository.saveTrainingSettings takes (nothing reads a member of it yet).
 */
public class SaveTrainingSettings {

    public static class Params {
    }
}
