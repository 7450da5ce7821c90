package app.flow;

/**
 * The music settings to save: the Params that TrainingIndexRepository.saveMusicSettings takes (nothing reads a member of it yet).
 */
public class SaveMusicSettings {

    public static class Params {
    }
}
