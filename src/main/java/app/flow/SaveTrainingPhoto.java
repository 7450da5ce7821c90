package app.flow;

/**
 * The training photo to save: the Params that TrainingIndexRepository.savePhoto takes (nothing reads a member of it yet).
 */
public class SaveTrainingPhoto {

    public static class Params {
    }
}
