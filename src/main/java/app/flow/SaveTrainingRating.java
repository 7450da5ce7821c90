package app.flow;

/**
 * The training rating to save: the Params that TrainingIndexRepository.saveRating takes (nothing reads a member of it yet).
 */
public class SaveTrainingRating {

    public static class Params {
    }
}
