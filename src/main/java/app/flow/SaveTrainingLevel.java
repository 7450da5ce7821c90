package app.flow;

/**
 * The training level to save: the Params that TrainingIndexRepository.saveLevel takes (nothing reads a member of it yet).
 */
public class SaveTrainingLevel {

    public static class Params {
    }
}
