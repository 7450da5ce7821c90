package parser;

import app.inject.Provider2;
import app.challenge.storage.TrainingRemoteStore;

/**
 * Provides a new TrainingRemoteStore per get(), the training-program store of the training repository.
 */
public final class TrainingParser_Factory implements Provider2<TrainingRemoteStore> {
    private static final TrainingParser_Factory INSTANCE = new TrainingParser_Factory();

    public static TrainingParser_Factory create() {
        return INSTANCE;
    }

    @Override
    public TrainingRemoteStore get() {
        return new TrainingRemoteStore();
    }
}
