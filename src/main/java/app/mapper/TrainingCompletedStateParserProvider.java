/*
 * Supplies TrainingCompletedStateParser instances through Provider2. getInstance returns one
 * shared provider, created when the nested holder class is first used, and get() builds a new
 * parser each time.
 */
package app.mapper;

import app.inject.Provider2;

final public class TrainingCompletedStateParserProvider implements Provider2<TrainingCompletedStateParser> {

    public static TrainingCompletedStateParserProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static TrainingCompletedStateParser createParser() {
        return new TrainingCompletedStateParser();
    }

    @Override
    public TrainingCompletedStateParser get() {
        return createParser();
    }

    private static abstract class InstanceHolder {
        private static final TrainingCompletedStateParserProvider INSTANCE = new TrainingCompletedStateParserProvider();
    }
}
