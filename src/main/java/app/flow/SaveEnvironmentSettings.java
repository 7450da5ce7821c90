package app.flow;

/**
 * The environment settings to save: the Params that TrainingIndexRepository.saveEnvironmentSettings takes (nothing reads a member of it yet).
 */
public class SaveEnvironmentSettings {

    public static class Params {
    }
}
