package app.flow;

/**
 * The training goal to save: the Params that TrainingIndexRepository.saveGoal takes (nothing reads a member of it yet).
 */
public class SaveTrainingGoal {

    public static class Params {
    }
}
