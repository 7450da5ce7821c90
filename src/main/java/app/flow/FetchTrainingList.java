package app.flow;

/**
 * The training list request: the Params that TrainingIndexRepository.fetchTrainingList takes (nothing reads a member of it yet).
 */
public class FetchTrainingList {

    public static class Params {
    }
}
