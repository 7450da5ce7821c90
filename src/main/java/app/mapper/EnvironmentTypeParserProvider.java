/*
 * Supplies EnvironmentTypeParser instances through Provider2. The provider itself is one shared
 * instance, created when the nested holder class is first used, and get() builds a new parser on
 * every call.
 */
package app.mapper;

import app.inject.Provider2;

final public class EnvironmentTypeParserProvider implements Provider2<EnvironmentTypeParser> {

    public static EnvironmentTypeParserProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static EnvironmentTypeParser createParser() {
        return new EnvironmentTypeParser();
    }

    @Override
    public EnvironmentTypeParser get() {
        return createParser();
    }

    private static abstract class InstanceHolder {
        private static final EnvironmentTypeParserProvider INSTANCE = new EnvironmentTypeParserProvider();
    }
}
