package app.flow;

/**
 * The training feedback to save: the Params that TrainingIndexRepository.saveFeedback takes (nothing reads a member of it yet).
 */
public class SaveTrainingFeedback {

    public static class Params {
    }
}
