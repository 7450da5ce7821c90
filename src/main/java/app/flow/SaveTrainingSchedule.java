package app.flow;

/**
 * The training schedule to save: the Params that TrainingIndexRepository.saveSchedule takes (nothing reads a member of it yet).
 */
public class SaveTrainingSchedule {

    public static class Params {
    }
}
